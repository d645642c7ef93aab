/*
 * Shows the user's reading credit, an optional album price and a prompt for earning more credit.
 * It closes with RESULT_OK through completeIfAllowed only when opened with "start_play" true. When
 * that flag is set and the balance is zero or less, onResume schedules message 1 on
 * StoryBuyCountdownHandler one second later, and onDestroy cancels it.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltenix.billing.CreditTracker;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;

public class StoryBuyActivity extends com.taltenix.englishplayer.ActivityEx {
    CreditTracker creditSource;
    boolean startPlay;
    // Wait time
    int waitSeconds = 10;

    Handler handler2;
    int albumPrice = 0;

    final void refreshCredit() {
        TextView creditView = (TextView) findViewById(R.id.textCredit);
        int credit = 0;
        if (AppSettings.isInitialized()) {
            credit = (int) creditSource.getYoumiPoints();
        } else {
            credit = (int) (creditSource.getAvailableCredit());
        }
        creditView.setText(this.getText(R.string.reading_credit) + ": " + credit);

        TextView infoView = (TextView) findViewById(R.id.textAds);
        infoView.setVisibility(View.VISIBLE);
        // The prompt is blank when any credit is left or when playback was not requested. Only a
        // zero or negative balance with startPlay shows it; for example, waitSeconds 10 is
        // formatted into the chosen string.
        if ((credit > 0) || (!startPlay)) {
            infoView.setText("");
        } else {
            String text = "";
            if (AppSettings.isInitialized()) {
                text = text + getText(R.string.install_and_start);
            } else {
                text = text + getText(R.string.wait_and_start);
            }
            infoView.setText(String.format(text, waitSeconds));
        }
    }

    final void completeIfAllowed() {
        // Without startPlay the call is ignored and the screen stays open, as when
        // SettingsActivity opens it with false.
        if (startPlay) {
            Intent data = new Intent();
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.storybook_buy_credit);
        Intent intent = this.getIntent();
        int messageId = intent.getIntExtra("message_id", 0);
        startPlay = intent.getBooleanExtra("start_play", false);
        albumPrice = intent.getIntExtra("albumPrice", 0);
        TextView messageView = (TextView) findViewById(R.id.textMessage);
        if (messageId != 0) {
            messageView.setText(messageId);
        }
        creditSource = PlayerManager.getInstance().getAdManager();
        refreshCredit();
        handler2 = new StoryBuyCountdownHandler(this);
        this.lockOrientation();
        TextView albumPriceView = (TextView) findViewById(R.id.textAlbumPriceInfo);
        if (albumPrice > 0) {
            albumPriceView.setText(this.getText(R.string.unlock_album_price) + " " + albumPrice);
        }
        Button button = (Button) findViewById(R.id.buttonGetReward);

        if (AppSettings.isInitialized()) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new StoryBuyClickListener(this));
        TextView text = (TextView) findViewById(R.id.textClickAdsMessage);
        // The daily ad-credit limit counts as reached at 39 or more. Below that, and with ads
        // credit enabled, the click-ads message is shown and maybeShowAd gets true as its third
        // argument.
        boolean todayMax = creditSource.todayAdsCredit >= 39L;
        if (AppSettings.isAdsCredit(this) && (!(todayMax))) {
            maybeShowAd(true, true, true);
            text.setVisibility(View.VISIBLE);
        } else {
            maybeShowAd(true, true, false);
            text.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Pending countdown messages are dropped so the handler does not act after the activity is
        // gone.
        handler2.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        refreshCredit();

        int credit = 0;
        if (AppSettings.isInitialized()) {
            credit = (int) creditSource.getYoumiPoints();
        } else {
            credit = (int) (creditSource.getAvailableCredit());
        }

        if ((credit <= 0) && (startPlay)) {
            // Any pending message 1 is removed first, so repeated resumes keep at most one queued.
            handler2.removeMessages(1);
            handler2.sendEmptyMessageDelayed(1, 1000);
        }
        super.onResume();
    }
}
