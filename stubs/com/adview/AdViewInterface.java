// Stand-in for the AdView SDK's banner callbacks.
package com.adview;

public interface AdViewInterface {
	void onClickAd();

	void onDisplayAd();
}
