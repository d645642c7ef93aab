/*
 * Single-method callback through which a StoryBook event is delivered.
 */
package com.taltenix.download;

import com.taltenix.englishplayer.core.StoryBook;

public interface DownloadListener {

  void onEvent(StoryBook event);

}
