// Stand-in for the Youmi SDK's banner callbacks.
package net.youmi.android;

public interface b_2 {
	void onAdViewSwitchedAd(AdView view);

	void onConnectFailed(AdView view);
}
