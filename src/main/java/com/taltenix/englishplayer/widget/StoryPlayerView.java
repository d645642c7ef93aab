/*
 * Plays a StoryBook inside a WebView that loads a bundled HTML page, with a play button and seek
 * bar below it. load opens the page and registers a StoryPlayerRef under the JavaScript name
 * "Android". pause and play call page functions, while unloadStory and clearStory blank the page
 * and set needsReload so the next play loads the story again. fitSize keeps the web area at a
 * fixed aspect ratio and runs on every layout. A handler message queued in the constructor is
 * removed when the view is detached.
 */
package com.taltenix.englishplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.taltenix.englishplayer.R;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.util.AppLog;

public class StoryPlayerView extends FrameLayout {
	WebView webView;
	SeekBar seekBar;
	StoryBook story;
	boolean seeking;
	/**
	 * playing tracks what was last asked of the page; needsReload is set once the page has been
	 * blanked.
	 */
	boolean playing, needsReload;
	LinearLayout controlsLayout;
	Handler handler;
	final void fitSize(){
		int w = this.getWidth();
		int h = this.getHeight();
		// Returns until the view has a size, so the call in the constructor does nothing and
		// onLayout does the sizing.
		if(w <=0 || h <= 0) return;
		if(controlsLayout.getVisibility() == View.VISIBLE){
			h = h - 40; //controller height is 40
		}
		// keep the story area at a 0.78 height to width ratio
		if(w > h / 0.78f){
			// E.g. an 800x520 view with controls shown has h = 480; since 800 > 480/0.78 = 615.4,
			// the width becomes 615 and the height stays 480.
			w = (int)(h / 0.78f);
		}else{
			h = (int)(w * 0.78f);
		}
		if(webView != null){
		    ViewGroup.LayoutParams params = webView.getLayoutParams();
		    if(params != null){
		    	params.width = w;
		    	params.height = h;
		    	this.webView.setLayoutParams(params);
		    }
		}
		if(controlsLayout != null){
		    ViewGroup.LayoutParams params = controlsLayout.getLayoutParams();
		    if(params != null){
		    	// The controls get the same width as the story area so the two line up.
		    	params.width = w;
		    	controlsLayout.setLayoutParams(params);
		    }
		}
	}
	
	public StoryPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.story_player, null);
		this.addView(view);
		webView = (WebView) findViewById(R.id.webViewStory);
		fitSize();
		
		seekBar = (SeekBar)this.findViewById(R.id.seekBar);
		// The bar covers 0 to 1000, and StoryPlayerSeekListener handles its changes.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new StoryPlayerSeekListener(this));
		
		WebSettings settings = webView.getSettings();
		// JavaScript is needed for the page functions called by pause and play and for the Android
		// bridge added in load.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setPluginsEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		controlsLayout = (LinearLayout)findViewById(R.id.LinearControlPlay);
		controlsLayout.setVisibility(View.VISIBLE);
		this.setOnClickListener(new StoryPlayerControlsClickListener(this));
		handler = new StoryPlayerHandler(this);
		// Message 1 goes to StoryPlayerHandler after 5000 ms; onDetachedFromWindow removes it.
		handler.sendEmptyMessageDelayed(1, 5000);
		Button btn = (Button)findViewById(R.id.buttonPlay);
		btn.setOnClickListener(new StoryPlayerPlayPauseListener(this));
	}
	
	public final void load(StoryBook story){
		// A null story leaves the current state unchanged.
		if(story == null) return;
		this.story = story;
		webView.loadUrl("file:///android_asset/html/storyex.html");
		// The bridge and client are set on every load, each time as new objects bound to this
		// view.
		webView.addJavascriptInterface(new StoryPlayerRef(this), "Android");
		webView.setWebViewClient(new StoryPlayerWebViewClient(this));
		this.needsReload = false;
		this.playing = true;
	}

	public final boolean isPlaying() {
		return playing;
	}

	public final void unloadStory() {
		// Blanking the page ends what it was showing; needsReload makes the next play call load
		// the story again.
		webView.loadData("", "text/html", "utf-8");
		this.playing = false;
		this.needsReload = true;
	}
	
	public final void pause(){
				webView.loadUrl("javascript:StopFlashMovie();");
				this.playing = false;
	}
	
	public final void play(){
				// After an unload the page no longer holds the story, so play reloads it rather
				// than calling into the page.
				if(needsReload){
					load(story);
				}else{
				    webView.loadUrl("javascript:PlayFlashMovie2();");
				    this.playing = true;
				}
	}

	public final void clearStory() {
		webView.loadData("", "text/html", "utf-8");
		this.playing = false;
		this.needsReload = true;
	}
	
	protected void onDetachedFromWindow() {
		// Removing message 1 first means no pending message arrives after the view is detached.
		handler.removeMessages(1);
		unloadStory();
		AppLog.debug("StoryPlayerView", "StoryPlayerView detachedwindows");
		super.onDetachedFromWindow();
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b){
        // fitSize runs on each layout pass with the size the view has at that moment.
        fitSize();
        super.onLayout(changed, l, t, r, b);
	}

}
