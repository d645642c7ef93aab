/*
 * Shows a preview of one story and either opens it for playback or offers a purchase. onCreate
 * reads the story and pageName from the extras and calls loadStory. loadStory swaps in the
 * library's copy of the story, fills the preview views and wires the play button. It then opens
 * the story at once if checkPurchase passes. openStory spends a credit with CreditTracker when
 * AppUtil.hasStory does not find the story, and then hands it to PlaybackLauncher. Results under
 * requestBuy reload the preview, and results under requestPlay launch playback.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltenix.billing.CreditTracker;
import com.taltenix.billing.TaskConfig;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.imageview.WebImageButton;
import com.taltenix.util.AppUtil;

public class StoryPreviewActivity extends ActivityEx {
		
	StoryBook story;
	MediaLibrary library;
	CreditTracker settings;
	String pageName;
	private final int requestPreview = 1;
	/**
	 * Request code whose RESULT_OK reply reloads the preview.
	 */
	private final int requestBuy = 2;
	/**
	 * Request code whose RESULT_OK reply starts playback and closes this screen.
	 */
	private final int requestPlay = 3;
	
	private void loadStory()
	{
		settings = PlayerManager.getInstance().getAdManager();
		library = PlayerManager.getInstance().getLibrary();
		
		// indexOf works by equals, so the library's stored instance replaces the one passed in,
		// and it is that instance that gets prepared and played.
		int index = library.getMyStories().indexOf(story);
		if (index >= 0)
			story = (StoryBook) library.getMyStories().get(index);
		
		story.prepare();
		story.isComplete();
		
		TextView title = (TextView) this.findViewById(R.id.textName);
		TextView bigTitle = (TextView) this.findViewById(R.id.textBigName);
		WebImageButton coverImage = (WebImageButton) this.findViewById(R.id.imageStoryBookCover);
		
		// The small title is hidden and the big title shows story.title. The category view gets
		// story.description and the description view gets story.author.
		title.setVisibility(View.INVISIBLE);
		
		bigTitle.setText(story.title);
		TaskConfig data = story.getDownloadTarget();
		// A local drawable is set first and then loadImage is called with the story's download
		// target.
		coverImage.setImageResource(R.drawable.listen);
		coverImage.loadImage(data);
		
		TextView category = (TextView) this.findViewById(R.id.textCategory);
		category.setText(story.description);
		
		TextView description = (TextView) this.findViewById(R.id.textDecription);
		description.setText(story.author);
		Button button = (Button) this.findViewById(R.id.buttonDownload);
		button.setBackgroundResource(R.drawable.play2);
		button.setOnClickListener(new StoryPreviewClickListener(this));
		
	    // A passing check opens the story straight away and finishes this screen, so the preview
	    // may never show.
	    if (this.checkPurchase())
	    	openStory();
	    
		lockOrientation();
	}
	
	final void openStory()
	{
		// The story becomes the current track before launch, and either way the screen finishes.
		PlayerManager.getInstance().setCurrentTrack(story);
		if (AppUtil.hasStory(this, story.note))
		{
			PlaybackLauncher.start(this, story);
			finish();
		}
		else
		{
			// One credit is consumed only when the story is not already held by its note.
			settings.consumeCredit();
			PlaybackLauncher.start(this, story);
			finish();
		}
	}
	
	final boolean checkPurchase()
	{		
		// A finished story with no local file shows a dialog asking to buy the collection named by
		// pageName, and returns false so nothing opens yet.
		if (story.finished && !AppUtil.hasStoryFile(this, story.note))
		{
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(String.format("" + getText(R.string.confirmation_buy_collection), pageName))
		        .setTitle(R.string.app_name)
		        .setPositiveButton(this.getString(R.string.Yes), new StoryPreviewMarketDialogListener(this))
		        .setNegativeButton(this.getString(R.string.No), new StoryPreviewCancelDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			
			return false;
		}	
		else
		{
			// Either branch updates the checksum and returns true.
			if (library.isFavorite(story))
			{
				story.updateChecksum();
				return true;
			}
			else
			{
				story.updateChecksum();
				return true;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The requestPlay branch returns early, so super is skipped only in that case; any other
		// result goes on to super.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestBuy) {
				loadStory();
			}
			else if (requestCode == requestPlay)
			{
				PlaybackLauncher.start(this, story);
				finish();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();		
		if (bundle != null)
		{
			story = (StoryBook) bundle.get("storybook");
			pageName = bundle.getString("pageName");
		}		
		// A missing extra or story closes the screen before the layout is set.
		if (story == null)
		{
			finish();
			return;
		}
		setContentView(R.layout.storybook_preview_dialog);
		this.loadStory();
		return;
	}
	
	@Override
	public void onDestroy()
	{		
		super.onDestroy();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		return;
    }
	
}
