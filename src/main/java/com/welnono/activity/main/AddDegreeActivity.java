/*
 * Lets the user pick a degree by tapping one of the text entries in the layout's second child. It
 * returns that text to the caller under "degree" with result code 11, or closes with no result
 * through the back area.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;

public class AddDegreeActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back;
	private View rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(getApplicationContext(), R.layout.activity_add_degree, null);
		setContentView(rootView);
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_addDegree_back);
		back.setOnClickListener(this);

		// The entries are found by position, not by id. The root's second child must be a
		// LinearLayout whose every child is a TextView, or the casts fail.
		LinearLayout lv = (LinearLayout) ((ViewGroup)rootView).getChildAt(1);
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView tv = (TextView) lv.getChildAt(i);
			tv.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getClass() == TextView.class) {
			Intent it = new Intent();
			it.putExtra("degree", ((TextView)v).getText().toString());
			setResult(11, it);
			finish();
		}else {
			switch (v.getId()) {
			case R.id.rl_addDegree_back:
				finish();
				break;

			default:
				break;
			}
		}


	}

}
