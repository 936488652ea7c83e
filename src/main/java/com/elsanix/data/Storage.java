/*
 * Fronts a native library loaded when the class initializes: one lazily created Storage holds the
 * app's AssetManager, picks its data source from AppPreferences when created, and answers queries
 * through native methods; reinit repeats that source choice against the current preferences.
 */
package com.elsanix.data;

import android.content.Context;
import android.content.res.AssetManager;

import com.elsanix.App;
import com.elsanix.data.entity.Article;

public class Storage {
	static {
		System.loadLibrary("tguide");
	}

	private final AssetManager assetManager;
	private static volatile Storage sInstance;

	private Storage(Context context) {
		this.assetManager = context.getAssets();
	}

	/**
	 * The Context only matters on the first successful call; later calls ignore it and return the
	 * existing instance.
	 */
	public static Storage getInstance(Context context) {
		if (sInstance == null) {
			synchronized (Storage.class) {
				if (sInstance == null) {
					// init runs before the instance is published, so other threads never see an
					// uninitialized Storage; if init throws, sInstance stays null and the next
					// call retries.
					final Storage storage = new Storage(context);
					storage.init();
					sInstance = storage;
				}
			}
		}
		return sInstance;
	}

	private void init() {
		final AppPreferences preferences = App.appComponent.preferences();
		if (preferences.isDefaultLanguage()) {
			init(assetManager);
		} else {
			initByPath(preferences.getPathLocaleIndex());
		}
	}

	public void reinit() {
		init();
	}

	private native void init(Object assetManager);

	private native void initByPath(String pathLocaleIndex);

	public native void query(String q, boolean byName, double lat, double lng);

	public native int getResultSize();

	public native Article getByIndex(int index);

	private native Article getById(String id);

	/**
	 * Passes the id as its decimal string, e.g. 42 becomes "42", to the private native lookup.
	 */
	public Article getById(long id) {
		return getById(String.valueOf(id));
	}
}
