/*
 * Run on the loader's handler when the album folder cannot be listed; it empties albums and calls
 * notifyEnd.
 */
package com.taltenix.englishplayer.core;

final class AlbumLoadEmptyTask implements Runnable
{

	AlbumLoadEmptyTask(AlbumLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.albums.clear();
	      loader.notifyEnd();
	}

	final AlbumLoader loader;
}
