// Stand-in for the DuoKu SDK's callback: the SDK hands it its answer as JSON text.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
