/*
 * onStartCommand reads the app name and download address, posts an ongoing notification at 0% and
 * starts a thread that runs download. That thread never touches the views itself: it sends handler
 * a percentage from 1 to 100 for progress, 101 for success or -1 for failure. The handler runs on
 * the main thread, updates the RemoteViews and reposts the notification. On 101 or -1 it shows the
 * final status, opens the installer on success, makes the notification dismissible and stops the
 * service. views, builder, notificationManager and updateFile are set in onStartCommand and read
 * by the handler, so a second start replaces them mid-download.
 */
package com.welnono.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.welnono.pandaapp.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Downloads the new version named by Key_Down_Url, shows the progress in a notification
 * and offers the file to the installer.
 */
public class UpdateService extends Service {

	private static final int NOTIFICATION_ID = 0;

	private NotificationManager notificationManager;
	private RemoteViews views;
	private Notification.Builder builder;
	private File updateFile;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String appName = intent.getStringExtra("Key_App_Name");
		final String downUrl = intent.getStringExtra("Key_Down_Url");
		updateFile = new File(getExternalFilesDir(null), appName + ".apk");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		views = new RemoteViews(getPackageName(), R.layout.notification_item);
		views.setTextViewText(R.id.notificationTitle, appName);
		views.setTextViewText(R.id.notificationPercent, "0%");
		views.setProgressBar(R.id.notificationProgress, 100, 0, false);
		// builder holds views itself, so each later change to views shows on the next
		// builder.build() and notify.
		builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setContent(views).setOngoing(true);
		notificationManager.notify(NOTIFICATION_ID, builder.build());

		new Thread() {
			@Override
			public void run() {
				try {
					download(downUrl);
					handler.sendEmptyMessage(101);
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
		// The service is not restarted after its process is killed, so onStartCommand never runs
		// again with a null intent.
		return START_NOT_STICKY;
	}

	private void download(String downUrl) throws Exception {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(downUrl));
		// A status other than 200 is thrown and reaches the handler as -1, like any other failure.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception("status " + response.getStatusLine().getStatusCode());
		}
		HttpEntity entity = response.getEntity();
		long total = entity.getContentLength();
		InputStream in = entity.getContent();
		FileOutputStream out = new FileOutputStream(updateFile);
		try {
			byte[] buffer = new byte[4096];
			long done = 0;
			int percent = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// With total 10000, reads of 4096, 4096 and 1808 bytes send 40, 81 and 100. No
				// progress is sent when the length is unknown (-1) or 0, so the bar stays at 0%
				// until the end.
				if (total > 0 && done * 100 / total > percent) {
					percent = (int) (done * 100 / total);
					handler.sendEmptyMessage(percent);
				}
			}
		} finally {
			// Both streams are closed on success and on failure, before run sends its final
			// message.
			out.close();
			in.close();
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				views.setTextViewText(R.id.notificationPercent, getString(R.string.down_fail));
			} else if (msg.what == 101) {
				views.setTextViewText(R.id.notificationPercent, getString(R.string.down_sucess));
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
				// Starting an Activity from a Service needs a new task, as there is no calling
				// Activity.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			} else {
				views.setTextViewText(R.id.notificationPercent, msg.what + "%");
				views.setProgressBar(R.id.notificationProgress, 100, msg.what, false);
				notificationManager.notify(NOTIFICATION_ID, builder.build());
				// Progress keeps the notification ongoing and the service running.
				return;
			}
			// Reached only for 101 or -1: the notification becomes dismissible, is reposted with
			// the final text, and the service stops.
			builder.setOngoing(false);
			notificationManager.notify(NOTIFICATION_ID, builder.build());
			stopSelf();
		}
	};

}
