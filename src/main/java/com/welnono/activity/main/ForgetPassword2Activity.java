/*
 * Second step of password recovery: the launching intent supplies an account and the expected PIN,
 * the account is shown in the header, and the typed PIN is compared against the expected one on
 * the device. A match opens ForgetPassword3Activity with the account. When that screen finishes
 * with result code 10, this screen passes 10 on to its own caller and closes, so the success
 * result travels back up the chain.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;

public class ForgetPassword2Activity extends Activity implements View.OnClickListener{

	private RelativeLayout back;
	private Button btnConfirm;
	private TextView txtForgetPassword2Phone;
	private EditText editPin;
	private String account;
	private String pin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password2);
		Bundle bundle = getIntent().getExtras();
		account = bundle.getString("account");
		pin = bundle.getString("pin");
		initComponents();
	}
	
	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_forget2_back);
		back.setOnClickListener(this);
		btnConfirm = (Button) findViewById(R.id.btnForgetPassword2);
		btnConfirm.setOnClickListener(this);
		txtForgetPassword2Phone = (TextView) findViewById(R.id.txtForgetPassword2Phone);
		// Appends the account in orange (#F7941D) to the header text already in the layout,
		// separated by one space.
		txtForgetPassword2Phone.setText(Html.fromHtml(txtForgetPassword2Phone.getText().toString() + " " + "<font color='#F7941D'>" + account 
				+ "</font>"));
		editPin = (EditText) findViewById(R.id.editForgetPassword2Code);
	}

	private void submit(){
		// Emptiness is tested on the untrimmed text while the match below trims, so typing '1234 '
		// still equals a pin of '1234'.
		if(editPin.getText().toString().length() == 0){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_empty), Toast.LENGTH_SHORT).show();
		}else if(editPin.getText().toString().trim().equals(pin)){
			Intent it = new Intent();
			it.putExtra("account", account);
			it.setClass(getApplicationContext(), ForgetPassword3Activity.class);
			// The request code is not checked on return; only the result code matters in
			// onActivityResult.
			startActivityForResult(it, 0);
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.pin_error1), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_forget2_back :
			finish();
			break;
		case R.id.btnForgetPassword2 :
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 10 is acted on. ForgetPassword3Activity sets it after the server accepts the
		// new password, and forwarding it lets the caller reload the stored credentials.
		if(resultCode == 10){
			setResult(10);
			finish();
		}
	}
	
}
