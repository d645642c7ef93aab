package com.taltenix.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.taltenix.billing.TaskConfig;
import com.taltenix.thumbnail.ThumbnailListener;
import com.taltenix.thumbnail.ThumbnailManager;

/**
 * An ImageButton that shows a cover the way WebImageView does.
 */
public class WebImageButton extends ImageButton implements ThumbnailListener {
	private TaskConfig task;

	public WebImageButton(Context context) {
		super(context);
	}

	public WebImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadImage(TaskConfig task) {
		this.task = task;
		WebImageView.load(this, task, this);
	}

	public final boolean onLoaded(String url) {
		return WebImageView.loaded(this, task, this, url);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		WebImageView.load(this, task, this);
	}

	protected void onDetachedFromWindow() {
		ThumbnailManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}
}
