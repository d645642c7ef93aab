package com.taltenix.billing;

import java.io.Serializable;

/**
 * Serializable reference to a cover image: the full-size url and the thumbnail that
 * ThumbnailManager loads, with an optional MediaStore id of an image or a video.
 */
public final class TaskConfig implements Serializable {
	public int mediaId;
	public String thumbnailUrl;
	public String url;
	public boolean video;
}
