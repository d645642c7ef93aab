/*
 * Edits two playback settings, pause seconds and repeat count, with one seek bar each. They are
 * loaded from AppSettings in onCreate and written back only by saveSettings.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taltenix.englishplayer.core.AppSettings;

public class PlayerSettingsActivity extends Activity {
    TextView pauseText;
    SeekBar pauseSeekBar;
    int pauseSeconds = 0;
    TextView repeatText;
    SeekBar repeatSeekBar;
    int repeatTimes = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_settings);

        pauseText = (TextView) findViewById(R.id.textPause);
        pauseSeekBar = (SeekBar) findViewById(R.id.seekBarPause);
        /* Listener. */
        pauseSeekBar.setOnSeekBarChangeListener(new PlayerSettingsSeekBarListener(this)
        );
        repeatText = (TextView) findViewById(R.id.textRepeat);
        repeatSeekBar = (SeekBar) findViewById(R.id.seekBarRepeat);
        repeatSeekBar.setOnSeekBarChangeListener(new PlayerSettingsSecondSeekBarListener(this));
        // The stored values are read after the listeners are attached, so setProgress may report
        // them to those listeners as progress changes before updateLabels sets the text.
        pauseSeconds = AppSettings.getPauseTime(this);
        repeatTimes = AppSettings.getRepeatTime(this);
        pauseSeekBar.setProgress(pauseSeconds);
        repeatSeekBar.setProgress(repeatTimes);
        updateLabels();
        Button button = (Button) this.findViewById(R.id.buttonSave);
        button.setOnClickListener(new PlayerSettingsSaveClickListener(this));
    }

    final void updateLabels() {
        // Each label shows its value in brackets after the caption; for example, pauseSeconds 3
        // gives the pause caption followed by 3 and the seconds unit.
        pauseText.setText(getText(R.string.pause_time) + "(" + pauseSeconds + getText(R.string.second) + ")");
        repeatText.setText(getText(R.string.repeat_time) + "(" + repeatTimes + getText(R.string.times) + ")");
    }


    final void saveSettings() {
        // Writes the two fields exactly as they stand now. Nothing reaches AppSettings before this
        // is called.
        AppSettings.setPauseTime(this, pauseSeconds);
        AppSettings.setRepeatTime(this, repeatTimes);
    }
}
