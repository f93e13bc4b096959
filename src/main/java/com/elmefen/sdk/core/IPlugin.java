package com.elmefen.sdk.core;

/** What the host calls a plug-in through. */
public interface IPlugin {
	String getInfo();

	void exec(String src_s, Object reply);

	void onPause(String str, Object json);

	void onResume(String str, Object json);

	void onActivityResult(String str, Object json);

	void onNewIntent(String str, Object json);

	void onDestroy(String str, Object json);
}
