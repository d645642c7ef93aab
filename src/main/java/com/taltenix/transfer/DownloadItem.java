/*
 * Mutable record of one transfer: status, path, URL, label, byte progress and last update time,
 * tied to a Lyrics object fixed at construction.
 */
package com.taltenix.transfer;

public final class DownloadItem {

  public int status;
  public String path;
  public long bytesDone;
  public String url;
  public long bytesTotal;
  public String label;
  public long lastUpdated;

  final Lyrics lyrics;

  public DownloadItem(Lyrics lyrics, int initialStatus) {
    this.lyrics = lyrics;
    status = 0;
    path = "";
    bytesDone = 0;
    url = "";
    bytesTotal = 0;
    label = "";
    lastUpdated = 0;
    status = initialStatus;
  }

}
