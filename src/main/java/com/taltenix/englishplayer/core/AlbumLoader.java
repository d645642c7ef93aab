/*
 * Scans the MyEnglish folder under the app directory for user albums. The work happens in skip,
 * which builds an Album for each qualifying subdirectory into pendingAlbums and then posts a task
 * that copies them into albums. The Handler is created with the constructing thread's looper, so
 * the posted tasks run on that thread. getAlbums returns the live list, which changes only inside
 * those posted tasks.
 */
package com.taltenix.englishplayer.core;

import android.content.Context;
import android.os.Handler;

import com.taltenix.billing.HttpTask;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class AlbumLoader extends HttpTask {
   private Context context;
   List albums = new ArrayList();
   List pendingAlbums = new ArrayList();
   private Handler handler = new Handler();
   
   public AlbumLoader(Context context) {
      super();
      this.context = context;
   }

   @Override
   public final String getUrl(int index) {
      return AppSettings.getAppDir();
   }

   @Override
   public final void onResponse(int url, InputStream inputstream, int i, int j) {
      
   }

   @Override
   public final int getUrlCount() {
      return 1;
   }

   @Override
   public final void skip() {
      final String root = AppSettings.getAppDir() + "MyEnglish/";
      // listFiles gives null when the folder is missing or is not a directory, which leads to the
      // empty branch below.
      File[] dir = new File(root).listFiles();
      if (dir != null) {
         pendingAlbums.clear();
         for (int i = 0; i < dir.length; i++) {
            // Only directories whose names are longer than three characters count; for example,
            // "Unit1" is taken and "abc" is skipped.
            if (dir[i].isDirectory() && (dir[i].getName().length() > 3)) {
               // the key file path is built but not used further
               String keyFileName = "Album" + ((AppSettings.getDeviceId(context) + dir[i].getName()).hashCode() + 19732) + ".epk";
               new File(dir[i].getPath() + "/" + keyFileName);
               Album album = new Album(dir[i].getPath());
               album.albumId = "My" + dir[i].getName();
               album.title = dir[i].getName();
               album.scanned = true;
               album.setUrl(dir[i].getPath());
               // The same cover.jpg path is passed as both cover arguments.
               album.setCover(dir[i].getPath() + "/cover.jpg", dir[i].getPath() + "/cover.jpg",true);
               pendingAlbums.add(album);
            }
         }
         handler.post(new AlbumLoadDoneTask(this));
         return;
      } else {
         // On this path pendingAlbums is left as it was and albums is emptied.
         handler.post(new AlbumLoadEmptyTask(this));
         return;
      }

   }

   @Override
   public final int getTimeout() {
      return 0;
   }

   public final List getAlbums() {
      return albums;
   }
}
