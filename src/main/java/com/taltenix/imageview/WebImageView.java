package com.taltenix.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taltenix.billing.TaskConfig;
import com.taltenix.thumbnail.CachedThumbnail;
import com.taltenix.thumbnail.ThumbnailListener;
import com.taltenix.thumbnail.ThumbnailManager;

/**
 * Shows the cover of a TaskConfig (keyed by thumbnailUrl, the small cover) through ThumbnailManager.
 * The image set before (setImageResource) stays until the cover is in memory or the disk cache,
 * or the decode thread has fetched it and onLoaded names its url.
 */
public class WebImageView extends ImageView implements ThumbnailListener {
	private TaskConfig task;

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadImage(TaskConfig task) {
		this.task = task;
		load(this, task, this);
	}

	public final boolean onLoaded(String url) {
		return loaded(this, task, this, url);
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		load(this, task, this);
	}

	protected void onDetachedFromWindow() {
		ThumbnailManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Shows a held cover at once (a failed one leaves the placeholder); else queues the task and
	 * listens until it is decoded.
	 */
	static void load(ImageView view, TaskConfig task, ThumbnailListener listener) {
		ThumbnailManager manager = ThumbnailManager.getInstance();
		CachedThumbnail thumbnail = task == null || task.thumbnailUrl == null ? null : manager.getThumbnail(task);
		if (thumbnail == null && task != null && task.thumbnailUrl != null) {
			manager.addListener(listener);
			manager.enqueue(task);
			return;
		}
		manager.removeListener(listener);
		if (thumbnail != null && thumbnail.getBitmap() != null)
			view.setImageBitmap(thumbnail.getBitmap());
	}

	static boolean loaded(ImageView view, TaskConfig task, ThumbnailListener listener, String url) {
		if (task == null || task.thumbnailUrl == null || !task.thumbnailUrl.equals(url))
			return false;
		load(view, task, listener);
		return true;
	}
}
