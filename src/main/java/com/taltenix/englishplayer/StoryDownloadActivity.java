/*
 * Downloads one story while showing its progress, with the activity acting as the story's
 * listener. onCreate reads the story from the "storybook" extra and stops early when it is missing
 * or the download limit blocks it. It then swaps in the library's copy of the story, builds the
 * screen, registers itself as listener and binds to DownloadService. The story's callbacks then
 * drive the screen: onDownloadStarted resets the timer, onProgress updates the bar and speed,
 * onFinished shows an error, and onChanged records the story and closes with RESULT_OK. Cancelling
 * goes through a confirm dialog to cancelDownload.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.billing.CreditTracker;
import com.taltenix.download.DownloadListener;
import com.taltenix.download.DownloadService;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.core.StoryListener;
import com.taltenix.imageview.WebImageView;
import com.taltenix.util.AppUtil;
import com.taltenix.util.HttpUtil;

public class StoryDownloadActivity extends ActivityEx implements StoryListener {
		
	private ServiceConnection serviceConnection;
	StoryBook story;
	MediaLibrary library;
	DownloadListener downloader;
	boolean finished;
	TextView statusText;
	ProgressBar progressBar;
	WebImageView coverImage;
	CreditTracker settings;
	TextView speedText;
	private int counter = 0;
	private long startTime = 0;
	
	/**
	 * The listener is detached before finish so no callback reaches a closing screen, and the
	 * story is put back offline.
	 */
	final void cancelDownload()
	{
		story.setListener(null);
		story.setOffline(true);
		finish();
	}
	
	final void confirmCancelDownload()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.confirmation_to_cancel_download)
	        .setTitle(R.string.app_name)
	        .setPositiveButton(this.getString(R.string.Yes), new StoryDownloadConfirmDialogListener(this))
	        .setNegativeButton(this.getString(R.string.No), new StoryDownloadCancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Nothing happens until downloader has been set; when it is, the story is put online and
	 * passed to downloader.onEvent.
	 */
	final void startDownload()
	{
		if (downloader != null)
		{
			story.setOffline(false);
			downloader.onEvent(story);
		}
	}
	
	@Override
	public final void onDownloadStarted()
	{
		// counter is reset here along with the timer, and startTime marks the start used for the
		// speed figure.
		finished = false;
		counter = 0;
		startTime = System.currentTimeMillis();
	}
	
	@Override
	public final void onProgress(int percent, int totalBytes)
	{		
		// The bar is made visible and moved only once percent is above 0.
		if (percent > 0)
		{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(percent);
		}
		
		long endTime = 0;
		long timeElapsed = 0;
		
		// When onDownloadStarted has not set startTime, the clock starts now and only the size is
		// shown this time.
		if (startTime > 0)
		{
			endTime = System.currentTimeMillis();
			timeElapsed = endTime - startTime;
		}	
		else
		{
			startTime = System.currentTimeMillis();
		}
		
		// totalBytes per millisecond is shown as the rate: 500000 bytes after 10000 ms shows
		// "500KB downloaded,50.00 Kb/s".
		if (timeElapsed > 0)
			speedText.setText(totalBytes/1000 + "KB downloaded," + String.format("%.2f Kb/s", totalBytes*1.0/timeElapsed));
		else
			speedText.setText(totalBytes/1000 + "KB downloaded");
	}

	@Override
	public final void onFinished(boolean isNetworkError)
	{		
		// finished marks that a result has arrived, even though the rest of this method reports an
		// error.
		finished = true;
		
		boolean networkConnected = HttpUtil.isNetworkConnected(this);
		String info = this.getText(R.string.downloading) + " <<" + story.title + ">> error!";
		
		// A network error shows a connection message when the device is offline, otherwise a
		// server message; any other failure shows the card_full message.
		if (isNetworkError)
		{
			if (!networkConnected)
				info += " " + getText(R.string.network_connection_issue);
			else				
				info += " " + getText(R.string.network_server_issue);
		}
		else
		{
			info += " " + getText(R.string.card_full);
		}
		
		statusText.setText(info);
	}

	@Override
	public final void onChanged() {
		Toast toast = Toast.makeText(this, getText(R.string.download_successfully), Toast.LENGTH_SHORT);
		toast.show();
		// Success detaches the listener and counts a download with CreditTracker only when
		// story.finished is false. It then adds the story to the library, returns RESULT_OK and
		// finishes.
		story.setListener(null);
		if (!story.finished)
			settings.addDownload();
		library.addMyStory(story);
		setResult(RESULT_OK, new Intent());
		finish();
		return;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();		
		// Without extras story stays null, and the screen closes before any layout is set.
		if (bundle != null)
			story = (StoryBook) bundle.get("storybook");
		
		if (story == null)
		{
			finish();
			return;
		}

		settings = PlayerManager.getInstance().getAdManager();
		// The limit only blocks stories that AppUtil.hasStory does not already find by their note.
		if (settings.isDownloadLimitReached() && !AppUtil.hasStory(this, story.note))
		{
			Toast.makeText(this, getText(R.string.download_limit_message), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		setContentView(R.layout.storybook_download_notification);
		library = PlayerManager.getInstance().getLibrary();
		// indexOf works by equals, so a matching story already in the library replaces the passed
		// one and the download updates the library's object.
		int index = library.getMyStories().indexOf(story);
		if (index >= 0)
			story = (StoryBook) library.getMyStories().get(index);
		
		statusText = (TextView) this.findViewById(R.id.textDownload);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBarDownload);
		coverImage = (WebImageView) this.findViewById(R.id.imageViewBook);
		coverImage.loadImage(story.getDownloadTarget());
		
		statusText.setText(this.getText(R.string.downloading) + " <<" + story.title + ">>");
		// The listener is set before the service is bound, so callbacks that come once downloading
		// starts reach this screen.
		story.setListener(this);
		
		Button cancel = (Button)findViewById(R.id.buttonCancel);
		cancel.setOnClickListener(new StoryDownloadToggleClickListener(this));
		
		lockOrientation();
		
		serviceConnection = new StoryDownloadServiceConnection(this);
		
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		
	    speedText = (TextView) this.findViewById(R.id.textDownloadSpeed);
		return;
	}
	
	@Override
	public void onDestroy()
	{
		// serviceConnection is set only after the early exits in onCreate, so it is unbound only
		// when it was bound; the story's listener is detached as well.
		if (serviceConnection != null)
			unbindService(serviceConnection);
		
		if (story != null)
			story.setListener(null);
		
		super.onDestroy();
	}
	
}
