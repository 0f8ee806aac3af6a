/*
 * Small stand-in written for this project; replaces NetworkApp (the Application base)
 * of the allthelucky common-view library, which no registry serves. Its network image
 * views load through universal-image-loader; initImageLoader gives the loader a default
 * configuration when nothing else has set one up. It does not do so in onCreate, which
 * would override the configurations the screens set on the loader themselves.
 */
package com.allthelucky.common.view.network;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NetworkApp extends Application {

	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}
}
