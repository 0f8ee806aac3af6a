/*
 * Small stand-in written for this project; replaces ShareSDK (cn.sharesdk.framework),
 * a share service no registry serves. Sharing goes through the system share chooser
 * (see OnekeyShare), so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here, while the real ShareSDK.initSDK sets up the share platforms from the
	 * app's configuration.
	 */
	public static void initSDK(Context context) {
	}
}
