/*
 * Posted after a catalog parses; it publishes the pending lists, then calls notifyStart.
 */
package com.taltenix.englishplayer.core;

final class LibrarySuccessTask implements Runnable {
    final MediaLibrary library;

    LibrarySuccessTask(MediaLibrary library) {
        this.library = library;
    }

    public final void run() {
        library.publish();
        library.notifyStart();
    }
}
