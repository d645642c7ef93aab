/*
 * Keeps one lazily created shared instance holding a Handler and an application Context, which
 * stays null until setContext is called.
 */
package com.taltenix.billing;

import android.content.Context;
import android.os.Handler;

public final class AppContextHolder {

	private static AppContextHolder instance;
	private Context context;
	private Handler handler;

	private AppContextHolder() {
		super();
		// Handler() binds to the Looper of the thread that first calls getInstance, so that first
		// call needs a thread with a Looper.
		handler = new Handler();
	}

	public static AppContextHolder getInstance() {
		if (instance == null)
			instance = new AppContextHolder();
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}
}
