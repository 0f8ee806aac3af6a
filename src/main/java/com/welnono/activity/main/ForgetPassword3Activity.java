/*
 * Final step of password recovery: the user types a new password twice, both fields strip spaces
 * as they are typed, and checkPassword validates them before starting a background request. The
 * request thread sends the account and the new password to the server and reports the outcome as a
 * Message code. A handler on the main thread receives it, shows a toast and dismisses the loading
 * dialog. On success the handler stores the new password in the "config" preferences, sets result
 * code 10 and closes; ForgetPassword2Activity forwards that code to its caller.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URLEncoder;

public class ForgetPassword3Activity extends Activity implements
		View.OnClickListener {

	private RelativeLayout back;
	private EditText editNewPassword;
	private EditText editConfirmPassword;
	private Button btnToNext;
	private String account;
	/**
	 * Assigned only when a request starts; the handler dismisses it after any outcome.
	 */
	private AlertDialog loadingDialog;
	private UpdatePasswordThread updatePasswordThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password3);
		Bundle bundle = getIntent().getExtras();
		account = bundle.getString("account");
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_forget3_back);
		back.setOnClickListener(this);
		editNewPassword = (EditText) findViewById(R.id.editForgetPassword3Password);
		editNewPassword.setFilters(new InputFilter[]{spaceFileter});
		editConfirmPassword = (EditText) findViewById(R.id.editForgetPassword3ConfirmPassword);
		editConfirmPassword.setFilters(new InputFilter[]{spaceFileter});
		btnToNext = (Button) findViewById(R.id.btnForgetPassword3);
		btnToNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_forget3_back:
			finish();
			break;
		case R.id.btnForgetPassword3:
			checkPassword();
			break;
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: empty new password, then
	 * fewer than 6 characters after trimming (for example 'abc12' has 5), then an empty
	 * confirmation, then a mismatch. Only when every check passes does a request thread start.
	 */
	private void checkPassword() {
		String newPassword = editNewPassword.getText().toString().trim();
		String confirmPassword = editConfirmPassword.getText().toString().trim();
		if (TextUtils.isEmpty(newPassword)) {
			Toast.makeText(getApplicationContext(),
					"New password cam't be empty.", Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.password_less_than_6),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(confirmPassword)) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.confirmpassword_empty),
					Toast.LENGTH_SHORT).show();
		} else if (newPassword.equals(confirmPassword)) {
			loadingDialog = AppUtil.getLoadingAlertDialog(ForgetPassword3Activity.this);
			updatePasswordThread = new UpdatePasswordThread();
			updatePasswordThread.start();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.passwords_not_constant),
					Toast.LENGTH_SHORT).show();
		}
	}

	// 定义过滤空格的filter
	private InputFilter spaceFileter = new InputFilter() {
		// CharSequence source 输入的文字
		// start 开始下标
		// end 结束下标
		// dest 显示的文字
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Returning a replacement removes every space from the inserted text, so pasting 'ab
			// c' enters 'abc'. Because both password fields use this filter, spaces never reach
			// the comparison or the request.
			return source.toString().replace(" ", "");
		}
	};

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. The codes are 0
	 * for a non-200 status, 1 for any exception, 2 when the server accepted the change and 3 when
	 * it refused.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				SharedPreferences sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
				SharedPreferences.Editor editor = sp.edit();
				// Reads the field again rather than a saved copy; the filter keeps it free of
				// spaces, so this matches what was sent.
				editor.putString("password", editNewPassword.getText().toString().trim());
				editor.commit();
				setResult(10);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.change_password_success), Toast.LENGTH_SHORT).show();
				finish();
			    break;
			case 3:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Runs after every code, including code 2 where finish() was already called, so the
			// dialog does not outlive the request.
			if(loadingDialog != null){
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		}
		
	};
	
	private class UpdatePasswordThread extends Thread{

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try{
				// Both query values are URL-encoded as UTF-8, so characters such as '&' or '+' in
				// the account or password stay inside their own parameter.
				HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/pdUserAct/BackPassword?email=" + URLEncoder.encode(account, "UTF-8") 
						+ "&password=" + URLEncoder.encode(editNewPassword.getText().toString().trim(), "UTF-8"));
				HttpResponse response = new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode() == 200){
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					// A 200 reply whose JSON field code is 0 means success, and any other code
					// counts as a system error. A body that is not JSON, or that lacks code, ends
					// in the catch as code 1.
					if(jsonObject.getInt("code") == 0){
						msg.what = 2;
					}else{
						msg.what = 3;
					}
				}else{
					msg.what = 0;
				}
			}catch(Exception e){
				msg.what = 1;
			}finally{
				// Sending from finally makes each thread deliver exactly one message, so the
				// handler always runs and always dismisses the dialog.
				handler.sendMessage(msg);
			}
		}
		
	}
	
	
	
}
