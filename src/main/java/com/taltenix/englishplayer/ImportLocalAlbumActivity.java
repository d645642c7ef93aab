/*
 * Lists the albums that the album loader offers for import and opens the story list of an album
 * when it is tapped. onCreate queues the loader task and waits for its callbacks. Each callback
 * marks albums already in the local library as ready, shows or hides an info panel depending on
 * whether any albums exist, and refreshes the list. The albums field is the same list object given
 * to the list view, so marking an album ready changes what the list shows on refresh.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltenix.billing.CreditTracker;
import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AlbumLoader;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.widget.AlbumListView;

import java.util.List;

public class ImportLocalAlbumActivity extends ActivityEx implements TaskListener {

    AlbumListView albumListView;
    AlbumLoader albumSource;
	CreditTracker loader;
	
	FrameLayout importInfoView;
	List<Album> albums;

	// Opens the album at the given position, clamped to the last album.
	final void openAlbum(int position)
	{
		if(albumSource.getAlbums().size() > 0)
		{
			// With 6 albums, a position of 9 opens index 5, and a position of 3 opens index 3.
			int index = position >= albumSource.getAlbums().size() ? albumSource.getAlbums().size() - 1 : position;
			Intent intent = new Intent(this, ImportBookListActivity.class);
			// ImportBookListActivity reads this index as "page_index".
			intent.putExtra("page_index", index);
			startActivity(intent);
		}
	}
	
	private void ensureLoader()
	{
		if(loader == null)
		{
			// Fetched lazily here and again in onResume, so the ad manager is fetched once and
			// then kept in the field.
			loader = PlayerManager.getInstance().getAdManager();
		}
	}
	private void updateEmptyView()
	{
		List<Album> myAlbums = PlayerManager.getInstance().getLibrary().getLocalAlbums(false);
		for(Album al : albums)
		{
			// contains relies on Album.equals to find albums already imported.
			if(myAlbums.contains(al))
				al.ready = true;
		}
		// The info panel is shown only while the loader's list is empty.
		if(albums.size() == 0)
		{
			importInfoView.setVisibility(View.VISIBLE);
		}
		else
		{
			importInfoView.setVisibility(View.GONE);
		}
	}
	@Override
	final public void onLoadFinished()
	{
		this.hideLoading();
		updateEmptyView();
		albumListView.refresh();
	}
	
	@Override
	final public void onLoadFailed()
	{
		// A failed load gets the same handling as a finished one, so the panel and list show
		// whatever albums are present.
		this.hideLoading();
		updateEmptyView();
		albumListView.refresh();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_album);

        albumListView = (AlbumListView) this.findViewById(R.id.storyListView);

        albumSource = PlayerManager.getInstance().getAlbumLoader();
        albums = albumSource.getAlbums();
        albumListView.setAlbums(albums, true);
        
        albumListView.setOnItemClickListener(new ImportLocalAlbumItemClickListener(this));
        importInfoView = (FrameLayout) this.findViewById(R.id.importInfo);
        
		this.ensureLoader();
        setMenuResource(R.menu.main_menu);
        
        TextView title = (TextView) this.findViewById(R.id.textTitle);
		title.setText(R.string.import_album);
        
        // If the loader is cancelled, nothing is queued and the panel is set at once from the
        // current list.
        if(!albumSource.isCancelled())
        {
        	albumSource.addListener(this);
	        PlayerManager.getInstance().enqueue(albumSource);
			showLoading();
        }
        else
        {
        	updateEmptyView();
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
    	// Fetches the ad manager on resume too, in case it was not available during create.
    	this.ensureLoader();

    	if(albumListView != null)
    	{
	        //刷新专辑列表
	        albumListView.refresh();
    	}
        super.onResume();
    }

}
