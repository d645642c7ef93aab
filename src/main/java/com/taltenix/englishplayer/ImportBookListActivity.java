/*
 * Shows the stories of one album, picked by index from the album loader. It queues that album's
 * load as a task on PlayerManager and refreshes the list when the TaskListener callbacks arrive.
 * From the list the user can open a story preview, or import all of the album's tracks into the
 * local library and the database. onCreate sets selectedAlbum once, and the list view, listeners,
 * preview and import all work from it.
 */
package com.taltenix.englishplayer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.taltenix.billing.TaskListener;
import com.taltenix.englishplayer.core.Album;
import com.taltenix.englishplayer.core.AlbumLoader;
import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.MediaLibrary;
import com.taltenix.englishplayer.core.PlayerManager;
import com.taltenix.englishplayer.core.StoryBook;
import com.taltenix.englishplayer.widget.LocalStoryListView;
import com.taltenix.db.Database;

import java.util.List;

public class ImportBookListActivity extends ActivityEx implements TaskListener {

    LocalStoryListView storyListView;
    AlbumLoader albumSource;
    FrameLayout connectionInfo;
    /**
     * Public so that listeners built with this activity can read the album chosen in onCreate.
     */
    public Album selectedAlbum;

    private int pageIndex;
    MediaLibrary storyStore;
	
	@Override
	final public void onLoadFinished()
	{
	 this.hideLoading();
	 // Redraws the list with the tracks that have just loaded; a failed load only hides the
	 // indicator.
	 storyListView.refresh();
	}
	
	@Override
	final public void onLoadFailed()
	{
		hideLoading();
	}

    final void openStoryPreview(StoryBook story)
    {
    	// The album title goes to the preview as "pageName". A null story opens nothing.
    	String name = selectedAlbum.title;
    	if(story != null)
    	{
	    	Intent showContent = new Intent(this, StoryPreviewActivity.class);
	    	// Putting the story in an Intent extra requires StoryBook to be Serializable or
	    	// Parcelable.
	    	showContent.putExtra("storybook",story);
	    	showContent.putExtra("pageName", name);
	        startActivity(showContent);
    	}
    	
    }

    final void importSelectedStories()
    {
     // An album with no tracks saves nothing and shows only the no-story toast.
     if(selectedAlbum.tracks.size() != 0)
     {
      // The album row is updated first, then each track is saved into the "table_mystory" table.
      Database.updateAlbum(PlayerManager.getInstance().database, selectedAlbum);
      for (StoryBook story : selectedAlbum.tracks) {
       Database.saveStory(PlayerManager.getInstance().database, story, "table_mystory");
      }
      List<Album> myAlbums = storyStore.getLocalAlbums(true);
      // Removing before adding moves the album to the end of the local list and avoids a duplicate
      // entry if it was already there.
      myAlbums.remove(selectedAlbum);
      myAlbums.add(selectedAlbum);
      selectedAlbum.ready = true;

      // String.format fills the localized template with the number of tracks, for example 12 for a
      // 12-track album.
      Toast.makeText(this, String.format(getText(R.string.total_story_to_import) + "", selectedAlbum.tracks.size()), Toast.LENGTH_LONG).show();
     }
     else
     {
      Toast.makeText(this, getText(R.string.no_story_to_import), Toast.LENGTH_LONG).show();
     }
    }

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.import_booklist);

        AppSettings.loadHostIndex(this);

        Intent intent = this.getIntent();
        // Defaults to 0 when the caller passes no index.
        this.pageIndex = intent.getIntExtra("page_index", 0);

        albumSource = PlayerManager.getInstance().getAlbumLoader();
        storyStore = PlayerManager.getInstance().getLibrary();
        List<Album> albums = albumSource.getAlbums();
        
        if(albums != null && albums.size() > 0)
        {
	        // Clamps the index to the list: with 5 albums, 7 becomes 4 and -1 becomes 0.
	        if(pageIndex < 0)
	        	pageIndex = 0;
	        else if(pageIndex >= albums.size())
	        	pageIndex = albums.size() - 1;
	
	        selectedAlbum = albums.get(pageIndex);
        }
        
		storyListView = (LocalStoryListView) this.findViewById(R.id.storyListView);
		storyListView.setHideSort(true);
		storyListView.setAlbum(selectedAlbum);
		storyListView.setOnItemClickListener(new ImportBookListItemClickListener(this));
		
		((Button) findViewById(R.id.buttonImport)).setOnClickListener(new ImportBookListOkListener(this));

		connectionInfo = (FrameLayout) this.findViewById(R.id.connectionInfo);

        setMenuResource(R.menu.main_menu);

        // The load is queued only if the album's task is not cancelled. This activity then gets
        // its callbacks, and the loading indicator stays up until onLoadFinished or onLoadFailed
        // hides it.
        if(!selectedAlbum.isCancelled())
        {
	        PlayerManager.getInstance().enqueue(this.selectedAlbum);
	        this.selectedAlbum.addListener(this);
			showLoading();
		}
    }

    

    @Override
    protected void onResume()
    {
        // Redraws the list each time the screen comes back to the front, before the superclass
        // resume runs.
        storyListView.refresh();
        super.onResume();
    }

    
}
