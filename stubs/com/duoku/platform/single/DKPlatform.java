// Stand-in for the DuoKu game platform SDK (payment, ads, statistics), not the real SDK: each call
// prints what it was called with and answers its callback at once. The game ships the real SDK.
package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;

public class DKPlatform {
	static final DKPlatform instance = new DKPlatform();

	public static DKPlatform getInstance() {
		return instance;
	}

	static void call(String line, IDKSDKCallBack callback, String answer) {
		System.out.println("DKPlatform." + line);
		if (callback != null)
			callback.onResponse(answer);
	}

	public void init(Activity act, boolean screen, DKPlatformSettings.SdkMode mode, DKCMMMData mmData,
			DKCMGBData gbData, IDKSDKCallBack callback) {
		call("init screen=" + screen + " mode=" + mode + " mmdata=" + (mmData != null) + " migu="
				+ (gbData != null), callback, "{\"function_code\":5001}");
	}

	public void bdgameInit(Activity act, IDKSDKCallBack callback) {
		call("bdgameInit", callback, "{}");
	}

	public void bdgamePause(Activity act, IDKSDKCallBack callback) {
		call("bdgamePause", callback, "{}");
	}

	public void bdgameExit(Activity act, IDKSDKCallBack callback) {
		call("bdgameExit", callback, "{}");
	}

	public void pauseBaiduMobileStatistic(Activity act) {
		call("pauseBaiduMobileStatistic", null, null);
	}

	public void resumeBaiduMobileStatistic(Activity act) {
		call("resumeBaiduMobileStatistic", null, null);
	}
}
