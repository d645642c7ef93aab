/*
 * Main album screen. It lists the local library's albums and offers a menu to open settings or the
 * import screen. Back asks for confirmation before exiting. Tapping an album opens
 * BookListActivity at that index. On each resume, an info panel is shown when the album list is
 * empty, and the list is refreshed. onCreate also marks the settings as initialized, clears the
 * first-run flag and starts the managers of a third-party ad SDK. As a TaskListener, a finished
 * load hides the indicator and refreshes the list, while a failed one only hides the indicator.
 */
package com.taltenix.englishplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.taltenix.billing.CreditTracker;
import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.widget.AlbumListView;

import java.util.List;
import java.util.Locale;

public class MyAlbumActivity extends ActivityEx implements TaskListener {

    AlbumListView albumListView;
    MediaLibrary storyStore;
    CreditTracker loader;

	// Opens the album at the given position, clamped to the last album.
	final void openAlbum(int position)
	{
		if(storyStore.getLocalAlbums(false).size() > 0)
		{
			// With 3 albums, a position of 4 opens index 2; the count comes from
			// getLocalAlbums(false).
			int index = position >= storyStore.getLocalAlbums(false).size() ? storyStore.getLocalAlbums(false).size() - 1 : position;
			Intent intent = new Intent(this, BookListActivity.class);
			// BookListActivity gets the clamped index as "page_index".
			intent.putExtra("page_index", index);
			startActivity(intent);
		}
	}
    
	private void ensureLoader()
	{
		if(loader == null)
		{
			// Fetched lazily; onCreate and onResume both call this, so the manager is kept after
			// the first fetch.
			loader = PlayerManager.getInstance().getAdManager();
		}
	}
	/**
	 * A raw List holding the albums from getLocalAlbums(true), the same object given to the list
	 * view; onResume reads its size.
	 */
	List albums;
	FrameLayout importInfoView;
	
	final void openImportAlbum()
	{
    	Intent intent = new Intent(this, ImportLocalAlbumActivity.class);
        startActivity(intent);
	}
	
	@Override
	final public void onLoadFinished()
	{
		this.hideLoading();
		albumListView.refresh();
   	}
	
	@Override
	final public void onLoadFailed()
	{
		this.hideLoading();
	}


	@Override
	public void onBackPressed()
	{
        // Back does not close the screen by itself. It only shows this dialog, and what follows is
        // left to the Yes and No listeners.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit_confirmation)
                .setTitle(R.string.app_name)
                .setPositiveButton(getString(R.string.Yes), new MyAlbumFinishDialogListener(this))
                .setNegativeButton(getString(R.string.No), new MyAlbumCancelDialogListener(this));
        builder.create().show();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_album_layout);

        albumListView = (AlbumListView) this.findViewById(R.id.storyListView);

        storyStore = PlayerManager.getInstance().getLibrary();
        importInfoView = (FrameLayout) this.findViewById(R.id.importInfo);
        
        View listFooter = LayoutInflater.from(this).inflate(R.layout.list_cmd_footer, null);
        // The command row is added as a header, so it sits above the albums. Its button is then
        // hidden with GONE.
        albumListView.addHeaderView(listFooter);
        Button loadButton = (Button) listFooter.findViewById(R.id.buttonCmd);
        loadButton.setText(this.getText(R.string.import_album) + ">>");
        loadButton.setOnClickListener(new MyAlbumRefreshClickListener(this));
        loadButton.setVisibility(View.GONE);
        
        // Uses getLocalAlbums(true), whereas openAlbum counts with getLocalAlbums(false).
        albums = storyStore.getLocalAlbums(true);
        
        albumListView.setAlbums(albums, true);
        albumListView.setOnItemClickListener(new MyAlbumItemClickListener(this));
        Button buttonMybook = (Button) findViewById(R.id.buttonMybook);
        // INVISIBLE hides the button but keeps its space in the layout.
        buttonMybook.setVisibility(View.INVISIBLE);
        
        Button buttonStore = (Button) findViewById(R.id.buttonStore);
        buttonStore.setOnClickListener(new MyAlbumRetryClickListener(this));
        
		this.ensureLoader();
        setMenuResource(R.menu.my_album_menu);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        Locale.CHINA.getCountry();
        Locale.TAIWAN.getCountry();
        // Marks the settings as initialized and clears the static first-run flag each time this
        // screen is created.
        AppSettings.markInitialized();
        AppSettings.firstRun = false;
        // Starts the offers manager and the ad manager of the third-party ad SDK with the app's id
        // and secret.
        net.youmi.android.appoffers.AppOffersManager.init(this, "YOUMI_APP_ID", "YOUMI_APP_SECRET");
        net.youmi.android.AdManager.init(this, "YOUMI_APP_ID", "YOUMI_APP_SECRET", 30, false);
        
        // Sets the receiverEnabled flag inherited from ActivityEx.
        receiverEnabled = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
        // Handled items return true; unknown ids go to the superclass.
        case R.id.settings:
            openSettings();
            return true;
        case R.id.import_album:
            openImportAlbum();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy()
    {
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
    	this.ensureLoader();
    	// The panel is shown when the album list is empty and hidden otherwise, checked again on
    	// every resume.
    	if(albums.size() == 0)
    	{
    		importInfoView.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		importInfoView.setVisibility(View.GONE);
    	}

    	if(albumListView != null)
    	{
	        //刷新专辑列表
	        albumListView.refresh();
    	}
        super.onResume();
    }


}
