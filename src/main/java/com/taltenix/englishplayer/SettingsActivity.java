/*
 * Shows the preference screen built from R.xml.settings. It refills two summaries, the
 * reading-credit balance and VIP status, on every resume so they reflect changes made on the
 * screens it opens. Click listeners are attached to the "my_reading_credit" and "vip_user" entries
 * in onCreate.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.taltenix.billing.CreditTracker;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.util.AppUtil;

public class SettingsActivity extends PreferenceActivity {
    CreditTracker creditSource;

    final void openBuyCredit() {
        Intent intent = new Intent(SettingsActivity.this, StoryBuyActivity.class);
        intent.putExtra("message_id", R.string.Message_no_enough_credit);
        // start_play is false, so StoryBuyActivity.completeIfAllowed never finishes with RESULT_OK
        // for this request. The balance is re-read in onResume instead.
        intent.putExtra("start_play", false);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);
        final PreferenceScreen preferenceScreen = this.getPreferenceScreen();

        creditSource = PlayerManager.getInstance().getAdManager();
        Preference preference;
        // The reading_rules summary is replaced only when AppSettings reports initialized;
        // otherwise the summary from the XML stays.
        if (AppSettings.isInitialized()) {
            preference = this.findPreference("reading_rules");
            preference.setSummary(R.string.reading_rules2);
        }
        preference = this.findPreference("my_reading_credit");
        preference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this));

        preference = this.findPreference("vip_user");
        preference.setOnPreferenceClickListener(new SettingsPreferenceAltClickListener(this));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        Preference preference = this.findPreference("my_reading_credit");

        int credit = 0;
        // The balance comes from getYoumiPoints when AppSettings is initialized and from
        // getAvailableCredit otherwise, the same choice StoryBuyActivity makes.
        if (AppSettings.isInitialized()) {
            credit = (int) (creditSource.getYoumiPoints());
        } else {
            credit = (int) (creditSource.getAvailableCredit());
        }
        preference.setSummary(this.getText(R.string.reading_credit) + ": " + credit + ". " + this.getText(R.string.reading_credit_summary));

        preference = this.findPreference("vip_user");
        // VIP is shown only when both isUnlocked and AppUtil.isPassValid hold.
        if (AppSettings.isUnlocked(this) && AppUtil.isPassValid(this)) {
            preference.setSummary(R.string.vip_user_yes);
        } else {
            preference.setSummary(R.string.vip_user_no);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void openSerialInput() {
        Intent intent = new Intent(SettingsActivity.this, InputSNActivity.class);
        startActivity(intent);
    }
}
