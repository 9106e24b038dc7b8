/*
 * Stand-in for the Baidu ad SDK's listener, which is not served: the methods MainActivity overrides.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdClick(JSONObject info);

	void onAdFailed(String reason);

	void onAdReady(AdView ad);

	void onAdShow(JSONObject info);

	void onAdSwitch();

	void onVideoClickAd();

	void onVideoClickClose();

	void onVideoClickReplay();

	void onVideoError();

	void onVideoFinish();

	void onVideoStart();
}
