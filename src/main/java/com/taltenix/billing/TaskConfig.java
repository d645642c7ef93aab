package com.taltenix.billing;

import java.io.Serializable;

/**
 * Serializable settings for a single task.
 */
public final class TaskConfig implements Serializable {
	public int retries;
	public String title;
	public String url;
	public boolean secure;
}
