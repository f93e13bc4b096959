/*
 * Drives BaiduPlugin under Robolectric as the host would and checks it two ways: the DKPlatform
 * calls it triggers, read from standard output captured per test, and the flags it leaves in the
 * service config. Each test gets a fresh activity in setUp, then calls load, which creates a new
 * service so that service.pthis and config() point at that test's settings before the plug-in is
 * built. Replies to exec are collected in order as "ret json" strings.
 */
package com.elmefen.sdk.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elmefen.sdk.Sdk;
import com.elmefen.sdk.core.IPlugin;
import com.elmefen.sdk.core.service;
import com.elmefen.sdk.core.service_callback;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Set up as the host does: an activity in Sdk, then a service with baidu_params, then the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPluginTest {
	/**
	 * Kept so tearDown can put back the real standard output.
	 */
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final List<String> replies = new ArrayList<>();
	final service_callback reply = (json, ret) -> replies.add(ret + " " + json);
	Activity act;

	@Before
	public void setUp() {
		// Autoflush, so every println reaches out before an assertion reads it.
		System.setOut(new PrintStream(out, true));
		act = Robolectric.buildActivity(Activity.class).setup().get();
		Sdk.getSdk().act = act;
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		// Sdk is one shared instance, so the activity is cleared to keep it from leaking into the
		// next test.
		Sdk.getSdk().act = null;
	}

	IPlugin load(String params) throws Exception {
		// A new service replaces service.pthis, so settings from an earlier load in the same test
		// are not seen.
		new service().config.put("baidu_params", params);
		return new BaiduPlugin();
	}

	JSONObject config() {
		return service.pthis.config;
	}

	@Test
	public void loadInitialisesPlatformAndStartsAds() throws Exception {
		load("{\"mode\":\"pay\",\"screen\":true}");
		assertTrue(out.toString().contains("DKPlatform.init screen=true mode=SDK_PAY mmdata=false migu=false"));
		assertEquals(1, config().getInt("baidu_init"));
		assertTrue(config().getBoolean("baidu_pinxuan"));
	}

	@Test
	public void initHandsOnModeAndDataAndNeedsMmKey() throws Exception {
		load("{\"mmdata\":true,\"mmid\":\"300\",\"mmkey\":\"K\",\"migu\":true}");
		assertTrue(out.toString().contains("DKPlatform.init screen=false mode=SDK_BASIC mmdata=true migu=true"));
		out.reset();
		// This is the same MM data without mmkey, and the test expects no init at all.
		load("{\"mmdata\":true,\"mmid\":\"300\"}");
		assertFalse(out.toString().contains("DKPlatform.init"));
	}

	@Test
	public void pinxuanFalseStartsNoAdsAndDropsAnOldFlag() throws Exception {
		// The stale baidu_pinxuan flag is put in before the plug-in starts, to check that pinxuan
		// false removes it.
		new service().config.put("baidu_pinxuan", true).put("baidu_params", "{\"pinxuan\":false}");
		new BaiduPlugin();
		assertTrue(out.toString().contains("DKPlatform.init"));
		assertFalse(out.toString().contains("bdgameInit"));
		assertFalse(config().has("baidu_pinxuan"));
	}

	@Test
	public void withoutActivityInitWaitsForResume() throws Exception {
		Sdk.getSdk().act = null;
		IPlugin plugin = load("{}");
		// Nothing printed means no DKPlatform call was made while no activity was set.
		assertEquals("", out.toString());
		assertEquals(0, config().getInt("baidu_init"));
		Sdk.getSdk().act = act;
		plugin.onResume(null, null);
		assertTrue(out.toString().contains("DKPlatform.init"));
		assertEquals(1, config().getInt("baidu_init"));
	}

	@Test
	public void getInfoDescribesPlugin() throws Exception {
		JSONObject info = new JSONObject(load("{}").getInfo());
		assertEquals("BAIDU", info.getString("name"));
		assertEquals("[\"pause_game\",\"exit_game\"]", info.getJSONArray("support").toString());
	}

	@Test
	public void pauseGameCallsPlatform() throws Exception {
		load("{}").exec("{\"method\":\"pause_game\"}", reply);
		assertTrue(out.toString().contains("DKPlatform.bdgamePause"));
		assertFalse(act.isFinishing());
	}

	@Test
	public void exitGameFinishesActivity() throws Exception {
		load("{}").exec("{\"method\":\"exit_game\"}", reply);
		assertTrue(out.toString().contains("DKPlatform.bdgameExit"));
		assertTrue(act.isFinishing());
	}

	@Test
	public void failedExitRepliesPayResult() throws Exception {
		IPlugin plugin = load("{}");
		// exec is called off the main thread, and the activity is cleared before the main looper
		// runs its queued work, so that work meets a null activity.
		Thread host = new Thread(() -> plugin.exec("{\"method\":\"exit_game\"}", reply));
		host.start();
		host.join();
		Sdk.getSdk().act = null;
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, replies.size());
		assertTrue(replies.get(0).startsWith("-2 "));
		// substring(3) skips the three-character "-2 " prefix, leaving the JSON text.
		JSONObject ret = new JSONObject(replies.get(0).substring(3));
		assertEquals("pay_result", ret.getString("method"));
		assertEquals(-2, ret.getInt("ret"));
		assertTrue(ret.getString("error").contains("NullPointerException"));
	}

	@Test
	public void badRequestsSendNothing() throws Exception {
		IPlugin plugin = load("{}");
		plugin.exec("not json", reply);
		plugin.exec("{}", reply);
		plugin.exec("{\"method\":\"buy\"}", reply);
		assertEquals(0, replies.size());
	}

	@Test
	public void lifecycleDrivesStatisticsAndReinit() throws Exception {
		IPlugin plugin = load("{}");
		plugin.onPause(null, null);
		plugin.onResume(null, null);
		String printed = out.toString();
		assertTrue(printed.contains("DKPlatform.pauseBaiduMobileStatistic"));
		assertTrue(printed.contains("DKPlatform.resumeBaiduMobileStatistic"));
		// Equal first and last indexes mean init was printed just once, at load, so a resume after
		// a pause does not run it again.
		assertEquals(printed.indexOf("DKPlatform.init"), printed.lastIndexOf("DKPlatform.init"));
		plugin.onActivityResult(null, null);
		// After onActivityResult, baidu_init reads 0, and the next resume is expected to
		// initialise again.
		assertEquals(0, config().getInt("baidu_init"));
		out.reset();
		plugin.onResume(null, null);
		assertTrue(out.toString().contains("DKPlatform.init"));
		assertEquals(1, config().getInt("baidu_init"));
	}
}
