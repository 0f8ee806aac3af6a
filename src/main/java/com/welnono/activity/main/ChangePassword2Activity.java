/*
 * Changes the account password on the server. The old password is prefilled from the "config"
 * preferences and the three fields are checked on the main thread. A background thread then sends
 * a GET with the email and the old and new passwords, and reports an outcome code through a
 * Handler. The handler shows a toast for each outcome, and on success stores the new password,
 * returns result code 10 and closes; every outcome dismisses the loading dialog.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ChangePassword2Activity extends Activity implements View.OnClickListener {

	private RelativeLayout back;

	private EditText editPassword;
	private EditText editNewPasword;
	private EditText editConfirmPassword;
	private Button btnSubmit;

	private ChangePasswordThread changePasswordThread;

	private AlertDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password2);
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_changePass2_back);
		back.setOnClickListener(this);

		editPassword = (EditText) findViewById(R.id.editChangePass2Password);
		editPassword.setText(AppUtil.getSharedPreferences(
				getApplicationContext(), "config").getString("password", ""));
		// One space-stripping filter instance is shared by all three fields. It only rewrites the
		// inserted text and keeps no state.
		editPassword.setFilters(new InputFilter[] { spaceFilter });

		editNewPasword = (EditText) findViewById(R.id.editChangePass2NewPass);
		editNewPasword.setFilters(new InputFilter[] { spaceFilter });

		editConfirmPassword = (EditText) findViewById(R.id.editChangePass2ConfirmPass);
		editConfirmPassword.setFilters(new InputFilter[] { spaceFilter });

		btnSubmit = (Button) findViewById(R.id.btnChangePass2Submit);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Checks run in order and stop at the first failure. Both passwords need at least six
	 * characters, and the new one must equal the confirmation and differ from the old one. For
	 * example, old "abc123" with new "abc123" passes the length and match checks but fails the
	 * last one.
	 */
	private void submit(String password, String newPassword,
			String confirmPassword) {
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.password_empty),
					Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.password_less_than_6),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(newPassword)) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.new_password_empty),
					Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6) {
			Toast.makeText(
					getApplicationContext(),
					getResources()
							.getString(R.string.new_password_less_than_6),
					Toast.LENGTH_LONG).show();
		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(
					getApplicationContext(),
					getResources()
							.getString(R.string.passwords_not_constant),
					Toast.LENGTH_SHORT).show();
		} else if (password.equals(newPassword)) {
			Toast.makeText(
					getApplicationContext(),
					getResources()
							.getString(R.string.old_and_new_password_error),
					Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is kept in a field so the handler can dismiss it when the thread reports
			// back.
			loadingDialog = AppUtil.getLoadingAlertDialog(this);
			changePasswordThread = new ChangePasswordThread();
			changePasswordThread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_changePass2_back:
			finish();
			break;

		case R.id.btnChangePass2Submit:
			submit(editPassword.getText().toString().trim(),
					editNewPasword.getText().toString().trim(),
					editConfirmPassword.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so its messages
	 * run there and may touch views and preferences. Its codes are: 0 for a non-OK HTTP status, 1
	 * for any exception, 2 for success, 3 for another server error, and 1000 when the server
	 * reports "SetPwdFailed".
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.net_err),
						Toast.LENGTH_SHORT).show();
				break;

			case 1:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.connect_err),
						Toast.LENGTH_SHORT).show();
				break;

			case 2:
				//首选项存储新密码
				SharedPreferences.Editor editor = AppUtil.getSharedPreferences(getApplicationContext(), "config").edit();
				// The new password is read again from the field rather than taken from the value
				// checked in submit. Both reads are trimmed, so they match unless the field was
				// edited while the request ran.
				editor.putString("password", editNewPasword.getText().toString().trim());
				editor.commit();
				setResult(10);
				finish();
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.change_password_success),
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err),
						Toast.LENGTH_SHORT).show();
				break;
				
			case 1000:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.chagne_password_error_old_not_compare),
						Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
			
			if (loadingDialog!=null&&loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		};
	};

	//取消输入空格
	private InputFilter spaceFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			String inputStr = source.toString();
			// Removes spaces from each inserted chunk, so pasting "ab c" inserts "abc". Tabs and
			// other whitespace pass through.
			String resultStr = inputStr.replaceAll(" ", "");

			return resultStr;
		};
	};

	private class ChangePasswordThread extends Thread {
		@Override
		public void run() {
			super.run();

			Message msg = new Message();
			try {
				// The fields are read again here on the worker thread, this time untrimmed. Each
				// value is URL-encoded as UTF-8 before it goes into the query string.
				HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/pdUserAct/updatePassword"+"?email="+URLEncoder.encode(AppUtil.getSharedPreferences(getApplicationContext(), "config").getString("email", ""), "UTF-8")+"&password="+URLEncoder.encode(editPassword.getText().toString(), "UTF-8")+"&passwordnew="+URLEncoder.encode(editNewPasword.getText().toString(), "UTF-8"));

				DefaultHttpClient httpClient = new DefaultHttpClient();

				HttpResponse response = httpClient.execute(get);

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 连接成功

					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					// A JSON body with "code" 0 means success. Otherwise "msg" chooses between the
					// old-password mismatch (1000) and a generic error (3). A body without these
					// keys, or one that is not JSON, throws and is reported as 1.
					if (jsonObject.getInt("code") == 0) {
						msg.what = 2;
					}else if (jsonObject.getString("msg").equals("SetPwdFailed")) {
						msg.what = 1000;
					} else {
						msg.what = 3;
					}

				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 1;
			}finally {
				// Sending from finally means the handler gets exactly one message on every path,
				// so the loading dialog is always dismissed.
				handler.sendMessage(msg);
			}
		}
	}

}
