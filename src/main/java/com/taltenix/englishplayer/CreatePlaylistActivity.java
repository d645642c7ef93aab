/*
 * Shows a dialog-style screen for naming a new playlist. onCreate proposes a default name that no
 * existing playlist has, and createPlaylist checks the entered name and, if it is free, adds the
 * playlist to the shared library and saves it to the database. Both methods read the same playlist
 * list from PlayerManager's library. The text watcher and click listeners are built with this
 * activity and reach it through its package-visible fields.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.englishplayer.core.Playlist;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.db.Database;

import java.util.List;

public class CreatePlaylistActivity extends Activity {
	/**
	 * Built when the field is initialised but added to the input only after onCreate has written
	 * the default name, so filling in that default does not trigger it.
	 */
	TextWatcher nameWatcher = new PlaylistNameWatcher(this);
	private View.OnClickListener createClickListener = new CreatePlaylistOkListener(this);
	private TextView promptView;
	EditText playlistInput;
	Button createButton;

	/**
	 * Creates a playlist with the entered name unless the name is empty or
	 * already taken. Returns true when the playlist was created.
	 */
	final boolean createPlaylist()
	{
		String name = playlistInput.getText().toString().trim();
		// The name is already trimmed, so an entry of only spaces has length zero and gets the
		// invalid-name toast.
		if (name != null && name.trim().length() > 0)
		{
			boolean exists = false;
			for (Playlist p : (List<Playlist>) PlayerManager.getInstance().getLibrary().getPlaylists()) {
				// The match ignores case, so an existing "Jazz" blocks "jazz"; playlists with a
				// null name are skipped.
				if (p.name != null && p.name.compareToIgnoreCase(name) == 0)
				{
					exists = true;
					break;
				}
			}
			if (!exists)
			{
				Playlist playlist = new Playlist();
				// The id is the current time in milliseconds, written as a decimal string.
				playlist.playlistId = String.valueOf(System.currentTimeMillis());
				playlist.name = name;
				// The playlist is added to the in-memory list first and then written through
				// Database, so the library list already holds it when the save runs.
				PlayerManager.getInstance().getLibrary().getPlaylists().add(playlist);
				Database.savePlaylist(PlayerManager.getInstance().database, playlist);
				Toast.makeText(this, getText(R.string.playlist_created), Toast.LENGTH_SHORT).show();
				return true;
			}
			Toast.makeText(this, getText(R.string.playlist_name_exsit), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this, getText(R.string.playlist_name_invalid), Toast.LENGTH_SHORT).show();
		}
		// Reached after either rejection toast, when the name is empty or already taken.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Makes the volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_playlist);
		// The window fills the screen width and is only as tall as its content.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
		promptView = (TextView) findViewById(R.id.prompt);
		playlistInput = (EditText) findViewById(R.id.playlist);

		createButton = (Button) findViewById(R.id.create);
		createButton.setOnClickListener(createClickListener);
		
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CreatePlaylistCancelListener(this));

		String defaultName = null;
		if(savedInstanceState == null)
		{
			String name = this.getString(R.string.new_playlist_name_template);
			defaultName = name  + "1";
			// Trace with a template T where "T1" and "t2" already exist: T1 matches, so the name
			// becomes T2 and the scan restarts; "t2" matches without case, so it becomes T3; a
			// full pass with no match keeps T3.
			int i = 2;
			List<Playlist> playlists = PlayerManager.getInstance().getLibrary().getPlaylists();
			for (int j = 0; j < playlists.size(); j++) {
				Playlist p = playlists.get(j);
				if (p.name != null && p.name.compareToIgnoreCase(defaultName) == 0)
				{
					defaultName= name    + i++;
					// the new name is checked against every playlist again
					j = -1;
				}
			}
		}
		else
			defaultName = savedInstanceState.getString("defaultname");

		// On a restore, getString returns null when the key is missing, and the activity then
		// finishes at once.
		if(defaultName != null)
		{
			playlistInput.setText(defaultName);
			// Puts the cursor after the last character of the default name.
			playlistInput.setSelection(defaultName.length());
			playlistInput.addTextChangedListener(nameWatcher);
		}
		else
		{
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the current text, not the generated default, so a recreated screen shows what the
		// user had typed.
		savedInstanceState.putString("defaultname", playlistInput.getText().toString());
	}
}
