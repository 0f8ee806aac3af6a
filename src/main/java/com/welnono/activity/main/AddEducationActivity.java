/*
 * Collects one education entry. Period and degree come back from AddPeriodActivity and
 * AddDegreeActivity through onActivityResult, while school and major are typed in. Save checks all
 * four fields before returning an Education under "education" with result code 10.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;

import entity.Education;

/**添加教育经历
 *
 */
public class AddEducationActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back;
	
	private TextView txtPeriod;
	private EditText editSchool;
	private EditText editMajor;
	private TextView txtDegree;
	private Button btnSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_education);
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_addEducation_back);
		back.setOnClickListener(this);

		txtPeriod = (TextView) findViewById(R.id.txtAddEducationPeriod);
		editSchool = (EditText) findViewById(R.id.editAddEducationSchool);
		editMajor = (EditText) findViewById(R.id.editAddEducationMajor);
		txtDegree = (TextView) findViewById(R.id.txtAddEducationDegree);
		btnSave = (Button) findViewById(R.id.btnAddEducationSave);
		
		btnSave.setOnClickListener(this);
		txtPeriod.setOnClickListener(this);
		txtDegree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_addEducation_back:
			finish();
			break;
		
		// Both pickers are started with request code 0, so their replies are told apart only by
		// result code: 10 from the period screen and 11 from the degree screen.
		case R.id.txtAddEducationPeriod://选择个人时间
			startActivityForResult(new Intent(getApplication(), AddPeriodActivity.class), 0);
			break;
			
		case R.id.txtAddEducationDegree://选择个人学位
			startActivityForResult(new Intent(getApplication(), AddDegreeActivity.class), 0);
			break;
			
		case R.id.btnAddEducationSave:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first empty field, showing one toast. School and
	 * major are trimmed, so input of only whitespace counts as empty. Period and degree are tested
	 * exactly as the pickers set them.
	 */
	private void submit() {
		if (TextUtils.isEmpty(txtPeriod.getText().toString())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.education_period_empty), Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(txtDegree.getText().toString())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.degree_empty), Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(editSchool.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.school_empty), Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(editMajor.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.major_empty), Toast.LENGTH_SHORT).show();
		}else {
			Intent it = new Intent();
			Education education = new Education();
			education.setDegree(txtDegree.getText().toString());
			education.setPeriod(txtPeriod.getText().toString());
			education.setMajor(editMajor.getText().toString().trim());
			education.setSchool(editSchool.getText().toString().trim());
			it.putExtra("education", education);
			// A caller must check for result code 10 before reading the "education" extra.
			setResult(10, it);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result codes are shared with the pickers: 10 carries "period" and 11 carries "degree".
		// Any other code, such as the cancelled result after pressing back on a picker, leaves
		// both fields unchanged.
		if (resultCode == 10) {//选择时间
			txtPeriod.setText(data.getExtras().getString("period"));
		}else if (resultCode == 11) {
			txtDegree.setText(data.getExtras().getString("degree"));
		}
	}

}
