/*
 * Binder that clients of DownloadService receive; each story passed to onEvent is queued as a task
 * on that service's downloader.
 */
package com.taltenix.download;

import android.os.Binder;

import com.taltenix.englishplayer.core.StoryBook;

public final class DownloadBinder extends Binder implements DownloadListener {

  final DownloadService service;

  public DownloadBinder(DownloadService service) {
    this.service = service;
  }

  @Override
  public final void onEvent(StoryBook event) {
    this.service.downloader.addTask(event);
  }

}
