/*
 * Keeps decoded thumbnails in a bounded in-memory map keyed by URL and fills it from the disk
 * cache, HTTP, MediaStore, EXIF data or the image file. getThumbnail answers on the caller's
 * thread from memory or the disk cache only. enqueue queues a TaskConfig for
 * ThumbnailDecodeThread, which runs the full load and then notifies listeners through
 * ThumbnailHandler. New bitmaps that are not yet on disk are handed to FileCache for background
 * writing. Once the map grows past maxSize, the eighth with the oldest timestamps is evicted.
 */
package com.taltenix.thumbnail;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.TaskConfig;
import com.taltenix.util.AppLog;
import com.taltenix.util.ExifThumbnail;
import com.taltenix.util.HttpException;
import com.taltenix.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ThumbnailManager {

	private static ThumbnailManager instance;

	/**
	 * Target size in pixels for EXIF and sampled file decoding.
	 */
	private int width = 140;

	private int height = 140;

	// read and written by the decode thread and the UI thread
	private static Map cache = Collections.synchronizedMap(new HashMap());

	ArrayList listeners = new ArrayList();

	static String TAG = "ThumbnailManager";

	static int MSG_UPDATE = 1;

	/**
	 * Eviction starts only once the map size exceeds this value, and each round removes maxSize/8
	 * entries: 31 with the default 250.
	 */
	public long maxSize = 250;

	private Thread decodeThread;

	private boolean paused = false;

	BlockingQueue requestQueue = new LinkedBlockingQueue();

	Handler handler = new ThumbnailHandler(this);

	private boolean decoding = false;

	ContentResolver contentResolver;

	private ThumbnailManager() {
		contentResolver = AppContextHolder.getInstance().getContext()
				.getContentResolver();
	}

	public static ThumbnailManager getInstance() {
		if (instance == null) {
			instance = new ThumbnailManager();
		}
		return instance;
	}

	/**
	 * Runs on the decode thread when diskOnly is false; with diskOnly it only tries the disk cache
	 * and returns without caching if that misses.
	 */
	final void loadThumbnail(TaskConfig task, boolean diskOnly) {
		// Skips null URLs and URLs already in memory, so repeated requests never decode twice.
		if (null != task.thumbnailUrl && (!cache.containsKey(task.thumbnailUrl))) {
			CachedThumbnail cmodel = new CachedThumbnail(task.thumbnailUrl);

			Bitmap thumbnail = null;

			// Disk-only mode never stores a miss, so a later full decode can still fill this URL.
			if (diskOnly) {
				if (paused)
					return;

				thumbnail = FileCache.getInstance().loadBitmap(task.thumbnailUrl);

				if (thumbnail == null)
					return;

				cmodel.setWritten(true);

			} else if (task.thumbnailUrl.startsWith("http://")
					|| task.thumbnailUrl.startsWith("https://")) {
				InputStream in = null;
				try {
					in = HttpUtil.openHttpStream(task.thumbnailUrl, "", null, 0);
				} catch (HttpException e) {
					e.printStackTrace();
				}
				AppLog.debug("ImageUtils", "decoding request wxh:0x0");
				BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
				boundsOptions.inJustDecodeBounds = true;
				thumbnail = BitmapFactory.decodeStream(in);
				try {
					if (in != null)
						in.close();
				} catch (IOException e) {
				}
				if (null != thumbnail) {
					AppLog.debug("ImageUtils", "decoding bitmap size:"
							+ thumbnail.getWidth() + "x" + thumbnail.getHeight());
				}
				// A network result is marked unwritten so it is queued for the disk cache below.
				if (null != thumbnail) {
					cmodel.setWritten(false);
				}
			} else {
				if (!paused) {
					thumbnail = FileCache.getInstance().loadBitmap(task.thumbnailUrl);
					if (thumbnail != null) {
						cmodel.setWritten(true);
					}
				}
				// mediaId is a MediaStore video id for a video, otherwise an image id.
				if (task.video) {
					if (null == thumbnail && task.mediaId > 0) {
						//look at media database
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 1;
						thumbnail = MediaStore.Video.Thumbnails.getThumbnail(
								contentResolver, task.mediaId,
								MediaStore.Video.Thumbnails.MICRO_KIND, options);
						if (null != thumbnail) {
							// A MediaStore thumbnail counts as written, so it is not copied into
							// the file cache.
							cmodel.setWritten(true);
						}
					}
				} else {
					if (null == thumbnail && task.mediaId > 0) {
						//look at media database
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 1;
						thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
								contentResolver, task.mediaId,
								MediaStore.Images.Thumbnails.MICRO_KIND, options);
						if (null != thumbnail) {
							cmodel.setWritten(true);
						}
					}

					if (null == thumbnail) {
						thumbnail = ExifThumbnail.decodeThumbnail(task.thumbnailUrl,
								width, height);
						if (null != thumbnail) {
							cmodel.setWritten(false);
						}
					}

					// Example: a 4000x3000 file with a 140x140 request gives sampleW = 4000/140 =
					// 28 and sampleH = 3000/140 = 21; both requests are below 600, so inSampleSize
					// = (21+28)/2 = 24.
					if (null == thumbnail) {
						String path = task.thumbnailUrl;
						int reqWidth = width;
						int reqHeight = height;
						AppLog.debug("ImageUtils", "decoding request wxh:" + reqWidth + "x" + reqHeight);
						// read the image size first to pick a sample size
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						if (reqWidth > 0 && reqHeight > 0) {
							BitmapFactory.decodeFile(path, options);
							AppLog.debug("ImageUtils", "image wxh:" + options.outWidth + "x" + options.outHeight);
							if (options.outWidth > 0 && options.outHeight > 0) {
								int sampleW;
								if (reqWidth > 0 && reqWidth < options.outWidth) {
									sampleW = options.outWidth / reqWidth;
								} else {
									sampleW = 1;
								}
								int sampleH;
								if (reqHeight > 0 && reqHeight < options.outHeight) {
									sampleH = options.outHeight / reqHeight;
								} else {
									sampleH = 1;
								}
								AppLog.debug("ImageUtils", "iSampleSizeW:" + sampleW + "  iSampleSizeH:" + sampleH);
								if (reqWidth < 600 && reqHeight < 600) {
									options.inSampleSize = (sampleH + sampleW) / 2;
								} else {
									// For requests of 600 or more, the larger ratio is used so
									// that neither decoded side is much bigger than requested.
									options.inSampleSize = sampleH <= sampleW ? sampleW : sampleH;
								}
								AppLog.debug("ImageUtils", "decoding sample size:" + options.inSampleSize);
								options.inJustDecodeBounds = false;
								thumbnail = BitmapFactory.decodeFile(path, options);
							}
						} else {
							thumbnail = BitmapFactory.decodeFile(path);
						}
						if (thumbnail != null) {
							AppLog.debug(TAG, "thumbnail:"
									+ thumbnail.getWidth() + "x"
									+ thumbnail.getHeight());
							cmodel.setWritten(false);
						}
					}
				}
			}

			// In this full-load path the entry is stored even when every source failed, leaving a
			// null bitmap; containsKey then stops later loads for that URL.
			cmodel.setBitmap(thumbnail);
			cmodel.setCachePath(task.thumbnailUrl);

			//put in cache
			if (cache.size() > maxSize) {
				evictOldest();
			}
			cache.put(task.thumbnailUrl, cmodel);

			//write off-memory cache
			if (!paused && (!cmodel.isWritten())) {
				FileCache.getInstance().enqueue(cmodel);
			}
		}
	}

	synchronized void setDecoding(boolean decoding) {
		this.decoding = decoding;
	}

	private void evictOldest() {
		ArrayList thumbnails = new ArrayList();
		// Copies the values under the map's lock because iterating a synchronizedMap needs manual
		// synchronization; the sort then puts the least recently used entries first.
		synchronized (cache) {
			for (Iterator it = cache.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				thumbnails.add(cache.get(key));
			}
		}

		Collections.sort(thumbnails, new TimestampComparator(this));

		//evict oldest 1/8
		for (int i = 0; i < this.maxSize / 8; i++) {
			CachedThumbnail thumbnail = (CachedThumbnail) thumbnails.get(0);
			if (thumbnail != null) {
				cache.remove(thumbnail.url);
				thumbnails.remove(0);
			}
		}

	}

	private synchronized boolean isDecoding() {
		return decoding;
	}

	/**
	 * A hit refreshes the timestamp used for eviction. A miss tries only the disk cache on this
	 * thread, so the result is null until enqueue has decoded the thumbnail.
	 */
	public final CachedThumbnail getThumbnail(TaskConfig task) {
		CachedThumbnail thumbnail = null;

		if (task != null && task.thumbnailUrl != null) {
			thumbnail = (CachedThumbnail) cache.get(task.thumbnailUrl);

			if (thumbnail != null) {
				thumbnail.timestamp = System.currentTimeMillis();
			} else { //decode immediately
				loadThumbnail(task, true);
				thumbnail = (CachedThumbnail) cache.get(task.thumbnailUrl);

			}
		}
		return thumbnail;
	}

	public final void addListener(ThumbnailListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	/**
	 * FIFO take() removes the oldest requests, leaving only the most recently added one queued.
	 */
	public final void drainQueue() {
		while (requestQueue.size() > 1) {
			try {
				requestQueue.take();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final void enqueue(TaskConfig task) {
		// The duplicate check uses TaskConfig's equals; the decoding flag is set before start()
		// for the same reason as in FileCache.enqueue.
		if (!requestQueue.contains(task)) {
			requestQueue.add(task);
			if (decodeThread == null || !isDecoding()) {
				decodeThread = new Thread(new ThumbnailDecodeThread(this));
				setDecoding(true);
				decodeThread.start();
			}
		}
	}

	public final void removeListener(ThumbnailListener listener) {
		if (listener != null)
			listeners.remove(listener);
	}
}
