/*
 * Once the player page finishes loading, calls its PlayFlashMovie function with the story's local
 * server URL, then asks the page to send back its total frame count.
 */
package com.taltenix.englishplayer.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StoryPlayerWebViewClient extends WebViewClient {
	final StoryPlayerView playerView;
	StoryPlayerWebViewClient(StoryPlayerView storyPlayerView) {
		playerView = storyPlayerView;
	}

    @Override
    public final void onPageFinished(WebView webview, String url) {
    	playerView.webView.loadUrl("javascript:PlayFlashMovie(\"" + playerView.story.getLocalServerUrl()
				+ "\");");
    	playerView.webView.loadUrl("javascript:sendBackTotalFrame();");//send back to totalFrame
    }

}
