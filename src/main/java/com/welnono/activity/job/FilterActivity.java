/*
 * Collects a job search filter, made of a city, one or more occupations and an optional full or
 * part time choice, and returns it to the calling screen. The city is picked in SelectCityActivity
 * and the occupations in MultiJobSelectActivity. Both are started with request code 0, so
 * onActivityResult tells their replies apart by result code, 12 for the city and 13 for the jobs.
 * The current picks are kept in filterCity and jobFilter and are handed back to the pickers so
 * they open with the same selection. submit checks that both are set, then finishes with result
 * code 12 and the filter in the Intent.
 */
package com.welnono.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.activity.main.SelectCityActivity;
import com.welnono.pandaapp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private RelativeLayout back, rlFilterCity, rlFilterPossession;
	private RadioGroup radioGroup;
	private Button btnSubmit;
	private TextView txtFiltCity, txtFiltJob;
	/**
	 * Starts as an ArrayList and is later replaced by getStringArrayList, so the ArrayList casts
	 * below hold.
	 */
	private List<String> jobFilter=new ArrayList<String>();
	/**
	 * Stays empty until the city picker returns a choice.
	 */
	private String filterCity="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filt_job);
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_filt_back);
		back.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btnFilterSubmit);
		btnSubmit.setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.groupFullOrParttime);
		radioGroup.setOnCheckedChangeListener(this);
		rlFilterCity=(RelativeLayout)findViewById(R.id.rlFilterCity);
		rlFilterCity.setOnClickListener(this);
		rlFilterPossession= (RelativeLayout)findViewById(R.id.rlFilterPossession);
		rlFilterPossession.setOnClickListener(this);
		txtFiltCity=(TextView)findViewById(R.id.txtFiltCity);
		txtFiltJob=(TextView)findViewById(R.id.txtFiltJob);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_filt_back:
			finish();
			break;
		case R.id.rlFilterCity:
			Intent selectCityIntent=new Intent(getApplicationContext(),SelectCityActivity.class);
			selectCityIntent.putExtra("selectedCity", filterCity);
			// Uses request code 0, the same as the job picker, so replies are told apart only by
			// result code.
			startActivityForResult(selectCityIntent,0);
			break;
		case R.id.rlFilterPossession:
			Intent selectJobFiltIntent=new Intent(getApplicationContext(),MultiJobSelectActivity.class);
			selectJobFiltIntent.putExtra("selectedJobs", (ArrayList<String>)jobFilter);
			startActivityForResult(selectJobFiltIntent,0);
			break;
		case R.id.btnFilterSubmit:
			submit();
			break;
		default:
			break;
		}
	}
	private void submit(){
		// Reads the displayed text rather than filterCity. The two match because onActivityResult
		// sets both together.
		String city=txtFiltCity.getText().toString();
		if(city.length()==0){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.city_empty), Toast.LENGTH_SHORT).show();
		}else if(jobFilter.size()==0){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.occupation_empty), Toast.LENGTH_SHORT).show();
		}else{
			Intent it=new Intent();
			it.putExtra("city", city);
			it.putExtra("selectedJobs", (ArrayList<String>)jobFilter);
			// If no radio button is checked, no "fullOrParttime" extra is added at all. Part time
			// is 0 and full time is 1, which matches AppliedJobHistory2, where 0 means part time.
			switch (radioGroup.getCheckedRadioButtonId()) {
			case R.id.radioParttime:
				//兼职
				it.putExtra("fullOrParttime", 0);
				break;
			case R.id.radioFulltime:
				//全职
				it.putExtra("fullOrParttime", 1);
				break;

			default:
				break;
			}
			// Result code 12 is what the calling screen receives, and it is the same value the
			// city picker sends back to this screen.
			setResult(12,it);
			finish();
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Greys out every button and then blackens the checked one, so only the current choice
		// stands out.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			((RadioButton) radioGroup.getChildAt(i)).setTextColor(Color.rgb(
					159, 161, 160));
		}
		((RadioButton) findViewById(checkedId)).setTextColor(Color.BLACK);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12 carries "selectedCity" and 13 carries "selectedJobs". Any other result code
		// leaves both picks unchanged.
		if(resultCode==12){
			filterCity=data.getExtras().getString("selectedCity");
			txtFiltCity.setText(filterCity);
		}else if(resultCode==13){
			jobFilter = data.getExtras().getStringArrayList("selectedJobs");
			// Rebuilds the label with commas only between entries, so ["Cook","Driver"] becomes
			// "Cook,Driver" and an empty list leaves the label blank.
			txtFiltJob.setText("");
			for(int i=0;i<jobFilter.size();i++){
				if(i!=jobFilter.size()-1){
					txtFiltJob.append(jobFilter.get(i)+",");
				}else{
					txtFiltJob.append(jobFilter.get(i));
				}
			}
		}
	}
}
