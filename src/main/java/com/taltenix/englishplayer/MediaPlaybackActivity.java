/*
 * Binds to the playback service through ServiceHelper and drives the screen through the
 * MusicServiceBinder it gets; the binder is null until the service is bound, when initPlayback
 * runs, and each method that reaches it checks for null first. The display comes from a polling
 * loop: refreshNow reads position and lyrics and returns a delay, and queueNextRefresh posts
 * message 1 on refreshHandler after it; onStart starts that loop along with the status broadcasts
 * and onStop ends both. A repeating passage lives in the bookmark fields and is checked on every
 * refresh.
 */
package com.taltenix.englishplayer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.service.ContextHolder;
import com.taltenix.service.DurationFormatter;
import com.taltenix.service.MusicServiceBinder;
import com.taltenix.service.PlaybackCallback;
import com.taltenix.service.ServiceHelper;
import com.taltenix.transfer.Lyrics;
import com.taltenix.util.Prefs;

import java.util.List;

/**
 * The player screen of the queue that MediaPlaybackService plays: title, seek bar on 0 to 1000
 * with the times, the current lyrics line and the list of all lines, the controls, repeat mode,
 * the now-playing list and the time dialogs (go to a time; repeat the passage from a time up to
 * now a number of times). The extra "restart_play" plays the current track from its start.
 */
public class MediaPlaybackActivity extends ActivityEx implements PlaybackCallback, View.OnTouchListener {
	/**
	 * Null until the service is bound, and stays null if binding fails, so each use checks it.
	 */
	MusicServiceBinder serviceBinder;
	ContextHolder serviceToken;
	/**
	 * From the restart_play extra; initPlayback clears it, so the restart happens on the first
	 * binding only.
	 */
	boolean autoPlay;

	TextView titleText;
	TextView messageText;
	TextView lyricsText;
	TextView listText;
	TextView currentTime;
	TextView totalTime;
	View listPanel;
	SeekBar progressBar;
	Button pauseButton;
	Button repeatButton;

	/**
	 * Milliseconds, taken from the binder on each refreshProgress.
	 */
	long duration;
	/**
	 * While 0 or more, refreshProgress shows it in place of the service's position.
	 */
	long seekPosition = -1;
	boolean trackingTouch;
	int secondaryProgress;
	int repeatMode;

	/**
	 * The passage in ms: while bookmarkRepeat is above 0, refreshNow seeks back to bookmarkStart
	 * each time the position reaches bookmarkEnd.
	 */
	long bookmarkStart;
	long bookmarkEnd;
	int bookmarkRepeat;
	/**
	 * Where a title drag began: the finger's x and the text's scroll at ACTION_DOWN.
	 */
	private float touchX;
	private int touchScroll;

	Handler refreshHandler = new MediaPlaybackHandler(this);
	Handler scrollHandler = new MediaPlaybackScrollHandler(this);
	BroadcastReceiver statusReceiver = new MediaStatusReceiver(this);
	BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	/**
	 * Tracks statusReceiver only; starting true lets the first onStart register it, and onStop
	 * sets it back so registrations pair up across start and stop.
	 */
	boolean receiverUnregistered = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_playback);
		autoPlay = getIntent().getBooleanExtra("restart_play", false);

		titleText = (TextView) findViewById(R.id.textTitle);
		titleText.setOnTouchListener(this);
		messageText = (TextView) findViewById(R.id.textMessage);
		lyricsText = (TextView) findViewById(R.id.textLyrics);
		lyricsText.setOnClickListener(new PlayToggleClickListener(this));
		// 0 means no saved size and keeps the layout's; a saved size is in pixels, hence
		// COMPLEX_UNIT_PX.
		int fontSize = Prefs.getInt(this, "lyrics_font", 0);
		if (fontSize > 0)
			lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		listPanel = findViewById(R.id.listPanel);
		listText = (TextView) findViewById(R.id.textList);
		listText.setOnClickListener(new MediaPlaybackToggleListener(this));
		currentTime = (TextView) findViewById(R.id.textCurrentTime);
		totalTime = (TextView) findViewById(R.id.textTotalTime);
		progressBar = (SeekBar) findViewById(R.id.seekBar);
		// The bar spans 0 to 1000 whatever the track's length; refreshProgress scales the position
		// to it.
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(new MediaSeekBarListener(this));
		pauseButton = (Button) findViewById(R.id.buttonPause);
		pauseButton.setOnClickListener(new MediaPlaybackPauseClickListener(this));
		repeatButton = (Button) findViewById(R.id.buttonRepeat);
		repeatButton.setOnClickListener(new RepeatModeClickListener(this));
		findViewById(R.id.buttonPrev).setOnClickListener(new MediaPlaybackPrevClickListener(this));
		findViewById(R.id.buttonNext).setOnClickListener(new MediaPlaybackNextClickListener(this));
		findViewById(R.id.buttonRefresh).setOnClickListener(new MediaPlaybackRefreshClickListener(this));
		findViewById(R.id.buttonLyrics).setOnClickListener(new LyricsClickListener(this));
		findViewById(R.id.buttonHide).setOnClickListener(new HidePanelClickListener(this));
		findViewById(R.id.buttonFontUp).setOnClickListener(new FontIncreaseClickListener(this));
		findViewById(R.id.buttonFontDown).setOnClickListener(new FontDecreaseClickListener(this));
		findViewById(R.id.buttonPlaylist).setOnClickListener(new PlaylistOpenClickListener(this));
		findViewById(R.id.buttonSettings).setOnClickListener(new SettingsOpenClickListener(this));
		// One dialog class serves both buttons: without repeat it seeks, with repeat it sets a
		// passage.
		findViewById(R.id.buttonGoto).setOnClickListener(new MediaPlaybackTimeDialog(this, new MediaPlaybackSeekTimeListener(this), false));
		findViewById(R.id.buttonBookmark).setOnClickListener(new MediaPlaybackTimeDialog(this, new MediaPlaybackBookmarkListener(this), true));

		// Only stored here; initPlayback hands it to the service once bound.
		repeatMode = Prefs.getInt(this, "repeat_mode", 0);
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered for the activity's whole life, unlike statusReceiver, and unregistered in
		// onDestroy.
		registerReceiver(screenReceiver, screenFilter);
		serviceToken = ServiceHelper.bind(this, new MediaServiceConnection(this));
		// Binding failed, so message 2 goes to refreshHandler at once instead of waiting for a
		// connection.
		if (serviceToken == null)
			refreshHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (receiverUnregistered) {
			IntentFilter filter = new IntentFilter("com.taltenix.player.metachanged");
			filter.addAction("com.taltenix.player.playstatechanged");
			filter.addAction("com.taltenix.player.storydownloadchangedex");
			registerReceiver(statusReceiver, filter);
			receiverUnregistered = false;
		}
		// Shows the current state at once and restarts the polling loop that onStop ended.
		updateTrackInfo();
		setPauseButtonImage();
		queueNextRefresh(refreshNow());
	}

	@Override
	protected void onStop() {
		// Stops the polling loop while hidden; onStart restarts it.
		refreshHandler.removeMessages(1);
		if (!receiverUnregistered) {
			unregisterReceiver(statusReceiver);
			receiverUnregistered = true;
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		refreshHandler.removeMessages(1);
		// Both handlers are emptied so no delayed message reaches the activity after it is gone.
		scrollHandler.removeMessages(0);
		unregisterReceiver(screenReceiver);
		// Null is passed as callback before unbinding, so the binder keeps no reference to this
		// activity.
		if (serviceBinder != null)
			serviceBinder.setCallback(null);
		if (serviceToken != null)
			ServiceHelper.unbind(serviceToken);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the now-playing list returns the chosen story
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && serviceBinder != null) {
			// A null id, or one not in the queue, changes nothing; otherwise the first story with
			// that id is played.
			String id = data.getStringExtra("select_storyid");
			List queue = PlayerManager.getInstance().getQueue();
			for (int i = 0; i < queue.size(); i++)
				if (id != null && id.equals(((StoryBook) queue.get(i)).id)) {
					serviceBinder.setQueueIndex(i);
					break;
				}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called once the service is bound.
	 */
	final void initPlayback() {
		// The saved repeat mode reaches the service now that a binder exists.
		setRepeatMode(repeatMode);
		if (autoPlay) {
			autoPlay = false;
			// Setting the index to the current position loads the current track again from its
			// start.
			serviceBinder.setQueueIndex(serviceBinder.getQueuePosition());
		}
		updateTrackInfo();
		setPauseButtonImage();
		queueNextRefresh(refreshNow());
	}

	final void updateTrackInfo() {
		if (serviceBinder == null)
			return;
		titleText.setText(serviceBinder.getTrackTitle());
		refreshProgress();
	}

	final void setPauseButtonImage() {
		pauseButton.setText(serviceBinder != null && serviceBinder.isPlaying() ? R.string.player_pause : R.string.player_play);
	}

	final void setRepeatMode(int mode) {
		repeatMode = mode;
		Prefs.putInt(this, "repeat_mode", mode);
		// Mode 1 shows repeat all and any other value repeat off; the mode is saved even with no
		// binder.
		repeatButton.setText(mode == 1 ? R.string.player_repeat_all : R.string.player_repeat_off);
		if (serviceBinder != null)
			serviceBinder.setRepeatMode(mode);
	}

	/**
	 * Shows the position (the dragged one while seeking) and returns it.
	 */
	final long refreshProgress() {
		if (serviceBinder == null)
			return 0;
		long pos = seekPosition < 0 ? serviceBinder.getPosition() : seekPosition;
		duration = serviceBinder.getTrackDuration();
		currentTime.setText(DurationFormatter.formatDuration(this, pos / 1000));
		totalTime.setText(DurationFormatter.formatDuration(this, duration / 1000));
		// E.g. 45,000 ms of a 180,000 ms track gives 1000 * 45000 / 180000 = 250 on the bar, and
		// 45 and 180 seconds as text; a duration of 0 or less shows 0 and avoids dividing by zero.
		progressBar.setProgress(duration > 0 ? (int) (1000 * pos / duration) : 0);
		return pos;
	}

	/**
	 * Refreshes position and lyrics line, keeps a passage repeating; returns the delay until the
	 * next refresh.
	 */
	final long refreshNow() {
		if (serviceBinder == null)
			return 500;
		long pos = refreshProgress();
		Lyrics lyrics = serviceBinder.getLyrics();
		String line = "";
		// Lines are taken in order while their bytesDone, compared with pos as a start in ms, is
		// not past it; the last such one is shown. With starts 0, 5000 and 9000 and pos 7000 the
		// second line shows; before the first start, or without lyrics, the text is empty.
		for (int i = 0; lyrics != null && i < lyrics.getCount() && lyrics.getItem(i).bytesDone <= pos; i++)
			line = lyrics.getItem(i).url;
		lyricsText.setText(line);
		// Checked on each refresh, so the jump back lands within one interval, 250 ms while
		// playing, after bookmarkEnd; a count of 2 seeks back twice, then play runs on.
		if (bookmarkRepeat > 0 && pos >= bookmarkEnd) {
			bookmarkRepeat--;
			serviceBinder.seek(bookmarkStart);
		}
		// Polls faster while playing; with no binder it still returns 500, so the loop runs until
		// bound.
		return serviceBinder.isPlaying() ? 250 : 500;
	}

	final void queueNextRefresh(long delay) {
		// Removing first keeps one pending refresh, so calls from onStart, initPlayback and
		// togglePlayback don't start parallel loops.
		refreshHandler.removeMessages(1);
		refreshHandler.sendEmptyMessageDelayed(1, delay);
	}

	@Override
	public final void onLyricsChanged() {
		// Redraws the line at once without rescheduling the loop.
		refreshNow();
	}

	final void togglePlayback() {
		if (serviceBinder == null)
			return;
		if (serviceBinder.isPlaying())
			serviceBinder.pause();
		else
			serviceBinder.play();
		setPauseButtonImage();
		// Refreshes right away so button and times match the new state before the next tick.
		queueNextRefresh(refreshNow());
	}

	final void pause() {
		togglePlayback();
	}

	final void next() {
		if (serviceBinder != null)
			serviceBinder.next();
	}

	final void prev() {
		if (serviceBinder != null)
			serviceBinder.previous();
	}

	/**
	 * Loads the current story again, e.g. after a load error.
	 */
	final void refresh() {
		if (serviceBinder != null)
			serviceBinder.setQueueIndex(serviceBinder.getQueuePosition());
	}

	/**
	 * A seek by hand ends a repeating passage.
	 */
	final void onSeekStart() {
		bookmarkRepeat = 0;
	}

	/**
	 * repeatNum is not used: a plain seek and an immediate refresh.
	 */
	final void onSeekTimeSet(int repeatNum, long offset) {
		if (serviceBinder != null) {
			serviceBinder.seek(offset);
			refreshNow();
		}
	}

	/**
	 * Repeats the passage from offset up to the present position repeatNum times.
	 */
	final void onBookmarkSet(int repeatNum, long offset) {
		// Only an offset before the present position makes a passage. At 70 s the dialog offers 60
		// s; OK with 3 sets 60,000 to 70,000, this seek replays it, and refreshNow sends it back
		// three more times.
		if (serviceBinder != null && offset < serviceBinder.getPosition()) {
			bookmarkStart = offset;
			bookmarkEnd = serviceBinder.getPosition();
			bookmarkRepeat = repeatNum;
			serviceBinder.seek(offset);
		}
	}

	final void onScreenOff() {
		// Stops any easing of the title while the screen is off.
		scrollHandler.removeMessages(0);
	}

	/**
	 * A long title can be dragged sideways; MediaPlaybackScrollHandler eases it back on release.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView tv = (TextView) v;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch cancels any easing still running and records where the drag starts.
			scrollHandler.removeMessages(0);
			touchX = event.getX();
			touchScroll = tv.getScrollX();
			// No ellipsis, so the hidden part of the title can scroll into view.
			tv.setEllipsize(null);
			tv.setHorizontalFadingEdgeEnabled(true);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// max is how far the text overflows the view, 0 when it fits, so a short title never
			// moves; text of 500 px in a 300 px view dragged 80 px left from scroll 0 scrolls to
			// 80, clamped to 0 through 200.
			int max = Math.max(0, (int) tv.getPaint().measureText(tv.getText().toString()) - tv.getWidth());
			tv.scrollTo(Math.max(0, Math.min(max, touchScroll + (int) (touchX - event.getX()))), 0);
		} else {
			// Up, cancel and any other action hand the view to scrollHandler as message 0.
			scrollHandler.sendMessage(scrollHandler.obtainMessage(0, tv));
		}
		// True keeps the MOVE and UP events of the gesture coming here.
		return true;
	}
}
