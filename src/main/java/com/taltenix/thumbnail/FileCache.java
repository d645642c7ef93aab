/*
 * Stores thumbnails as JPEG files in an external cache directory and reads them back by key.
 * getCachePath maps a key to a file name, and both writeToCache and loadBitmap go through it, so a
 * write and a later read hit the same file. enqueue puts thumbnails on a blocking queue and starts
 * a CacheWriteThread when none is running; that thread writes them one at a time. The running flag
 * is guarded by this object's monitor and shared with the thread.
 */
package com.taltenix.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class FileCache {
	private static FileCache instance;

	private String cacheDir;

	private Thread thread;

	private boolean running;

	/**
	 * Consumed by CacheWriteThread through take(); CachedThumbnail does not override equals, so
	 * the contains() check in enqueue matches only the same object.
	 */
	BlockingQueue queue = new LinkedBlockingQueue<CachedThumbnail>();

	private FileCache() {
		// Builds the path by hand below API level 8, where getExternalCacheDir is not available;
		// the two branches use different subdirectories.
		if (Build.VERSION.SDK_INT < 8) {
			File sdcard = Environment.getExternalStorageDirectory();
			cacheDir = sdcard.getAbsolutePath() + "/Android/"
					+ AppContextHolder.getInstance().getContext()
							.getPackageName() + "/cache/";
		} else {
			cacheDir = AppContextHolder.getInstance().getContext()
					.getExternalCacheDir() + "/.thumbnail/";
		}

		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdirs(); //creates parents if needed
	}

	public static FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/**
	 * Returns early for null, bitmap-less or already-written thumbnails; the stored cache path is
	 * the source URL, which getCachePath turns into a file path here.
	 */
	void writeToCache(CachedThumbnail thumbnail) {
		if (thumbnail == null || thumbnail.getBitmap() == null
				|| thumbnail.isWritten())
			return;

		// 写到缓存里
		Bitmap bm = thumbnail.getBitmap();
		if (bm != null) {
			String path = getCachePath(thumbnail.getCachePath());
			if (path == null)
				return;

			File file = new File(path);

			// An existing file over 1024 bytes counts as a good cached image and is kept; a
			// smaller one is deleted and rewritten.
			if (file.exists()) {
				if (file.length() > 1024) {
					return; //跳过，不覆盖
				}
				// 删除1K以下的文件
				file.delete();
			}
			try {
				file.createNewFile();
			} catch (IOException e1) {
				return;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encodes into memory first, so the file gets bytes only if JPEG encoding at quality
			// 90 succeeds; an empty file left by createNewFile is under 1024 bytes and is replaced
			// on the next attempt.
			if (bm.compress(Bitmap.CompressFormat.JPEG, 90, baos)) {
				try (FileOutputStream fos = new FileOutputStream(path)) {
					fos.write(baos.toByteArray());
				} catch (FileNotFoundException e) {
					//ignore
				} catch (IOException e) {
					// a partly written file would later load as a broken thumbnail
					file.delete();
				} catch (Exception e) {
					//ignore
				}
			}
		}
	}

	/**
	 * Hex-encodes the MD5 digest of the UTF-8 bytes with Integer.toHexString per byte and no
	 * padding, so the 16 bytes give 16 to 32 characters. Returns null on any failure, and
	 * getCachePath passes that on.
	 */
	private static String md5(String s) {
		try {
			// Create MD5 Hash
			byte[] bytes = s.getBytes("UTF-8");
			byte[] result = new byte[16];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes, 0, bytes.length);
			int hashResultSize = digest.digest(result, 0, result.length);

			StringBuilder stringBuffer = new StringBuilder();
			for (int i = 0; i < hashResultSize; ++i) {
				int bint = 0xff & result[i];
				stringBuffer.append(Integer.toHexString(bint));
			}
			return stringBuffer.toString();
		} catch (UnsupportedEncodingException ex) {
			AppLog.debug("FileCacheManager", "UnsupportedEncodingException caught: " + ex.getMessage());
			return null;
		} catch (NoSuchAlgorithmException ex) {
			AppLog.debug("FileCacheManager", "NoSuchAlgorithmException caught: " + ex.getMessage());
			return null;
		} catch (DigestException ex) {
			AppLog.debug("FileCacheManager", "DigestException caught: " + ex.getMessage());
			return null;
		}
	}

	synchronized void setRunning(boolean running) {
		this.running = running;
	}

	private synchronized boolean isRunning() {
		return running;
	}

	/**
	 * Returns null when the key cannot be mapped or when decodeFile cannot read the file.
	 */
	public final Bitmap loadBitmap(String url) {
		String path = getCachePath(url);
		if (path == null)
			return null;

		return BitmapFactory.decodeFile(path);
	}

	/**
	 * A key over 30 characters starting with "http" loses its first 20 characters; then each of .
	 * : / , % ? & = becomes '-'. A result over 180 characters is replaced by its MD5 hex. The name
	 * is appended to cacheDir, which ends in '/'.
	 */
	final String getCachePath(String url) {
		String path = url;

		if (path.length() > 30 && path.startsWith("http"))
			path = path.substring(20);

		path = path.replaceAll("[.:/,%?&=]", "-");

		if (path.length() > 180) {
			path = md5(path);
			if (path == null)
				return null;
		}

		path = cacheDir + path;

		return path;
	}

	public final void enqueue(CachedThumbnail thumbnail) {
		if (!queue.contains(thumbnail)) {
			queue.add(thumbnail);

			// Starts a writer if none was made or the last one has stopped; setRunning(true) comes
			// before start() so a second enqueue right after does not spawn another thread before
			// run() sets the flag itself.
			if (thread == null || !isRunning()) {
				thread = new Thread(new CacheWriteThread(this));
				thread.setPriority(Thread.MIN_PRIORITY);
				setRunning(true);
				thread.start();
			}
		}
	}
}
