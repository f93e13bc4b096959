// Stand-in for the DuoKu SDK's settings: only the SDK modes.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC, SDK_PAY
	}
}
