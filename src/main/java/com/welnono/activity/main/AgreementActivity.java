/*
 * Shows a fixed layout whose back bar is the only view wired here; tapping it finishes the
 * Activity.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welnono.pandaapp.R;

// 服务条款和隐私政策
public class AgreementActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		findViewById(R.id.rl_agreement_back).setOnClickListener(this);
	}

	/**
	 * No id check is needed, since only the back bar uses this listener.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
