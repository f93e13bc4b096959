package com.elmefen.sdk.core;

import org.json.JSONObject;

/** The running service: its config holds the settings and the flags that plug-ins write. */
public class service {
	public static service pthis;
	public JSONObject config = new JSONObject();

	public service() {
		pthis = this;
	}
}
