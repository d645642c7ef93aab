/*
 * Runs on the app handler after a book-list response, copying loadedTracks into tracks, then
 * calling notifyStart when cancelled is set and notifyEnd otherwise.
 */
package com.taltenix.englishplayer.core;

final class AlbumLoadTask implements Runnable {
    final Album album;

    AlbumLoadTask(Album album) {
        this.album = album;
    }

    public final void run() {
        album.tracks.clear();
        album.tracks.addAll(album.loadedTracks);
        if (album.cancelled)
            album.notifyStart();
        else
            album.notifyEnd();
    }
}
