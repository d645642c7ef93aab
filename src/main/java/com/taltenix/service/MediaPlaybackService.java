package com.taltenix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.core.StoryBookDownloader;
import com.taltenix.transfer.DownloadItem;
import com.taltenix.transfer.Lyrics;
import com.taltenix.util.AppUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Plays the queue of PlayerManager: a local story from its file, any other through its local
 * server URL (cache.FileCache), which fetches and saves a story not yet complete. Handler
 * messages: 1 track ended, 2 release the wake lock, 3 media server died, 4 go on after the pause
 * time, 5 audio focus change, 7 prepared.
 */
public final class MediaPlaybackService extends Service implements Handler.Callback {
	Handler handler = new Handler(this);
	PowerManager.WakeLock wakeLock;
	int errorCount;
	StoryBook loadingItem;
	StoryBookDownloader lyricsLoader;
	StoryBook currentTrack;
	DownloadItem currentItem;
	Lyrics lyrics;
	PlaybackCallback callback;

	private MultiPlayer player;
	private AudioManager audioManager;
	private AudioFocusListener focusListener;
	private CommandReceiver commandReceiver;
	private boolean playing;
	private boolean pausedByFocus;
	private int repeatMode;
	private int playCount;

	static void updateStatus(MediaPlaybackService service, int id, int progress, String text) {
		Intent intent = new Intent("com.taltenix.player.storydownloadchangedex");
		intent.putExtra("message_id", id);
		intent.putExtra("message_text", text);
		intent.putExtra("progress", progress);
		service.sendBroadcast(intent);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EnglishPlayer:playback");
		wakeLock.setReferenceCounted(false);
		player = new MultiPlayer(this);
		player.setHandler(handler);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		focusListener = new AudioFocusListener(this);
		commandReceiver = new CommandReceiver(this);
		registerReceiver(commandReceiver, new IntentFilter("com.taltenix.player.musicservicecommand"));
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public final void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(commandReceiver);
		audioManager.abandonAudioFocus(focusListener);
		if (loadingItem != null)
			loadingItem.setListener(null);
		player.release();
		wakeLock.release();
		super.onDestroy();
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// an error ends the play; the user starts again
			if (errorCount > 0 || !playing) {
				playing = false;
				notifyChange("com.taltenix.player.playstatechanged");
			} else {
				// heard to its end: one more read, shown by the book list
				currentTrack.playCount++;
				currentTrack.lastModified = System.currentTimeMillis() / 1000;
				currentTrack.persist();
				handler.sendEmptyMessageDelayed(4, AppSettings.getPauseTime(this) * 1000L);
			}
			break;
		case 2:
			if (!handler.hasMessages(4))
				wakeLock.release();
			break;
		case 3:
			if (playing)
				open();
			break;
		case 4:
			if (playCount < AppSettings.getRepeatTime(this)) {
				playCount++;
				player.seekTo(0);
				player.start();
			} else if (repeatMode == 0 && getQueuePosition() >= getQueueSize() - 1) {
				playCount = 0;
				playing = false;
				notifyChange("com.taltenix.player.playstatechanged");
			} else
				next();
			wakeLock.release();
			break;
		case 5:
			if (msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
				player.setVolume(0.2f);
			else if (msg.arg1 == AudioManager.AUDIOFOCUS_GAIN) {
				player.setVolume(1f);
				if (pausedByFocus)
					play();
			} else if (playing) {
				pause();
				pausedByFocus = msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
			}
			break;
		case 7:
			errorCount = 0;
			if (playing)
				player.start();
			notifyChange("com.taltenix.player.playstatechanged");
			break;
		}
		return true;
	}

	/**
	 * Loads PlayerManager's current track, with its lyrics, and plays it once prepared.
	 */
	final void open() {
		StoryBook track = PlayerManager.getInstance().getCurrentTrack();
		if (track == null)
			return;
		handler.removeMessages(4);
		if (loadingItem != null)
			loadingItem.setListener(null);
		loadingItem = null;
		currentTrack = track;
		playing = true;
		pausedByFocus = false;
		currentItem = new DownloadItem(null, 0);
		currentItem.label = track.title;
		if (track.local) {
			currentItem.url = track.localFile;
		} else {
			currentItem.url = track.getLocalServerUrl();
			if (!track.isComplete()) {
				loadingItem = track;
				track.setListener(new PlaybackLoadListener(this));
			}
		}
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		player.setDataSource(currentItem.url);
		if (!player.isPrepared()) {
			errorCount++;
			playing = false;
			updateStatus(this, 3, 0, getText(R.string.load) + " error!");
		} else if (loadingItem == null) {
			updateStatus(this, 2, 0, "");
		}
		loadLyrics(track);
		notifyChange("com.taltenix.player.metachanged");
	}

	private void loadLyrics(StoryBook track) {
		lyrics = null;
		if (lyricsLoader != null)
			lyricsLoader.setListener(null);
		lyricsLoader = null;
		String url = track.getLyricsPath();
		if (url.length() > 0) {
			lyricsLoader = new StoryBookDownloader(track.id);
			lyricsLoader.albumId = track.folder;
			lyricsLoader.setUrl(url);
			lyricsLoader.setListener(new ServiceUpdateListener(this));
			PlayerManager.getInstance().enqueue(lyricsLoader);
		}
	}

	/**
	 * The .lrc file that lyricsLoader saved, or "" when it can't be read.
	 */
	final String readLyrics() {
		String path = AppSettings.getAppDir() + "/" + lyricsLoader.albumId + "/" + AppUtil.withExtension(lyricsLoader.fileName, ".lrc");
		try {
			RandomAccessFile file = new RandomAccessFile(path, "r");
			byte[] data = new byte[(int) file.length()];
			file.readFully(data);
			file.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	final void onLyricsLoaded() {
		notifyChange("com.taltenix.player.lyricschanged");
		if (callback != null)
			callback.onLyricsChanged();
	}

	private void notifyChange(String what) {
		sendBroadcast(new Intent(what));
	}

	final boolean isPlaying() {
		return playing;
	}

	final void play() {
		StoryBook track = PlayerManager.getInstance().getCurrentTrack();
		if (track == null)
			return;
		// another story was chosen meanwhile, or the source failed: load it afresh
		if (track != currentTrack || !player.isPrepared()) {
			open();
			return;
		}
		handler.removeMessages(4);
		pausedByFocus = false;
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		playing = true;
		if (player.ready)
			player.start();
		notifyChange("com.taltenix.player.playstatechanged");
	}

	final void pause() {
		handler.removeMessages(4);
		if (playing) {
			playing = false;
			player.pause();
			notifyChange("com.taltenix.player.playstatechanged");
		}
	}

	final void stop() {
		pause();
		player.seekTo(0);
	}

	final void next() {
		playCount = 0;
		if (PlayerManager.getInstance().nextTrack() != null)
			open();
	}

	final void previous() {
		playCount = 0;
		if (PlayerManager.getInstance().previousTrack() != null)
			open();
	}

	final long seek(long pos) {
		return player.seekTo(pos);
	}

	final long getPosition() {
		return player.getCurrentPosition();
	}

	final long getTrackDuration() {
		return player.getDuration();
	}

	final String getTrackTitle() {
		StoryBook track = PlayerManager.getInstance().getCurrentTrack();
		return track == null ? "" : track.title;
	}

	final int getQueuePosition() {
		PlayerManager manager = PlayerManager.getInstance();
		return manager.getQueue().indexOf(manager.getCurrentTrack());
	}

	final void setQueueIndex(int index) {
		List queue = PlayerManager.getInstance().getQueue();
		if (index >= 0 && index < queue.size()) {
			PlayerManager.getInstance().setCurrentTrack((StoryBook) queue.get(index));
			playCount = 0;
			open();
			notifyChange("com.taltenix.player.queuechanged");
		}
	}

	final int getQueueSize() {
		return PlayerManager.getInstance().getQueue().size();
	}

	final void setRepeatMode(int mode) {
		repeatMode = mode;
	}
}
