/*
 * Static helpers for file names, saving a stream to a file with resume and mirroring, per-story
 * marker files, pass checks and package queries. saveStreamToFile and copyFileTo both write into a
 * caller-owned OutputStream, which neither closes. hasStoryFile and ensureStoryFile build the same
 * marker path from the story id and device id, so a marker created by one is the file the other
 * tests.
 */
package com.taltenix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.taltenix.englishplayer.core.AppSettings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class AppUtil {
	/**
	 * Reads the rest of the stream as text in the platform default charset and closes the stream.
	 * The first three bytes are dropped whether or not they are a byte order mark. readLine strips
	 * line terminators, so lines are joined with no separator: "a\nb" becomes "ab".
	 */
	public static String readTextAfterBom(InputStream in) throws IOException {
		// skip 3 bytes of the BOM
		for (int i = 0; i < 3; ++i)
			in.read();

		final StringBuilder buffer = new StringBuilder();
		final BufferedReader tReader = new BufferedReader(new InputStreamReader(
				in), 1000);
		String line = tReader.readLine();
		while (line != null) {
			buffer.append(line);
			line = tReader.readLine();
		}
		in.close();

		return buffer.toString();
	}

	/**
	 * Strips any directory part, then the last extension, so "x/song.v2.mp3" gives "song.v2". The
	 * check dotIdx > 0 keeps a leading dot, so ".hidden" is returned unchanged.
	 */
	public static String getBaseName(String fileName) {
		int slashIdx = fileName.lastIndexOf("/");
		if (slashIdx >= 0)
			fileName = fileName.substring(1 + slashIdx);
		final int dotIdx = fileName.lastIndexOf(".");
		if (dotIdx > 0)
			fileName = fileName.substring(0, dotIdx);
		return fileName;
	}

	/**
	 * Keeps only the file-name part and appends suffix unless it is already there: "dir/song" with
	 * ".mp3" gives "song.mp3".
	 */
	public static String withExtension(String fileName, String suffix) {
		int slashIdx = fileName.lastIndexOf("/");
		if (slashIdx >= 0)
			fileName = fileName.substring(1 + slashIdx);
		if (!fileName.endsWith(suffix))
			fileName += suffix;
		return fileName;
	}

	/**
	 * The callback gets the running count of bytes read from stream in this call, with padding and
	 * existOffset not counted; a false return stops the copy. Each 4096-byte chunk is followed by
	 * a 10 ms sleep, so an interrupt surfaces as InterruptedException.
	 */
	public static void saveStreamToFile(InputStream stream, String filePath,
			ProgressCallback callback, byte[] padding,
			int existOffset, OutputStream copyTo) throws IOException,
			InterruptedException {
		if (stream == null)
			return;

		// make dir
		{
			String dir = null;
			int slashIdx = filePath.lastIndexOf("/");
			if (slashIdx >= 0) {
				dir = filePath.substring(0, slashIdx);
			} else {
				// With no slash the file is in the current directory.
				dir = ".";
			}
			File dirFile = new File(dir);
			if (!dirFile.exists())
				dirFile.mkdirs();

		}

		File file = new File(filePath);
		byte[] buffer = new byte[4096];
		int len;
		int rltSize = 0;// bytes read from the stream
		int totalsize = stream.available();
		// A zero offset starts a fresh file: it is truncated, padding is written first, then the
		// stream.
		if (existOffset == 0) {
			FileOutputStream oStream = new FileOutputStream(file);
			if (padding != null)
				oStream.write(padding, 0, padding.length);
			while ((len = stream.read(buffer, 0, buffer.length)) != -1) {
				AppLog.debug("AppUtil", "++++++Read bytes:" + rltSize);
				rltSize += len;
				oStream.write(buffer, 0, len);
				if (copyTo != null)
					copyTo.write(buffer, 0, len);
				if (callback != null && rltSize > 0)
					if (!callback.onProgress(rltSize)) {
						AppLog.debug("AppUtil", "!!!!cancel:" + rltSize);
						break;
					}
				Thread.sleep(10);
				Thread.yield();
			}
			AppLog.debug("AppUtil", "++++++Read bytes finish:" + rltSize);
			oStream.close();
		} else {
			boolean padded = false;
			RandomAccessFile rnd = new RandomAccessFile(file, "rw");
			if (copyTo != null) {
				// copy the already downloaded part first
				if (padding != null) {
					rnd.seek(padding.length);
					padded = true;
				}
				byte[] localBuffer = new byte[4096];
				int lLen, lRltSize = 0;
				int readlen = 0;
				// Sends the first existOffset bytes already in the file to copyTo, starting after
				// the padding if there is any, in pieces of at most 4096 bytes. For example, an
				// existOffset of 5000 reads 4096, then 904, then stops when readlen reaches 0.
				if (existOffset > localBuffer.length) {
					readlen = localBuffer.length;
				} else {
					readlen = existOffset;
				}
				while ((lLen = rnd.read(localBuffer, 0, readlen)) != -1) {
					AppLog.debug("AppUtil", "++++++Read bytes:" + lLen
							+ " len:" + readlen);
					copyTo.write(localBuffer, 0, lLen);
					lRltSize += lLen;
					if (existOffset - lRltSize > localBuffer.length) {
						readlen = localBuffer.length;
					} else {
						readlen = existOffset - lRltSize;
					}
					AppLog.debug("AppUtil", "++++++next len:" + readlen);
					if (readlen <= 0)
						break;
					Thread.sleep(10);
					Thread.yield();
				}
				// The read loop moved the file pointer, so it is put back at the end of the
				// existing data, padding included, before new bytes are appended.
				if (padded) {
					rnd.seek(padding.length + existOffset);
				} else {
					rnd.seek(existOffset);
				}
			} else {
				if (padding != null) {
					rnd.seek(padding.length + existOffset);
				} else {
					rnd.seek(existOffset);
				}
			}

			while ((len = stream.read(buffer, 0, buffer.length)) != -1) {
				rltSize += len;
				rnd.write(buffer, 0, len);
				if (copyTo != null) {
					copyTo.write(buffer, 0, len);
					AppLog.debug("AppUtil", "++++++write buffer:" + len);
				}
				if (callback != null && rltSize > 0)
					if (!callback.onProgress(rltSize)) {
						break;
					}

				Thread.sleep(10);
				Thread.yield();
			}
			rnd.close();

		}

		// Reports the final count once more when available() was positive at the start, even after
		// a cancel.
		if (callback != null && totalsize > 0)
			callback.onProgress(rltSize);
	}
	
	/**
	 * Skips from bytes, plus a header for .shd/.epd files, then copies the rest; I/O errors are
	 * swallowed.
	 */
	public static void copyFileTo(OutputStream copyTo, String srcFile, long from) {
		if (copyTo == null || srcFile == null)
			return;
		final File file = new File(srcFile);
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(file));
			in.skip(from);
			// shd/epd files start with a 139-byte header that is skipped
			if (file.getName().endsWith(".shd") || file.getName().endsWith(".epd"))
				in.skip(AppSettings.getBufferSize());
			byte[] buf = new byte[4096];
			while (true) {
				int len = in.read(buf);
				if (len == -1)
					break;
				copyTo.write(buf, 0, len);
			}
		} catch (IOException e) {
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}
	
	/**
	 * Missing prefs read as "". Both checks must pass: the stored pass contains the device id, and
	 * Hasher.verify accepts the stored appid.
	 */
	public static boolean isPassValid(Context context) {
		String humanPass = Prefs.getString(context, "pass", "");
		String sign = Prefs.getString(context, "appid", "");
		String deviceId = AppSettings.getDeviceId(context);

		return humanPass.contains(deviceId)
				&& Hasher.verify(sign, deviceId);
	}

	/**
	 * Falls back to a fixed string when ANDROID_ID is null.
	 */
	private static String getDeviceId(Context context) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceId == null)
			deviceId = "taltenix";

		return deviceId;
	}
	
	/**
	 * A null or empty id counts as present. The path is appDir with no separator added, then
	 * "story", the hashCode of id plus device id, then ".stk"; a hashCode of -42 gives
	 * "story-42.stk".
	 */
	public static boolean hasStoryFile(Context context, String aStoryId) {
		if (aStoryId == null || aStoryId.length() == 0)
			return true;

		final String appDir = AppSettings.getAppDir();
		String deviceId = getDeviceId(context);
		String key = aStoryId + deviceId;
		String blob = "story" + key.hashCode();
		File file = new File(appDir + blob + ".stk");
		return file.exists();
	}

	/**
	 * 
	 * @param aStoryId
	 * @return true if story has file(and privilege)
	 */
	public static boolean hasStory(Context context, String aStoryId) {
		// Unlike hasStoryFile, a null or empty id gives false here.
		boolean hasStory = false;
		if (aStoryId != null && aStoryId.length() != 0) {
			hasStory = hasStoryFile(context, aStoryId);
		}

		return hasStory;
	}
	
	/**
	 * The name must be built exactly as in hasStoryFile, or created markers would not be found.
	 * Returns true if the file exists or was created.
	 */
	public static boolean ensureStoryFile(Context context, String aStoryId) {
		if (aStoryId == null || aStoryId.length() == 0)
			return true;

		final String appDir = AppSettings.getAppDir();
		String deviceId = getDeviceId(context);
		String key = aStoryId + deviceId;
		String blob = "story" + key.hashCode();
		File file = new File(appDir + blob + ".stk");
		boolean succ = true;
		try {
			if (!file.exists()) {
				succ = file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			succ = false;
		}

		return succ;
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		if(context==null && packageName==null) return false;
		PackageManager pckManager = context.getPackageManager();
		boolean installed = false; 
		 try {
		  // An unknown package throws NameNotFoundException, which is caught and leaves installed
		  // false.
		  ApplicationInfo applicationInfo = pckManager.getApplicationInfo(packageName, 0);
		  AppLog.debug("Power Mobileme", "checking" + packageName);	
		  if(applicationInfo != null) {
		   AppLog.debug("Power Mobileme", packageName + " is installed");
		   installed = true;
		  }
		 } catch(PackageManager.NameNotFoundException e) { }
		  
		 return installed;
	}
	
	
	
	public static String getVersionName(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null ? packageInfo.versionName : "";
	}
	
	/**
	 * get scheme and host from url
	 * @param url
	 * @return if valid return scheme and host else return empty string
	 */
	 static public String getSchemeHost(String url) {
			int slash = url.indexOf('/', 10);
			String rlt = "";
			if (slash > 0)
				rlt = url.substring(0, slash);
			return rlt;
		}

}
