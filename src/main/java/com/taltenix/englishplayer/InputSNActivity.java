/*
 * Asks for an activation code, checks it with an ActivationTask queued on PlayerManager, and gets
 * the result through the TaskListener callbacks. On success it saves the code and the current time
 * in preferences and closes. Failures are counted, and the screen closes after the sixth. The
 * field field activeCode carries the entered value from startLicenseCheck to onLoadFinished, and
 * onCreate fills the input with the last saved code.
 */
package com.taltenix.englishplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.ActivationTask;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.util.AppLog;
import com.taltenix.util.Prefs;

public class InputSNActivity extends Activity implements TaskListener {
    
    private EditText codeInput;
    
    private Button okButton;
	private ProgressBar checkProgressBar;
	
    private ActivationTask licenseChecker;
    
    String activeCode;
    
	@Override
	final public void onLoadFinished()
	{
		 AppLog.debug("InputSNActivity", "License checking --- onFinish");
		 Toast.makeText(InputSNActivity.this, getText(R.string.get_license_successful), Toast.LENGTH_LONG).show();
		 //保存激活码
		 Prefs.putString(AppContextHolder.getInstance().getContext(), "active_code", activeCode);
		 
		 // The activation time is saved in milliseconds in the default shared preferences, apart
		 // from the code written through Prefs.
		 Context context = AppContextHolder.getInstance().getContext();
		 long activeTime = System.currentTimeMillis();
		 SharedPreferences		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		 SharedPreferences.Editor editor = sharedPreferences.edit();
		 editor.putLong("active_time", activeTime);
		 // commit writes synchronously, so the time is saved before the screen closes.
		 editor.commit();
		 
		 checkProgressBar.setVisibility(View.GONE);
		 finish();
	}
	
	int failCount = 0;
	@Override
	final public void onLoadFailed()
	{
        AppLog.debug("InputSNActivity", "License checking --- onError");
    	Toast.makeText(InputSNActivity.this, getText(R.string.get_license_failed), Toast.LENGTH_LONG).show();
    	checkProgressBar.setVisibility(View.GONE);
    	// failCount > 5 is first true on the sixth failure: counts 1 to 5 leave the screen open,
    	// and 6 closes it.
    	failCount++;
    	if(failCount > 5)
    	{
    		finish();
    	}
	}

	
    final void startLicenseCheck() {
    	
    	// The task is created and given this listener only once, then reused for every tap, so a
    	// listener is never added twice.
    	if(licenseChecker == null) {
    		licenseChecker = new ActivationTask();
    		licenseChecker.addListener(this);
    	}
        
        Editable code = codeInput.getEditableText();
        // Leading and trailing spaces are removed; an empty code is still sent for checking.
        activeCode = code.toString().trim();
        
        licenseChecker.setCode(activeCode);
        AppLog.debug("InputSNActivity", "License checking --- onStartLoading");
        checkProgressBar.setVisibility(View.VISIBLE);
        PlayerManager.getInstance().enqueue(licenseChecker);
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_sn);

        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        TextView textView = (TextView) findViewById(R.id.textMessage);

		// The prompt combines the localized text, fixed text around it and the device id.
		String info = getText(R.string.input_sn) + "EP-256" + AppSettings.getDeviceId(this) + "983)";
    	textView.setText(info);
        
    	codeInput = (EditText) findViewById(R.id.edit_pass);
        okButton = (Button) findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new InputSNOkListener(this));
        
        checkProgressBar = (ProgressBar) findViewById(R.id.progressBarCheck);
		// Fills the input with the last code saved on success, or an empty string if there is
		// none.
		activeCode = Prefs.getString(AppContextHolder.getInstance().getContext(), "active_code", "");
		codeInput.setText(activeCode);
		// The failure count starts again each time the activity is created.
		failCount = 0;
    }
    
    
}
