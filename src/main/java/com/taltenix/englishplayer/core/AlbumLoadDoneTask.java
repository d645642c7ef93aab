/*
 * Run on the loader's handler, it swaps the scanned albums into the shown list, empties
 * pendingAlbums and then calls notifyStart.
 */
package com.taltenix.englishplayer.core;

final class AlbumLoadDoneTask implements Runnable
{

	AlbumLoadDoneTask(AlbumLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run()
    {
       loader.albums.clear();
       loader.albums.addAll(loader.pendingAlbums);
       loader.pendingAlbums.clear();
       loader.notifyStart();
    }

	final AlbumLoader loader;
}
