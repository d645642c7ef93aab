/*
 * Runs on the app handler after skip, replacing tracks with loadedTracks and then calling
 * notifyStart.
 */
package com.taltenix.englishplayer.core;

final class AlbumRefreshTask implements Runnable {
    final Album album;

    AlbumRefreshTask(Album album) {
        this.album = album;
    }

    public final void run() {
        album.tracks.clear();
        album.tracks.addAll(album.loadedTracks);
        album.notifyStart();
    }
}
