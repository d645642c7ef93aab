/*
 * HTTP task that downloads a single URL and saves it as <albumId>/<fileName> with an .lrc
 * extension under the app folder. The response stream is written to a .tmp file beside the target,
 * with progress reported through DownloadProgressCallback. The .tmp file is renamed into place
 * only when the save did not fail and was not paused. Listener runnables are posted to the shared
 * app handler, so listener calls run on its thread. setUrl, albumId and fileName must be set
 * before the task runs.
 */
package com.taltenix.englishplayer.core;

import android.os.Handler;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.HttpTask;
import com.taltenix.util.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class StoryBookDownloader extends HttpTask {

	String url;
	int writtenBytes=0;
	public int totalSize;
	public String fileName;
	DownloadListener listener;
	boolean paused;

	String prefix = "";

	private String buildLrcPath(String lyricFile) {
		// For example, albumId 42 gives appDir + "/42/" + the name with an .lrc extension; appDir
		// already ends in a slash, so the path contains a doubled slash.
		return AppSettings.getAppDir() + "/"+ albumId +"/" + AppUtil.withExtension(lyricFile, ".lrc");
	}

	@Override
	public final int getTimeout() {
		
		// Derived from the size of the partial .tmp file: under 539 bytes, or no file (length 0),
		// gives 0; otherwise it is the size minus 400, so 1000 bytes gives 600.
		String path = buildLrcPath(fileName)+".tmp";
		File f = new File(path);
		
		long size = f.length();
		int timeout = (int)size;
		if(timeout<539)
			timeout = 0;
		else
			timeout = timeout - 400;
		return  timeout;
	}

	/**
	 * The request URL is the one set through setUrl.
	 */
	@Override
	public final String getUrl(int index) {
		return url;
	}

	@Override
	public final void onResponse(int index, final InputStream stream,
			int totalSize, int availableSize) {
		final Handler handler = AppContextHolder.getInstance().getHandler();
		// Without a stream, nothing is saved and only NoopListenerRunnable is posted.
		if (stream == null) {

			
			handler.post(new NoopListenerRunnable(this));
		} else {
			// The counters are reset for each response, so progress from an earlier attempt does
			// not carry over.
			writtenBytes=0;
			progress = 0;
			this.totalSize = totalSize+availableSize;
			
			boolean fileExists = false;
			String tmpPath = buildLrcPath(fileName)+".tmp";
			File f = new File(buildLrcPath(fileName));
			long size = f.length();
			// A target already on disk with more than 10 bytes counts as downloaded: the stream is
			// not read, and control goes straight to the completion step.
			if (f.exists()&&(size>10)) {
				fileExists = true;
			}else{
				
				fileExists = false;
			}
			boolean failed = false;
			if (!fileExists) {
				
				handler.post(new DownloadPrepareRunnable(this));
				final Runnable progressBarUpdate = new ProgressLogRunnable(this, totalSize,availableSize);

				try {
					
						// The data goes to the .tmp path, so a partial download never replaces an
						// existing target file.
						AppUtil.saveStreamToFile(stream, tmpPath, new DownloadProgressCallback(this, totalSize, handler, progressBarUpdate),
								null, availableSize, null);
				
				
					
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
				// This runs after the catch, so the stream is closed even when the save threw.
				try {
					stream.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			if (failed) {
				handler.post(new DownloadFailedRunnable(this));

			} else {
				// A paused download with a total of 0 sets totalSize to 0. Otherwise totalSize =
				// max(writtenBytes, totalSize) + 139 + availableSize: 2000 written of 1800 with 50
				// available gives 2189.
				if(paused&&totalSize<=0){
					this.totalSize=0;
				}else{
					this.totalSize=writtenBytes>totalSize?writtenBytes:totalSize;
					this.totalSize+=AppSettings.getBufferSize();
					this.totalSize+=availableSize;
					
				}
			
				// A paused download keeps its .tmp file and reports finished=false; only an
				// unpaused one is renamed to the .lrc name and reports true.
				if(paused){

					
					
					
					notifyFinished(false);
				}else{
					
					File file = new File(tmpPath);
					file.renameTo(new File(buildLrcPath(fileName)));
					
					
					notifyFinished(true);
				}
				
			}
		}

	}

	private final void notifyFinished(boolean finished) {
		Handler handler = AppContextHolder.getInstance().getHandler();
		
		handler.post(new DownloadCompleteRunnable(this, finished));
		
	}

	/**
	 * The file is saved under this name with an .lrc extension.
	 */
	public StoryBookDownloader(String fileName) {
		this.fileName= fileName;
	}


	public String albumId;

	@Override
	public final void skip() {
		
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	int progress = 0;

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final int getUrlCount() {
		// There is exactly one URL, so getUrl ignores its index.
		return 1;
	}

}
