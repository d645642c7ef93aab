/*
 * Base for screens that load data through an HttpTask. connectIfNeeded queues the task and shows
 * the loading indicator, and the callbacks hide it. On failure a retry panel appears, with a
 * message that depends on whether a network is connected. connector and loadingView are never
 * assigned here and must be set before these methods or onResume run.
 */
package com.taltenix.englishplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltenix.billing.HttpTask;
import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.util.AppLog;
import com.taltenix.util.HttpUtil;

public class OnlineActivityBase extends ActivityEx implements TaskListener {
	FrameLayout loadingView ;

	HttpTask connector;
	@Override
	public void onLoadFinished()
	{
		hideLoading();
		
		AppSettings.recordHostFailure(this);
	    // After a successful load, this activity stops listening, so the task makes no further
	    // callbacks here.
	    connector.removeListener(this);
	}
	
	@Override
	public void onLoadFailed()
	{
		// A cancelled task shows no retry panel; only the loading indicator is hidden.
		if(!connector.isCancelled())
		{
			AppLog.debug("OnlineActivityBase", "can't connect server");
			loadingView.setVisibility(View.VISIBLE);
			
			Button retryButton = (Button) this.findViewById(R.id.buttonRetry);
			retryButton.setOnClickListener(new OnlineActivityHideClickListener(this));
			
			TextView info = (TextView) this.findViewById(R.id.textConnectionInfo);
			
	
			// A connected network means the server could not be reached; otherwise the message
			// points to the missing data connection.
			if(HttpUtil.isNetworkConnected(this))
			{
				info.setText(R.string.cant_connect_server);
			}
			else
			{
				AppLog.debug("OnlineActivityBase", "can't connect server, don't have data connection");
				info.setText(R.string.cant_connect_server_network_issue);
			}
		}
		
		hideLoading();
	}
    final void connectIfNeeded()
    {
    	// A cancelled task is not queued again, and no indicator is shown.
    	if(!connector.isCancelled())
    	{
	    	PlayerManager.getInstance().enqueue(this.connector);
			showLoading();
    	}
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

	@Override
	public void onDestroy()
	{
		// The null check lets a screen whose connector was never set still be destroyed without
		// error.
		if(connector != null)
			connector.removeListener(this);
		super.onDestroy();
	}
    
	@Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
    	// When the task is cancelled, the panel is hidden on resume but keeps its space in the
    	// layout.
    	if(this.connector.isCancelled())
    	{
    		loadingView.setVisibility(View.INVISIBLE);
    	}
        super.onResume();
    }
}
