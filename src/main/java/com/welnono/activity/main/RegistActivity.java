/*
 * Registers an account in three network steps, each run on a worker thread: checking that the
 * email is unused, requesting a pin, then submitting the account. Every thread posts a Message
 * whose what code the shared handler turns into a toast or into the next step. A free email (code
 * 10010) starts both the pin request and a 30-second countdown that disables the pin button.
 * submit compares the typed pin and email with the values stored by the pin request before
 * registering. On success the email and password are saved and the activity finishes with result
 * code 10.
 */
package com.welnono.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("NewApi") 
public class RegistActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private EditText editEmail,editUserName,editPassword,editCode;
	private RelativeLayout back,hideView;
	private Button btnGetPin,btnRegist;
	private CheckBox ckAgreement;
	private RegistThread registThread;
	private AlertDialog loadingDialog;
	private SharedPreferences sp;
	/**
	 * GetPinThread sets both of these; submit requires them, so the user must fetch a pin first
	 * and keep the same email.
	 */
	private String codeStr = null,emailStr=null;
	private GetPinThread getPinThread;
	private CountThread countThread;
	private CheckEmailThread checkEmailThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		
		sp = getSharedPreferences("config",Context.MODE_PRIVATE);

		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_regist_back);
		back.setOnClickListener(this);
		hideView = (RelativeLayout) back.getParent();
		
		editEmail = (EditText) findViewById(R.id.editRegistEmail);
		editUserName = (EditText) findViewById(R.id.editRegistUserName);
		editCode = (EditText) findViewById(R.id.editRegistCode);
		editPassword = (EditText) findViewById(R.id.editRegistPassword);
		
		btnGetPin = (Button) findViewById(R.id.btnRegistGetPin);
		btnGetPin.setOnClickListener(this);
		
		btnRegist = (Button) findViewById(R.id.btnRegistRegist);
		btnRegist.setOnClickListener(this);
		
		ckAgreement = (CheckBox) findViewById(R.id.ckRegistAgreement);
		ckAgreement.setOnCheckedChangeListener(this);
		
		String termsOfService = "I accept the Terms of Service and the Privacy Policy.";
		//设置超链接
		SpannableString sb = new SpannableString(termsOfService);
		// The span runs from "Terms" to one past the end of "Policy": "Terms" starts at 13 and
		// "Policy" at 46, so the end is 46+6+1=53, the string length, which takes in the closing
		// period.
		sb.setSpan(new UnderlineSpan(), termsOfService.indexOf("Terms"),termsOfService.indexOf("Policy")+"Policy".length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ClickableSpan(){

			@Override
			public void onClick(View widget) {
				Intent it = new Intent();
				it.setClass(getApplicationContext(), AgreementActivity.class);
				startActivity(it);
			}
			
		}, termsOfService.indexOf("Terms"),termsOfService.indexOf("Policy")+"Policy".length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ckAgreement.setText(sb);
		// Without a movement method the clickable span would not receive taps.
		ckAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Registration stays disabled until the agreement box is checked; onCheckedChanged turns
		// it back on, and when the box is unchecked it disables it again and dims it to 30%
		// opacity.
		btnRegist.setClickable(false);
		btnRegist.setFocusable(false);
	}
	
	private void saveEmailAndPassword(String email,String password) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("email", email);
		editor.putString("password", password);
		editor.commit();
	}
	
	/**
	 * The dialog cannot be closed by touching outside it; only the handler dismisses it.
	 */
	private void showLoading() {
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.getWindow().setContentView(R.layout.alertview_loading);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.rl_regist_back:
				finish();
				break;
			case R.id.btnRegistRegist:
				submit(editEmail.getText().toString().trim(),editUserName.getText().toString().trim(),
						editCode.getText().toString().trim(),editPassword.getText().toString().trim());
				break;
			case R.id.btnRegistGetPin:
				getPin(editEmail.getText().toString().trim());
				break;
		}
	}

	/**
	 * The checks run in a fixed order and stop at the first failure: pin fetched, email present,
	 * email unchanged since the pin was sent, pin matches, name present, password present, then
	 * password of at least 6 characters. For example, a 5-character password with everything else
	 * valid shows password_less_than_6 and sends nothing.
	 */
	private void submit(String email,String username,String code,String password) {
		if(TextUtils.isEmpty(codeStr)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.get_pin_first), Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(email)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
		} else if(!email.equals(emailStr)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_error2), Toast.LENGTH_SHORT).show();
		} else if (!codeStr.equals(code)){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_error1), Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(username)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(password)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_empty), Toast.LENGTH_LONG).show();
		} else if(password.length()<6){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_less_than_6), Toast.LENGTH_SHORT).show();
		} else {
			showLoading();
			registThread = new RegistThread();
			registThread.start();
		} 
	}
	
	private void getPin(String email) {
		if(TextUtils.isEmpty(email)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
		} else  if(!email.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_format_error), Toast.LENGTH_SHORT).show();
		}else {
			// Only the availability check starts here; the pin request and the countdown start in
			// the handler once the check returns 10010.
			checkEmailThread = new CheckEmailThread();
			checkEmailThread.start();
			
		} 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag stops the countdown from sleeping through its remaining ticks; the
		// network threads are left to finish.
		if(countThread != null && countThread.isAlive()) {
			countThread.setFlag(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			btnRegist.setAlpha(1);
			btnRegist.setFocusable(true);
			btnRegist.setClickable(true);
		} else {
			btnRegist.setAlpha(0.3f);
			btnRegist.setFocusable(false);
			btnRegist.setClickable(false);
		}
	}
	
	/**
	 * Posts 10010 when the server code is 0, 10086 for any other code, 0 for a non-200 status and
	 * 1 for any exception; the finally block sends exactly one message.
	 */
	private class CheckEmailThread extends Thread {

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {
				HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/pdUserAct/checkemail?email="+editEmail.getText().toString().trim());
				HttpResponse response = new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					int code = jsonObject.getInt("code");
					if(code == 0) {
						msg.what = 10010;
					} else {
						msg.what = 10086; //email已经存在
					}
				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}
		
	}

	private class GetPinThread extends Thread {

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {
				HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/email/getEmail?email="+editEmail.getText().toString().trim());
				HttpResponse response = new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					int code = jsonObject.getInt("code");
					if(code == 0) {
						// These values are kept for submit to compare against what the user types.
						emailStr = editEmail.getText().toString().trim();
						codeStr = jsonObject.getString("pin");
						msg.what = 1002;
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}
		
	}
	
	private class RegistThread extends Thread {

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {
				HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/pdUserAct/register?email="+editEmail.getText().toString().trim()
										+"&password="+URLEncoder.encode(editPassword.getText().toString().trim(), "utf-8")
										+"&name="+URLEncoder.encode(editUserName.getText().toString().trim(), "utf-8"));
				HttpResponse response = new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					int code = jsonObject.getInt("code");
					if(code == 0) {
						msg.what = 2;
					} else {
						// A non-zero code with msg "UserNameExist" maps to 1003; any other failure
						// message maps to 3.
						String msgStr = jsonObject.getString("msg");
						if(msgStr.equals("UserNameExist"))
							msg.what = 1003;
						else
							msg.what = 3;
					}
				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 1;
				e.printStackTrace();
			} finally {
				handler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * Created on the activity's thread, so every widget update requested by the worker threads
	 * runs here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 0:
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					// The fields are read again when the reply arrives, so the saved email and
					// password are whatever the boxes hold at that moment.
					saveEmailAndPassword(editEmail.getText().toString().trim(),editPassword.getText().toString().trim());
					setResult(10);
					finish();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.register_success), Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
					break;
				case 1002:
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.get_pin_ok), Toast.LENGTH_LONG).show();
					break;
				case 1000:
					btnGetPin.setText(msg.obj.toString());
					break;
				case 1001:
					btnGetPin.setText("GET the code");
					btnGetPin.setClickable(true);
					break;
				case 1003:
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.user_already_exist), Toast.LENGTH_SHORT).show();
					break;
				case 10010: //email可以用的时候再获取验证码
					btnGetPin.setClickable(false);
					getPinThread = new GetPinThread();
					getPinThread.start();
					countThread = new CountThread();
					countThread.start();
					break;
				case 10086: //email被注册的处理
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_already_exist), Toast.LENGTH_LONG).show();
					break;
			}
			// The countdown messages 1000 and 1001 leave the dialog alone; every other result
			// closes the loading dialog if it is showing.
			if(msg.what != 1000 && msg.what != 1001 && loadingDialog != null && loadingDialog.isShowing()) {
				 loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Counts from 30 down to 0, sleeping one second before each tick, so the button shows 30 to 0
	 * over about 31 seconds. It then posts 1001 to restore the label and make the button clickable
	 * again. Clearing the flag skips the remaining sleeps and ticks, but the loop still ends by
	 * posting 1001.
	 */
	private class CountThread extends Thread {
		private boolean flag = true;
		public void setFlag(boolean flag) {
			this.flag = flag;
		}
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			for(int i=30; i>=0; i--) {
				try {
					if(flag) {
						Thread.sleep(1000);
						Message msg2 = new Message();
						msg2.what = 1000;
						msg2.obj = i;
						handler.sendMessage(msg2);
						
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			msg.what = 1001;
			handler.sendMessage(msg);
		}
	}
}
