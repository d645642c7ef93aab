/*
 * Posted when the last catalog URL fails to parse; it calls notifyEnd on the library.
 */
package com.taltenix.englishplayer.core;

final class LibraryFailureTask implements Runnable {
    final MediaLibrary library;

    LibraryFailureTask(MediaLibrary library) {
        this.library = library;
    }

    public final void run() {
        library.notifyEnd();
    }
}
