/*
 * Runs the first step of a password change. It shows the "email" stored in the "config"
 * preferences and opens ChangePassword2Activity. When that screen returns result code 10 after a
 * successful change, this screen passes result code 11 to its own caller and closes.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;

public class ChangePassword1Activity extends Activity implements View.OnClickListener {

	private RelativeLayout back;
	
	private TextView txtShowAccount;
	private FrameLayout toChangePassword2;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password1);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_changePass1_back);
		back.setOnClickListener(this);
		
		txtShowAccount = (TextView) findViewById(R.id.txtChangePassword1Account);
		// An empty string is shown when no email has been stored yet.
		txtShowAccount.setText(sp.getString("email", ""));
		
		toChangePassword2 = (FrameLayout) findViewById(R.id.fmChangePass1ToChangePass2);
		toChangePassword2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_changePass1_back:
			finish();
			break;

		case R.id.fmChangePass1ToChangePass2:
			startActivityForResult(new Intent(getApplicationContext(), ChangePassword2Activity.class), 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the second step, leaves this screen open.
		if (resultCode == 10) {
			setResult(11);
			finish();
		}
	}

}
