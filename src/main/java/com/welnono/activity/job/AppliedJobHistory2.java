/*
 * Shows the full details of one applied job, which arrives in the launching Intent under
 * "jobHistory". onCreate reads that entry before initComponents finds each TextView and fills it
 * once, with no later refresh. CityDao resolves the job's city id to a name and is closed in
 * onDestroy.
 */
package com.welnono.activity.job;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;
import com.welnono.utils.CityDao;

import entity.City;
import entity.JobHistory;

import java.text.SimpleDateFormat;

public class AppliedJobHistory2 extends Activity implements
		View.OnClickListener {
	private TextView txtJobName, txtCompanyName, txtWorkPlace, txtSalary,
			txtFullOrParttime, txtJobDescription, txtCompanyDescription,
			txtApplyTime, txtPublishTime;
	private RelativeLayout back;
	private JobHistory jobHistory;
	private CityDao cityDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applied_job_history2);
		cityDao=new CityDao(getApplicationContext());
		// Expects extras holding a JobHistory under "jobHistory", as AppliedJobHistory1 supplies.
		// This must come before initComponents, which dereferences jobHistory.
		jobHistory = (JobHistory) getIntent().getExtras().get("jobHistory");
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_appliedJobHistory2_back);
		back.setOnClickListener(this);
		txtJobName = (TextView) findViewById(R.id.txtjobHistory2Name);
		txtCompanyName = (TextView) findViewById(R.id.txtJobHistory2Employer);
		txtWorkPlace = (TextView) findViewById(R.id.txtJobHistory2City);
		txtSalary = (TextView) findViewById(R.id.txtJobHistory2Salary);
		txtFullOrParttime = (TextView) findViewById(R.id.txtJobHistory2FullOrParttime);
		txtJobDescription = (TextView) findViewById(R.id.txtJobHistory2JobDescription);
		txtCompanyDescription = (TextView) findViewById(R.id.txtJobHistory2CompanyDescription);
		txtApplyTime = (TextView) findViewById(R.id.txtJobHistoryApplyTime);
		txtPublishTime = (TextView) findViewById(R.id.txtjobHistory2PublishTime);
		
		txtJobName.setText(jobHistory.getName());
		txtCompanyName.setText(jobHistory.getCompanyName());
		City city=cityDao.findCityById(jobHistory.getCityId());
		// An unknown city shows an empty string here, unlike the list screen, which shows
		// "Beijing".
		txtWorkPlace.setText(city==null?"":city.getName());
		// Same salary rule as the list rows: both bounds 0 give "Negotiable", equal bounds give
		// one value, and anything else gives "min-max".
		if(jobHistory.getMaxSalary()==0&&jobHistory.getMinSalary()==0){
			txtSalary.setText("Negotiable");
		}else if(jobHistory.getMinSalary()==jobHistory.getMaxSalary()){
			txtSalary.setText(AppUtil.getInternationalNumber(jobHistory.getMinSalary()));
		}else if(jobHistory.getMinSalary()==jobHistory.getMaxSalary()){
			txtSalary.setText(AppUtil.getInternationalNumber(jobHistory.getMinSalary()));
		}else{
			txtSalary.setText(AppUtil.getInternationalNumber(jobHistory.getMinSalary())+"-"+
					AppUtil.getInternationalNumber(jobHistory.getMaxSalary()));	
		}
		// Only 0 means part time, so any other value, such as 1 or 2, shows the full-time string.
		txtFullOrParttime.setText(jobHistory.getFullOrParttime()==0?getString(R.string.part_time):getString(R.string.full_time));
		txtJobDescription.setText(jobHistory.getDescription());
		txtCompanyDescription.setText(jobHistory.getCompanyDetail());
		// The apply time is read as epoch milliseconds and shown month first on a 24-hour clock.
		// For example, 0 in a UTC time zone shows as 01-01-1970 00:00:00.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		// Long.valueOf turns getTime's value into a Number, which SimpleDateFormat.format accepts
		// as a millisecond instant.
		txtApplyTime.setText(simpleDateFormat.format(Long.valueOf(jobHistory.getTime())));
		// The publish time is shown exactly as stored, with no date formatting.
		txtPublishTime.setText(jobHistory.getPublishTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_appliedJobHistory2_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cityDao!=null){
			cityDao.closeAll();
		}
	}
}
