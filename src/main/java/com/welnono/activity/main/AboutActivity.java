/*
 * Shows the about screen with the app's version name, read through AppUtil.getVersion, and closes
 * itself when the back bar is tapped.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

public class AboutActivity extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.rl_about_back);
		back.setOnClickListener(this);
		TextView txtVersion = (TextView) findViewById(R.id.txtAboutVersion);
		// getVersion returns "" when the package info cannot be read, so the label is then left
		// empty.
		txtVersion.setText(AppUtil.getVersion(getApplicationContext()));
	}

	/**
	 * Only the back bar registers this listener, so any click ends the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
