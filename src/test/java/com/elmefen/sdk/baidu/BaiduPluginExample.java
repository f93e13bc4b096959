/*
 * Runs BaiduPlugin by hand: it sets up an activity and the service settings, then feeds the
 * plug-in a comma-separated list of calls from the system property calls, printing each reply and
 * the service config after every step.
 */
package com.elmefen.sdk.baidu;

import android.app.Activity;

import com.elmefen.sdk.Sdk;
import com.elmefen.sdk.core.IPlugin;
import com.elmefen.sdk.core.service;
import com.elmefen.sdk.core.service_callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the host's part, as the README says; it prints what happens and asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPluginExample {
	@Test
	public void run() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		Sdk.getSdk().act = act;
		// baidu_params comes from a system property and is {} when unset.
		new service().config.put("baidu_params", System.getProperty("baidu_params", "{}"));
		IPlugin plugin = new BaiduPlugin();
		System.out.println("getInfo: " + plugin.getInfo());
		service_callback reply = (json, ret) -> System.out.println("reply " + ret + ": " + json);
		// An unset calls property splits to one empty string, which the empty case skips; for
		// example, calls=pause_game,onPause runs exec and then the pause hook.
		for (String call : System.getProperty("calls", "").split(",")) {
			switch (call) {
			case "": continue;
			case "onPause": plugin.onPause(null, null); break;
			case "onResume": plugin.onResume(null, null); break;
			case "onActivityResult": plugin.onActivityResult(null, null); break;
			case "onNewIntent": plugin.onNewIntent(null, null); break;
			case "onDestroy": plugin.onDestroy(null, null); break;
			// Any other name is sent to exec as {"method": name}.
			default: plugin.exec(new JSONObject().put("method", call).toString(), reply);
			}
			System.out.println(call + " -> config " + service.pthis.config);
		}
		System.out.println("activity finishing: " + act.isFinishing());
	}
}
