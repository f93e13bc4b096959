/*
 * Connects the host SDK's plugin interface to the DKPlatform single-player SDK. Construction, or a
 * pause or resume while setup_ok is 0, runs init(). On the UI thread, init() either adopts an
 * earlier initialisation found by reflection or calls init_sdk with the JSON held in config
 * "baidu_params". Progress is recorded in the shared config under "baidu_init", and unless
 * "pinxuan" is false, initAds starts the game module and sets "baidu_pinxuan". exec handles
 * "exit_game" and "pause_game" requests, and the lifecycle hooks forward pause and resume to the
 * platform's statistics.
 */
package com.elmefen.sdk.baidu;

import android.app.Activity;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.elmefen.sdk.Sdk;
import com.elmefen.sdk.core.IPlugin;
import com.elmefen.sdk.core.service;
import com.elmefen.sdk.core.service_callback;
import com.elmefen.sdk.debug.debug;
import com.elmefen.sdk.utils.Ref;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduPlugin implements IPlugin {
	String info;
	public Object reply;
	public JSONObject src;

	void init_sdk(final Activity act) throws Exception {
		// "baidu_params" must hold a JSON string; if it is absent, getString throws before the
		// platform is touched.
		final JSONObject config = new JSONObject(service.pthis.config.getString("baidu_params"));

		IDKSDKCallBack initCompleteListener = new IDKSDKCallBack() {
			public void onResponse(String response) {
				debug.out("baidu GameMainActivity " + response);
				try {

					JSONObject json = new JSONObject(response);
					int function_code = json.getInt("function_code");
					// 5001: SDK initialisation finished
					if (function_code == 5001) {
						setup_ok = 1;
						service.pthis.config.put("baidu_init", setup_ok);
						if (config.optBoolean("pinxuan", true))
							initAds(act);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		DKCMMMData mmData = null;
		// "mmid" and "mmkey" are required only when "mmdata" is true; if either is missing then,
		// getString throws.
		if (config.optBoolean("mmdata", false)) {
			String mmid = config.getString("mmid");
			String mmkey = config.getString("mmkey");
			mmData = new DKCMMMData(mmid, mmkey);
		}
		DKCMGBData gbData = null;
		if (config.optBoolean("migu", false)) {
			gbData = new DKCMGBData(); // 创建咪咕SDK所需类
		}
		boolean screen = config.optBoolean("screen", false);
		String mode = config.optString("mode", "basic");

		debug.out("screen===" + screen);
		// A missing "mode" defaults to "basic"; any other value, such as "pay", selects SDK_PAY.
		if ("basic".equals(mode)) {
			DKPlatform.getInstance().init(act, screen,
					DKPlatformSettings.SdkMode.SDK_BASIC, mmData, gbData, initCompleteListener);
		} else 
			  DKPlatform.getInstance().init(act, screen,
					DKPlatformSettings.SdkMode.SDK_PAY, mmData, gbData, initCompleteListener); // 初始化SDK


	}

	/**
	 * 0 means not initialised, and onPause and onResume run init() again while it stays 0; 1 is
	 * set on success and also after every init() attempt.
	 */
	int setup_ok = 0;

	void initAds(final Activity act) {
		// The response text is not inspected, so any callback marks "baidu_pinxuan" true.
		DKPlatform.getInstance().bdgameInit(act, new IDKSDKCallBack() {
			public void onResponse(String response) {
				debug.out(" baidu GameMainActivity bggameInit success");
				try {
					service.pthis.config.put("baidu_pinxuan", true);
				} catch (Exception e) {
				}
			}
		});
	}

	public BaiduPlugin() {
		init();
	}

	public void init() {
		try {
			setup_ok = 0;
			service.pthis.config.put("baidu_init", setup_ok);
			// "baidu_pinxuan" is cleared so it reappears only after initAds gets a response in
			// this run.
			service.pthis.config.remove("baidu_pinxuan");
			// With no activity yet, nothing is posted and setup_ok stays 0, so a later pause or
			// resume retries.
			if (Sdk.getSdk().act != null) {
				Sdk.getSdk().act.runOnUiThread(new Runnable() {
					public void run() {
						try {

							// state of an earlier initialisation, if any
							int init_baidu_setup_ok = (Integer) Ref
									.get_object(null,
											"com.elmefen.sdk.init_baidu",
											"setup_ok");
							// 2 leaves the SDK untouched. If the reflective lookup or the Integer
							// cast throws, the catch below falls back to init_sdk.
							if (init_baidu_setup_ok == 1) {
								debug.out("baidu init before ok");
								setup_ok = 1;
								service.pthis.config.put("baidu_init",
										setup_ok);
								JSONObject config = new JSONObject(service.pthis.config
										.getString("baidu_params"));
								if (config.optBoolean("pinxuan", true))
									initAds(Sdk.getSdk().act);
							} else if (init_baidu_setup_ok == 2) {

							} else {
								init_sdk(Sdk.getSdk().act);
							}
						} catch (Exception e) {
							try {
								init_sdk(Sdk.getSdk().act);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						// Reached whatever happened above, including while init_sdk still awaits
						// its callback or has failed. Lifecycle retries therefore stop until
						// onActivityResult resets the flag.
						setup_ok = 1;
						try {
							service.pthis.config.put("baidu_init", setup_ok);
						} catch (Exception e) {
						}
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void onNewIntent(String str, Object json) {
	}

	public String getInfo() {

		try {
			JSONObject json = new JSONObject();
			json.put("name", "BAIDU");
			json.put("version", "0.0.1");
			json.put("url", "http://123456");
			json.put("file", "test.jar");
			JSONArray support = new JSONArray();
			support.put("pause_game");
			support.put("exit_game");
			json.put("support", support);

			info = json.toString();
		} catch (Exception e) {
		}

		return info;
	}

	public void exec(final String src_s, final Object reply) {
		Sdk.getSdk().act.runOnUiThread(new Runnable() {
			public void run() {

				try {
					JSONObject src = new JSONObject(src_s);
					String method = src.getString("method");
					debug.out("baidu exec=" + src_s);

					// Unknown methods do nothing and send no reply; a reply is sent only from the
					// catch below.
					if ("exit_game".equals(method)) {

						DKPlatform.getInstance().bdgameExit(Sdk.getSdk().act,
								new IDKSDKCallBack() {
									public void onResponse(String response) {
										debug.out("baidu bdgameExit:"
												+ response);
										// Runs whatever the response says: the activity is
										// finished and the process is killed.
										Sdk.getSdk().act.finish();
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								});

					} else if ("pause_game".equals(method)) {

						DKPlatform.getInstance().bdgamePause(Sdk.getSdk().act,
								new IDKSDKCallBack() {
									public void onResponse(String response) {
										debug.out("baidu bdgamePause:"
												+ response);
									}
								});
					}

				}
				catch (Exception e) {
					// The request is echoed back with method set to "pay_result", ret -2 and the
					// error text, and reported with code -2. If src_s is not JSON or lacks
					// "method", this throws too and no reply is sent.
					try {
						JSONObject ret = new JSONObject(src_s);
						ret.getString("method");

						ret.put("method", "pay_result");
						ret.put("ret", -2);
						ret.put("error", e.toString());
						service_callback.callback(reply, ret.toString(),
								-2);
					} catch (Exception e1) {

					}

				}

			}
		});

	}

	public void onActivityResult(String str, Object json) {
		try {
			// Resetting the flag makes the next onPause or onResume run init() again.
			setup_ok = 0;
			service.pthis.config.put("baidu_init", setup_ok);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy(String str, Object json) {
	}

	public void pause(Activity act) {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(Sdk.getSdk().act);
	}

	public void onPause(String str, Object json) {
		// Re-initialises first if needed, then posts the statistics pause to the UI thread.
		if (setup_ok == 0 && Sdk.getSdk().act != null)
			init();
		if (Sdk.getSdk().act != null)
			Sdk.getSdk().act.runOnUiThread(new Runnable() {
				public void run() {
					try {
						pause(Sdk.getSdk().act);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

	}

	public void onResume(String str, Object json) {
		// Unlike onPause, this also checks Sdk.getSdk() for null before re-initialising.
		if (Sdk.getSdk() != null && Sdk.getSdk().act != null && setup_ok == 0)
			init();
		if (Sdk.getSdk().act != null)
			Sdk.getSdk().act.runOnUiThread(new Runnable() {
				public void run() {
					try {
						DKPlatform.getInstance().resumeBaiduMobileStatistic(
								Sdk.getSdk().act);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

	}

}
