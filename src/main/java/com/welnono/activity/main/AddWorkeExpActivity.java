/*
 * Collects one work-experience entry. Occupation and industry come back from SelectJob1Activity,
 * the period comes from AddPeriodActivity, and company and description are typed in. Save returns
 * a WorkExp under "workExp" with result code 11, and a live counter shows the description length
 * against 200.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;

import entity.Industry;
import entity.Job;
import entity.WorkExp;

public class AddWorkeExpActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back;
	private RelativeLayout rlSeleteTime;
	private RelativeLayout rlSeletJob;
	private Button btnSave;
	
	private EditText editWorkDescription;
	private TextView txtCount;
	
	private TextView txtOccupation;
	private EditText editCompanyName;
	private TextView txtTimePeriod;
	
	/**
	 * Holds only the industry name from the last job selection. It stays null until a selection
	 * returns.
	 */
	private String resultIndustry;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_work);
		initComponents();
	}

	/**
	 * Occupation, company name and period must be non-blank and are checked in that order, with
	 * one toast for the first that fails. The description may be empty and is saved trimmed.
	 */
	private void submit() {
		if (TextUtils.isEmpty(txtOccupation.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.occupation_empty), Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(editCompanyName.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.company_name_empty), Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(txtTimePeriod.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.work_period_empty), Toast.LENGTH_SHORT).show();
		}else {
			Intent it = new Intent();
			WorkExp workExp = new WorkExp();
			workExp.setIndustry(resultIndustry);
			workExp.setOccupation(txtOccupation.getText().toString().trim());
			workExp.setCompanyName(editCompanyName.getText().toString().trim());
			workExp.setTimePeriod(txtTimePeriod.getText().toString().trim());
			workExp.setWorkDescription(editWorkDescription.getText().toString().trim());
			it.putExtra("workExp", workExp);
			setResult(11, it);
			finish();
		}
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_addWork_back);
		back.setOnClickListener(this);
		
		rlSeleteTime = (RelativeLayout) findViewById(R.id.rlAddWorkSelectedPeriod);
		rlSeleteTime.setOnClickListener(this);
		
		rlSeletJob = (RelativeLayout) findViewById(R.id.rlAddWorkSeleteJob);
		rlSeletJob.setOnClickListener(this);
		
		btnSave = (Button) findViewById(R.id.btnAddWordSave);
		btnSave.setOnClickListener(this);
		
		editWorkDescription = (EditText) findViewById(R.id.editAddWorkExperience);
		// The watcher fires only on later edits, by which time txtCount has been found below. The
		// count uses the untrimmed text, so "ab " shows 3/200.
		editWorkDescription.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				txtCount.setText(editWorkDescription.getText().toString().length()+"/200");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		txtCount = (TextView) findViewById(R.id.txtAddWorkCount);
		
		txtOccupation = (TextView) findViewById(R.id.txtAddWorkExpOccupation);
		editCompanyName = (EditText) findViewById(R.id.editAddWorkExpCompanyName);
		txtTimePeriod = (TextView) findViewById(R.id.txtAddWorkExpTimePeriod);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_addWork_back:
			finish();
			break;

		// Both pickers use request code 0, and their replies are split by result code in
		// onActivityResult.
		case R.id.rlAddWorkSeleteJob:
			startActivityForResult(new Intent(getApplicationContext(), SelectJob1Activity.class), 0);
			break;
			
		case R.id.rlAddWorkSelectedPeriod:
			startActivityForResult(new Intent(getApplicationContext(), AddPeriodActivity.class), 0);
			break;
			
		case R.id.btnAddWordSave:
			submit();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 10 is the period picker's "period" string. Code 11 is taken as the job
		// picker's reply and must carry a Job under "job" and an Industry under "industry", both
		// non-null, or the casts and the getName calls fail.
		if (resultCode == 10) {//选择时间
			txtTimePeriod.setText(data.getExtras().getString("period"));
		}else if (resultCode == 11) {
			Job job = (Job) data.getExtras().get("job");
			Industry industry = (Industry) data.getExtras().get("industry");
			txtOccupation.setText(job.getName());
			// Only the industry's name is kept for submit, not the Industry object.
			resultIndustry = industry.getName();
		}
	}

}
