package com.taltenix.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taltenix.billing.HttpTaskQueue;

/**
 * Bound service whose queue downloads the stories handed in through DownloadBinder, one at a time.
 */
public final class DownloadService extends Service {

  HttpTaskQueue downloader;

  @Override
  public void onCreate() {
    super.onCreate();
    // One queue for the life of the service, shared by every binder.
    downloader = new HttpTaskQueue();
  }

  @Override
  public IBinder onBind(Intent intent) {
    // A new binder for each bind, all over the same service.
    return new DownloadBinder(this);
  }

}
