/*
 * Login screen: the user enters an email and password, which may be prefilled from the "config"
 * preferences, and the login button stays disabled until both fields hold non-blank text. On tap,
 * submit checks the email pattern and a 6-character minimum, then shows a loading dialog and
 * starts a thread that sends the credentials to the server. The thread posts a result code to a
 * main-thread handler. On success the handler saves the user's id, name, credentials, avatar URL
 * and a login flag to preferences, returns result code 10 and closes. Registration and password
 * recovery are started for results, and the codes they return refresh the fields from preferences.
 */
package com.welnono.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URLEncoder;

@SuppressLint("NewApi")
public class LoginActivity extends Activity implements View.OnClickListener, TextWatcher{

	private RelativeLayout back;
	private EditText editAccount;
	private EditText editPassword;
	private TextView txtLoginJumpToRegist;
	private TextView txtLoginJumpToForgetPassword;
	private Button btnLogin;
	private LoginThread loginThread;
	private AlertDialog loadingDialog;
	/**
	 * Shared by setup, the handler and onActivityResult. The isLogin flag written through it is
	 * what MainActivity checks before opening news.
	 */
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		initComponents();
	}
	
	private void initComponents() {
		txtLoginJumpToRegist = (TextView) findViewById(R.id.txtLoginJumpToRegist);
		txtLoginJumpToRegist.setOnClickListener(this);
		txtLoginJumpToForgetPassword = (TextView) findViewById(R.id.txtLoginJumpToForgetPassword);
		txtLoginJumpToForgetPassword.setOnClickListener(this);
		btnLogin = (Button) findViewById(R.id.btnLoginLogin);
		btnLogin.setOnClickListener(this);
		// The button starts inert; isSubmitReady enables clicks once both fields have text.
		btnLogin.setClickable(false);
		btnLogin.setFocusable(false);
		back = (RelativeLayout) findViewById(R.id.rl_login_back);
		back.setOnClickListener(this);
		editAccount = (EditText) findViewById(R.id.editLoginAccount);
		editAccount.setFilters(new InputFilter[]{new InputFilter(){

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				return source.equals(" ") ? "" : source;
			}
			
		}});
		//定义过滤空格的filter
		editAccount.setFilters(new InputFilter[]{new InputFilter(){

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				return source.toString().replaceAll(" ", "");
			}
			
		}});
		editPassword = (EditText) findViewById(R.id.editLoginPassword);
		// The listeners are attached before the saved values are set below. That setText then
		// fires onTextChanged, so a fully prefilled form enables the button at once.
		editAccount.addTextChangedListener(this);
		editPassword.addTextChangedListener(this);
		if(sp.contains("email")){
			editAccount.setText(sp.getString("email", ""));
		}
		if(sp.contains("password")){
			editPassword.setText(sp.getString("password", ""));			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_login_back :
			finish();
			break;
		case R.id.btnLoginLogin :
			submit(editAccount.getText().toString().trim(), editPassword.getText().toString().trim());
			break;
		case R.id.txtLoginJumpToRegist :
			Intent registIntent = new Intent();
			registIntent.setClass(getApplicationContext(), RegistActivity.class);
			startActivityForResult(registIntent, 0);
			break;
		case R.id.txtLoginJumpToForgetPassword :
			Intent forgetIntent = new Intent();
			forgetIntent.setClass(getApplicationContext(), ForgetPassword1Activity.class);
			// Request codes 0 and 1 are not told apart in onActivityResult; only the result code
			// matters.
			startActivityForResult(forgetIntent, 1);			
			break;
		}
		if(loadingDialog != null){
			if(loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every keystroke in either field, since both fields share this watcher.
		isSubmitReady();
	}

	@Override
	public void afterTextChanged(Editable s) {		
	}

	// shows an AlertDialog with the loading layout
	private void showLoading() {
		// The loading layout replaces the window content after show(), and touches outside the
		// dialog do not cancel it.
		loadingDialog = new AlertDialog.Builder(this).create();
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.getWindow().setContentView(R.layout.alertview_loading);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	private void submit(String account , String password){
		if(account.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")){
			// The length counts the trimmed password, so ' 12345 ' counts as 5 characters and is
			// rejected.
			if(password.length() < 6){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_less_than_6), Toast.LENGTH_LONG).show();
			}else{
				showLoading();
				loginThread = new LoginThread();
				loginThread.start();
			}
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_format_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void isSubmitReady(){
		String account = editAccount.getText().toString().trim();
		String password = editPassword.getText().toString().trim();
		// Fields holding only spaces count as empty because both values are trimmed first.
		if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
			// The disabled look is 30% opacity on a flat orange background; the other branch
			// restores full opacity and the bg_btn1 drawable.
			btnLogin.setAlpha((float) 0.3);	
			btnLogin.setBackgroundColor(Color.rgb(247, 148, 29));
			btnLogin.setFocusable(false);
			btnLogin.setClickable(false);
		}else{
			btnLogin.setAlpha((float) 1);	
			btnLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn1));
			btnLogin.setFocusable(true);
			btnLogin.setClickable(true);
		}
	}
	
	private class LoginThread extends Thread{

		@Override
		public void run() {
			super.run();
			Message msg = new Message();	
			try{
				// Both values are URL-encoded as UTF-8, so characters such as '&' or '+' stay
				// inside their own query parameter.
				HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.10:9092") + "/api/pdUserAct/login?email=" + URLEncoder.encode(editAccount.getText().toString().trim(), "UTF-8") 
						+ "&password=" + URLEncoder.encode(editPassword.getText().toString().trim(), "UTF-8"));
				HttpResponse response = new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode() == 200){
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					// Codes for the handler: 2 means success with the userInfo object attached,
					// 1000 means the server's msg names an invalid user or password, and 3 covers
					// other refusals. A non-200 status gives 0, and any exception gives 1,
					// including a missing JSON field.
					if(jsonObject.getInt("code") == 0){
						JSONObject userInfo = jsonObject.getJSONObject("userInfo");
						msg.obj = userInfo;
						msg.what = 2;						
					}else{
						if(jsonObject.getString("msg").equals("UserPhoneOrPasswordIsInvalid")){
							msg.what = 1000;
						}else{
							msg.what = 3;	
						}						
					}
				}else{
					msg.what = 0;
				}
			}catch(Exception e){
				msg.what = 1;
			}finally{
				// Sent from finally so that every attempt produces exactly one message.
				handler.sendMessage(msg);
			}
		}
		
	}
	
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0 :
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_err),Toast.LENGTH_SHORT).show();
				break;
			case 3 :
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
				break;
			case 1000 :
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.email_or_password_error), Toast.LENGTH_SHORT).show();
				break;
			case 2 :
				// userInfo must contain id, name and logourl. A missing key throws inside the try,
				// which skips the remaining puts and the commit, yet the activity still returns 10
				// and closes.
				JSONObject userInfo = (JSONObject)msg.obj;
				SharedPreferences.Editor editor;
				try {
					editor = sp.edit();					
					editor.putInt("id", userInfo.getInt("id"));
					editor.putString("name", userInfo.getString("name"));
					editor.putBoolean("isLogin", true);
					editor.putString("email", editAccount.getText().toString().trim());
					editor.putString("password", editPassword.getText().toString().trim());
					// The server's logourl field is stored under the key headUrl.
					editor.putString("headUrl", userInfo.getString("logourl"));
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Result code 10 tells the caller that the login succeeded.
				setResult(10);				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			    finish();
				break;
			}
		}
		
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 10 refills both fields from the saved email and password. Code 11 refills only the
		// password, read through AppUtil from the same "config" file. Any other code leaves the
		// fields as they are.
		if(resultCode == 10){
			editAccount.setText(sp.getString("email", ""));
			editPassword.setText(sp.getString("password", ""));
		}else if(resultCode == 11){
			SharedPreferences sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
			editPassword.setText(sp.getString("password", ""));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result and consumes the key, so the default
		// handling does not also run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		    finish();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
