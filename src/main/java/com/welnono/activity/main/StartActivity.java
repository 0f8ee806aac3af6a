/*
 * Splash screen that checks the server for a different app version before moving on to
 * MainActivity. onCreate reads the installed version, opens and closes a readable database through
 * DataBaseOpener, and starts CheckUpdateThread. The thread fetches the server's version record and
 * posts one outcome code to the handler. Every outcome ends in jumpToNext, which opens
 * MainActivity after two seconds. The one exception is a differing version while on Wi-Fi: that
 * first shows a confirm dialog, and each of its buttons and its cancel path also lead to
 * jumpToNext.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.update.UpdateService;
import com.welnono.utils.AppUtil;
import com.welnono.utils.DataBaseOpener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class StartActivity extends Activity {

	/**
	 * Compared with the server's versionNum by exact string equality, so any difference, including
	 * an older server version, counts as an update.
	 */
	private String version;
	private AlertDialog alertDialog;
	private DataBaseOpener opener;
	
	private CheckUpdateThread checkUpdateThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		this.version = AppUtil.getVersion(this.getApplicationContext());
		
		opener = new DataBaseOpener(getApplicationContext());
		// The database is opened and closed straight away; nothing is read from it here.
		SQLiteDatabase readableDatabase= opener.getReadableDatabase();
		readableDatabase.close();
		opener.close();
		
		this.checkUpdateThread = new CheckUpdateThread();
		checkUpdateThread.start();
	}
	
	/**
	 * Whether the user downloads or not, the flow continues to the main screen; the download
	 * itself is handed to UpdateService.
	 */
	private void showConfirm(final String downloadUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm);
		builder.setMessage(R.string.confirm_download_message);
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						StartActivity.this.jumpToNext();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(StartActivity.this,
								UpdateService.class);
						// The app name and the download URL reach UpdateService under these extra
						// keys.
						intent.putExtra("Key_App_Name", "WelnoNo");
						intent.putExtra("Key_Down_Url", downloadUrl);
						startService(intent);
						Toast.makeText(getApplicationContext(),
								R.string.start_down, Toast.LENGTH_SHORT).show();
						StartActivity.this.jumpToNext();
					}
				});

		// Back or a tap outside the dialog goes on as Cancel does
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				StartActivity.this.jumpToNext();
			}
		});

		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Each call posts a new runnable on the main thread's looper, which starts MainActivity and
	 * finishes the splash after 2000 ms; all callers here run on the main thread.
	 */
	private void jumpToNext(){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				StartActivity.this.startActivity(new Intent(StartActivity.this.getApplicationContext(), MainActivity.class));
				StartActivity.this.finish();
			}
		},2000);
	}

	/**
	 * Codes mirror CheckUpdateThread: 0 non-200, 1 exception, 2 same version, 3 nonzero server
	 * code, 1000 different version with the update URL in obj.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				jumpToNext();
				break;
			case 1:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
				jumpToNext();
				break;
			case 2:
				jumpToNext();
				break;
			case 3:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
				jumpToNext();
				break;
			case 1000:
				// Off Wi-Fi the update prompt is skipped entirely and startup simply continues.
				boolean wifiCondition = AppUtil.isWifiCondition(getApplicationContext());
				if(wifiCondition){
					String url = msg.obj.toString();
					StartActivity.this.showConfirm(url);
				}else{
					StartActivity.this.jumpToNext();
				}
				break;
			}
		}
		
	};
	
	private class CheckUpdateThread extends Thread{

		@Override
		public void run() {
			super.run();
			
			// Every path sets what, and the finally block always sends this message, so the splash
			// never waits indefinitely on the network.
			Message msg = new Message();
				try {
					HttpGet request = new HttpGet(AppUtil.server("http://203.0.113.1:9092") + "/api/system/getVersion?os=1");
					DefaultHttpClient client = new DefaultHttpClient();
					
					HttpResponse response = client.execute(request);
					int code = response.getStatusLine().getStatusCode();
					if(code == 200){
						HttpEntity entity = response.getEntity();
						String result = EntityUtils.toString(entity);
						
						JSONObject jsonObject = new JSONObject(result);
						int res = jsonObject.getInt("code");
						if(res == 0){
							JSONObject versionJson = jsonObject.getJSONObject("version");
							String newVersion = versionJson.getString("versionNum");
							
							// For example, installed "1.2" with server "1.2" gives what 2, while
							// server "1.3" gives what 1000 carrying updateUrl.
							if(version.equals(newVersion)){
								msg.what = 2;
							}else{
								// updateUrl is read only when the versions differ, so a missing
								// field there throws and is reported as what 1.
								String updateUrl = versionJson.getString("updateUrl");
								msg.obj = updateUrl;
								msg.what = 1000;
							}
						}else{
							msg.what = 3;
						}
					}else{
						msg.what = 0;
					}
				} catch (Exception e) {
					msg.what = 1;
				} finally {
					handler.sendMessage(msg);
				}
		}
		
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is ignored on the start screen
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
