/*
 * Static helpers with no shared state: the backend address lookup, version data from
 * PackageManager, a Wi-Fi check, private preferences, a loading dialog and a toast, US-locale date
 * and number formatting, cache clearing and a package check. Each call reads fresh from the system
 * or the Context it is given.
 */
package com.welnono.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.welnono.pandaapp.R;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtil {

	/** The backend's address: the system property "pandaapp.server" where it is set, else the address the code names. Read on every call. */
	public static String server(String address) {
		// The property wins over the argument, so one setting moves every caller to another
		// backend without any change to the callers.
		return System.getProperty("pandaapp.server", address);
	}

	/** The app's versionName, "" if it cannot be read. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The app's versionCode; 1 if it cannot be read, as the database version must be at least 1. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	/** Whether the active network is a connected Wi-Fi. */
	public static boolean isWifiCondition(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// There is no active network info when no network is up, so that case returns false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * MODE_PRIVATE keeps the file to this app; the same name always gives the same preferences.
	 */
	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Shows the loading dialog (alertview_loading) and returns it; the caller dismisses it. */
	public static AlertDialog getLoadingAlertDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// Taps outside do not close the dialog, though the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		// The layout is set after show(), since AlertDialog installs its own content when first
		// shown and would replace one set earlier.
		dialog.getWindow().setContentView(R.layout.alertview_loading);
		return dialog;
	}

	/** MM-dd-yyyy; month counts from 0, as DatePicker gives it. */
	public static String getFormattedDate(int year, int month, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		// getFormattedDate(2015, 0, 9) gives "01-09-2015". Calendar is lenient, so month 12 rolls
		// into January of the next year.
		c.set(year, month, dayOfMonth);
		return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(c.getTime());
	}

	/** The number with thousands separators, e.g. 12000 gives "12,000". */
	public static String getInternationalNumber(int number) {
		return NumberFormat.getNumberInstance(Locale.US).format(number);
	}

	/** The day dayOffset days from millis (negative: earlier), as yyyy-MM-dd. */
	public static String getDate(long millis, int dayOffset) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		// add carries across month and year ends: March 1 with -1 gives the last day of February.
		c.add(Calendar.DAY_OF_MONTH, dayOffset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	/** A short Toast showing toast_image_and_text with the message. */
	public static void showImageToast(Context context, String message) {
		View view = View.inflate(context, R.layout.toast_image_and_text, null);
		((TextView) view.findViewById(R.id.tvToastMessage)).setText(message);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/** Clears the image loader's caches and deletes the files in the app's cache folders. */
	public static void clearCathe(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		// Only the contents are removed; both cache folders themselves stay.
		deleteContents(StorageUtils.getOwnCacheDirectory(context, "WelnoNoCache"));
		deleteContents(context.getCacheDir());
	}

	/**
	 * Depth-first: a folder is emptied before it is deleted. listFiles returns null for a plain
	 * file or an unreadable folder, which ends the recursion there. Failed deletes are ignored.
	 */
	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}

	public static boolean hasInstalled(Context context, String packageName) {
		try {
			// Flags 0 ask only whether the package exists, not for any of its details.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
