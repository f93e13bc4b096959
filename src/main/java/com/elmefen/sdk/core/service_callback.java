package com.elmefen.sdk.core;

/** What a reply object that the host hands to exec implements. */
public interface service_callback {
	void callback(String json, int ret);

	static void callback(Object reply, String json, int ret) {
		((service_callback) reply).callback(json, ret);
	}
}
