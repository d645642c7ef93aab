/*
 * PlaylistActivity subclass that adds no behaviour of its own.
 */
package com.taltenix.englishplayer;

public class AddToPlaylistActivity extends PlaylistActivity {

}
