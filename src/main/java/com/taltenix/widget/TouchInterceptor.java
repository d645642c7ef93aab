package com.taltenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to another row (DropListener) or flung sideways off the
 * list (RemoveListener). A drag that scrolls the list stays on its row and is a plain scroll.
 */
public class TouchInterceptor extends ListView {
	private DropListener dropListener;
	private RemoveListener removeListener;
	private int downPosition = INVALID_POSITION;
	private float downX;

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setItemListener(DropListener listener) {
		dropListener = listener;
	}

	public final void setTouchListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) downX, (int) ev.getY());
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && downPosition != INVALID_POSITION
				&& Math.abs(ev.getX() - downX) > getWidth() / 3) {
			// a fling that began on a row's button is the list's
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
			int from = downPosition;
			// the row under the finger, measured at the column where the touch began
			int to = pointToPosition((int) downX, (int) ev.getY());
			boolean handled = false;
			if (to == from && Math.abs(ev.getX() - downX) > getWidth() / 3) {
				if (removeListener != null) {
					removeListener.remove(from);
					handled = true;
				}
			} else if (to != INVALID_POSITION && to != from && dropListener != null) {
				dropListener.drop(from, to);
				handled = true;
			}
			downPosition = INVALID_POSITION;
			if (handled) {
				// no click or fling of the list after a drop or a removal
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
