package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltenix.widget.OnTimeSetListener;

/**
 * A click on its button opens a dialog of minutes and seconds, filled with the present position
 * (ten seconds before it when withRepeat is set, which also shows a repeat count); OK hands them
 * to the listener.
 */
final class MediaPlaybackTimeDialog implements View.OnClickListener, DialogInterface.OnClickListener {
	final MediaPlaybackActivity activity;
	final OnTimeSetListener listener;
	final boolean withRepeat;
	/**
	 * Replaced on every click; OK reads the fields of the latest dialog.
	 */
	View view;

	MediaPlaybackTimeDialog(MediaPlaybackActivity activity, OnTimeSetListener listener, boolean withRepeat) {
		this.activity = activity;
		this.listener = listener;
		this.withRepeat = withRepeat;
	}

	@Override
	public final void onClick(View button) {
		// Milliseconds to whole seconds: 75500 ms fills 1 minute 15 seconds.
		long seconds = activity.serviceBinder == null ? 0 : activity.serviceBinder.getPosition() / 1000;
		if (withRepeat)
			seconds = Math.max(0, seconds - 10);
		view = activity.getLayoutInflater().inflate(R.layout.media_playback_time, null);
		((EditText) view.findViewById(R.id.editMinutes)).setText("" + seconds / 60);
		((EditText) view.findViewById(R.id.editSeconds)).setText("" + seconds % 60);
		view.findViewById(R.id.layoutRepeat).setVisibility(withRepeat ? View.VISIBLE : View.GONE);
		new AlertDialog.Builder(activity).setTitle(((TextView) button).getText()).setView(view)
				.setPositiveButton(R.string.OK, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 1 minute 15 seconds gives 75000 ms; seconds above 59 simply add on.
		long offset = (readInt(R.id.editMinutes) * 60L + readInt(R.id.editSeconds)) * 1000;
		listener.onTimeSet(offset, readInt(R.id.editRepeat));
	}

	private int readInt(int id) {
		try {
			// An empty or non-numeric field counts as 0; a negative number is accepted as it is.
			return Integer.parseInt(((EditText) view.findViewById(id)).getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
