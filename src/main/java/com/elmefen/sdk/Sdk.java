package com.elmefen.sdk;

import android.app.Activity;

/** The game SDK that plug-ins reach: one Sdk, holding the game's activity, which the host sets. */
public class Sdk {
	static final Sdk sdk = new Sdk();
	public Activity act;

	public static Sdk getSdk() {
		return sdk;
	}
}
