/*
 * Plays the story held as PlayerManager's current track in a full-screen view, streaming and
 * saving it when it is not yet complete. onCreate sets up the window and view and calls loadStory,
 * which either plays at once or first checks the download limit and makes the activity the story's
 * listener. The listener callbacks then report progress, errors and completion in messageText. A
 * music-service stop command is broadcast on create, and onDestroy detaches the story and clears
 * the current track.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.billing.CreditTracker;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.core.StoryListener;
import com.taltenix.englishplayer.widget.StoryPlayerView;
import com.taltenix.util.AppUtil;
import com.taltenix.util.HttpUtil;

import java.util.List;

public class StoryPlayerActivity extends ActivityEx implements StoryListener {
	
	private ServiceConnection serviceConnection;
	
	/**
	 * Request code checked in onActivityResult: a RESULT_OK reply under requestLogin reloads the
	 * story.
	 */
	private final int requestPlay = 1;
	private final int requestLogin = 2;
	
	private int lastBytes = 0;
	private long startTime = 0;
	private int updateCounter = 0;
	
	StoryBook story;
	MediaLibrary library;
	CreditTracker settings;
	boolean loadFailed;
	/**
	 * Set once playback has started, so the story is loaded into the view only once; onResume also
	 * checks it before resuming.
	 */
	boolean started;
	boolean showMenu;
	
	StoryPlayerView playerView;
	TextView messageText;
	
	private void loadStory()
	{
		story.prepare();
		
		// A complete story plays at once without touching the download counter or the listener.
		if (story.isComplete())
		{
			this.messageText.setText(this.getText(R.string.loading_complete));			
			this.startPlayback();
		} 
		else
		{
			// settings is set only here, on the same path that sets the listener, so it is not
			// null when onDownloadStarted calls addDownload.
			settings = PlayerManager.getInstance().getAdManager();
			if (settings.isDownloadLimitReached() && !AppUtil.hasStory(this, story.note))
			{
				Toast.makeText(this, getText(R.string.download_limit_message), Toast.LENGTH_SHORT).show();
				finish();
			}
			else
			{
				// The story is put online and then played while it loads, with this activity
				// receiving its progress.
				story.setOffline(false);
				story.setListener(this);
				this.startPlayback();
			}
		}
	}
	
	private void startPlayback()
	{
		if (!this.started)
		{
			this.started = true;
			PlayerManager.getInstance().setCurrentTrack(story);
			playerView.load(story);
		}
	}
	
	@Override
	public final void onDownloadStarted()
	{
		loadFailed = false;
		lastBytes = 0;
		startTime = System.currentTimeMillis();
		// The download is counted when it starts, so onChanged does not count it again.
		settings.addDownload();
	}
	
	@Override
	public final void onProgress(int percent, int totalBytes)
	{
		long endTime;		
		// If no start was recorded, the clock and byte base start at this call, so the first speed
		// is measured from here.
		if (startTime == 0)
		{
			startTime = System.currentTimeMillis();
			lastBytes = totalBytes;
		}
		
		int interval = 10;			
		// Only every tenth call goes past this point (counter 0, 10, 20 and so on); the others
		// just increment the counter.
		if (updateCounter % interval != 0)
		{
			updateCounter++;
			return;
		}
		
		endTime = System.currentTimeMillis();			
		long timeElapsed = endTime - startTime;
		// Speed is measured over the window since the last shown update: from 200000 to 300000
		// bytes over 2000 ms shows "300KB" and "50.00 Kb/s". A negative byte difference leaves the
		// text unchanged.
		int bytesDownloaded = totalBytes - lastBytes;
		
		if ((startTime > 0) && (timeElapsed > 0))
		{
			if (bytesDownloaded >= 0)
				this.messageText.setText(this.getText(R.string.loading) + "\n" + totalBytes/1000 + "KB\n" + String.format("%.2f Kb/s", bytesDownloaded*1.0/timeElapsed));						
		}
		else
		{
			this.messageText.setText(this.getText(R.string.loading));
		}			
		
		// The window restarts here, so each shown speed covers only the most recent stretch.
		startTime = endTime;
		lastBytes = totalBytes;
		updateCounter++;
	}

	@Override
	public final void onFinished(boolean isNetworkError)
	{		
		// loadFailed is set on every call; a network error shows a connection message when the
		// device is offline, otherwise a server message, and any other failure shows the card_full
		// message.
		loadFailed = true;
		
		boolean networkConnected = HttpUtil.isNetworkConnected(this);
		String info = this.getText(R.string.load) + " <<" + story.title + ">> error!";
		
		if (isNetworkError)
		{
			if (!networkConnected)
				info += " " + this.getText(R.string.network_connection_issue);
			else
				info += " " + this.getText(R.string.network_server_issue);
		}
		else
		{
			info += " " + this.getText(R.string.card_full);
		}
		
		this.messageText.setText(info);
	}

	@Override
	public final void onChanged() {
		this.messageText.setText(this.getText(R.string.loading_complete));
		// On completion the listener is detached and the story is added to the library.
		story.setListener(null);
		library.addMyStory(story);
	}
	
	final void releaseAndFinish()
	{
    	// Clears the view, then removes the matching story from the library's list when indexOf
    	// finds it, before closing.
    	playerView.clearStory();
    	
    	MediaLibrary library = PlayerManager.getInstance().getLibrary();
    	List<StoryBook> myStories = library.getMyStories();
    	int index = myStories.indexOf(story);
    	if (index >= 0)
    	{
    		if ((index < myStories.size()))
    		{
    			library.removeMyStory(myStories.get(index));
    		}
    	}
    	
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK closes this screen; RESULT_OK with other request codes
		// changes nothing.
		if (resultCode == RESULT_OK) {
			 if (requestCode == requestLogin){
				 loadStory();
			 }
		} else {
	    	finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getIntent();
		// requestWindowFeature must be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);				
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setContentView(R.layout.story_player_ui);
				
		library = PlayerManager.getInstance().getLibrary();
		story = PlayerManager.getInstance().getCurrentTrack();
		
		
		// With no current track the screen closes before any view is looked up.
		if (story == null)
		{
			finish();
			return;
		}
		
		playerView = (StoryPlayerView) this.findViewById(R.id.storyPlayerView);		
		messageText = (TextView) this.findViewById(R.id.textMessage);
		messageText.setText(R.string.loading);
		
		this.loadStory();
		
		// The screen is kept on while this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The delete menu is only installed when showMenu is true.
		if (showMenu)
			this.setMenuResource(R.menu.singlestory_view_menu);
		
		// Sends a "stop" command on the music-service command action so other audio stops while
		// the story plays.
		Intent playPauseIntent = new Intent("com.taltenix.player.musicservicecommand");
		playPauseIntent.putExtra("command", "stop");
		sendBroadcast(playPauseIntent);
		
		return;
	}
	
	@Override
	public void onDestroy()
	{
		// The story is put back offline with its listener removed, and the current track is
		// cleared so other screens do not pick up this story.
		if (playerView != null)
			playerView.unloadStory();
		if (serviceConnection != null)
			unbindService(serviceConnection);
		
		if (story != null)
		{
			story.setListener(null);
			story.setOffline(true);
		}
		
		PlayerManager.getInstance().setCurrentTrack(null);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Delete asks for confirmation first; the dialog's Yes and No listeners decide what
	        // follows.
	        case R.id.delete:
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setMessage(R.string.confirmation_to_delete_story)
	    	        .setTitle(R.string.app_name)
	    	        .setPositiveButton(this.getString(R.string.Yes), new StoryPlayerConfirmDialogListener(this))
	    	        .setNegativeButton(this.getString(R.string.No), new StoryPlayerCancelDialogListener(this));
	    		AlertDialog alert = builder.create();
	    		alert.show();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	protected void onPause()
	{
    	// The view is cleared every time the screen pauses.
    	playerView.clearStory();
		super.onPause();
		return;
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A story cleared by onPause is loaded again.
		if (started && !playerView.isPlaying())
			playerView.play();
	}
	
}
