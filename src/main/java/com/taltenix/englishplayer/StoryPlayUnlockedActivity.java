/*
 * Holds the user on an unlock screen that shows an ad and a countdown before play can continue.
 * StoryPlayUnlockedHandler receives a message with what 2 one second after creation, and again
 * after each resume while ads are allowed or an ad was clicked. Clicking an ad shortens the
 * countdown to at most 3, and the screen returns RESULT_OK only when the "start_play" extra was
 * true.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

public class StoryPlayUnlockedActivity extends ActivityEx {
	
	Handler timerHandler;
	/**
	 * Countdown value in seconds, starting at 10 and read by the resume text as countdown - 1.
	 */
	int countdown = 10;
	TextView adsText;
	Button continueButton;
	boolean startPlay;
	
	/**
	 * When startPlay is false this does nothing, so the screen stays open.
	 */
	final void finishWithResult()
	{
		if (this.startPlay)
		{
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back returns the result only after an ad was clicked and more than 3000 ms have passed
		// since lastAdTime; otherwise it behaves as normal back.
		if (this.adClicked && System.currentTimeMillis() - this.lastAdTime > 3000)
		{
			this.finishWithResult();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClickAd()
	{
		super.adsAllowed = true;
		super.onClickAd();
		
		// A countdown of 10 drops to 3, while a value of 3 or lower is kept.
		if (countdown > 3)
			countdown = 3;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storybook_play_unlock);
		startPlay = getIntent().getBooleanExtra("start_play", false);
		lockOrientation();
		
		maybeShowAd(true, false, false);
		
		this.timerHandler = new StoryPlayUnlockedHandler(this);
		
		this.adsText = (TextView) this.findViewById(R.id.textAds);
		this.adsText.setText(R.string.click_ads);
		
		this.continueButton = (Button) this.findViewById(R.id.buttonContinue);
		this.continueButton.setOnClickListener(new StoryPlayUnlockedClickListener(this));
		
		this.timerHandler.sendEmptyMessageDelayed(2, 1000);
	}
	
	@Override
	public void onDestroy()
	{
		// Both message codes are removed so the handler does not act on a destroyed screen.
		timerHandler.removeMessages(2);
		timerHandler.removeMessages(1);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{ 
		if (adsAllowed || this.adClicked)
		{
			// With countdown 3 the text ends with ".....(2 s)".
			adsText.setText(this.getText(R.string.click_ads) + ".....(" + (countdown - 1) + " s)");
			// Any pending tick is removed before a new one is posted, so two timers never run at
			// once.
			timerHandler.removeMessages(2);
			timerHandler.sendEmptyMessageDelayed(2, 1000);
		}
		
		super.onResume(); 
	}

}
