/*
 * Decodes the thumbnail embedded in an image's EXIF data, downsampled toward the requested bounds,
 * or returns null when none can be read.
 */
package com.taltenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public final class ExifThumbnail {
	
	public static Bitmap decodeThumbnail(String file, int maxWidth, int maxHeight) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(file);
		} catch (IOException e) {
			e.printStackTrace();
			AppLog.debug("Exif", "can't create exif");
			return null;
		}
		byte[] thumb = exif.getThumbnail();
		if (thumb == null)
			return null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(thumb, 0, thumb.length, options);

		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;

		int scaleWidth = 1;
		int scaleHeight = 1;
		if (maxWidth > 0 && maxWidth < options.outWidth)
			scaleWidth = options.outWidth / maxWidth;
		if (maxHeight > 0 && maxHeight < options.outHeight)
			scaleHeight = options.outHeight / maxHeight;

		// The smaller ratio wins, so the result may exceed one bound. A 160x120 thumbnail with
		// 40x40 limits gives ratios 4 and 3, and a sample size of 3.
		options.inSampleSize = (scaleHeight >= scaleWidth) ? scaleWidth
				: scaleHeight;

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(thumb, 0, thumb.length, options);
	}
	
}
