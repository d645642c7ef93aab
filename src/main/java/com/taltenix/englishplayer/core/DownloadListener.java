/*
 * Callback whose onFinished is invoked on the app handler when a download ends.
 */
package com.taltenix.englishplayer.core;

public interface DownloadListener {

	public void onFinished();
}
