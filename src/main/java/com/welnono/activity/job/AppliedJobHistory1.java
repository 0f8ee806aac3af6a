/*
 * Shows the stored history of applied jobs as a list and opens a detail screen for the entry the
 * user taps. onCreate loads every history row through JobHistoryDao once, before initComponents
 * binds the adapter, so the adapter reads an already filled jobHistoryList. That one list backs
 * getCount, getView and onItemClick, so a position means the same entry in all three. CityDao
 * turns each row's city id into a name, and both DAOs are closed in onDestroy.
 */
package com.welnono.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;
import com.welnono.utils.CityDao;
import com.welnono.utils.JobHistoryDao;

import entity.City;
import entity.JobHistory;

import java.util.ArrayList;
import java.util.List;

public class AppliedJobHistory1 extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listview;
	/**
	 * Starts as an empty list so the field is never null, then onCreate replaces it with the DAO
	 * result.
	 */
	private List<JobHistory> jobHistoryList = new ArrayList<JobHistory>();
	private MyAdapter adapter;
	private JobHistoryDao jobHistoryDao;
	private CityDao cityDao;
	private RelativeLayout back;
	private TextView txtAlert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applied_job_history1);
		cityDao=new CityDao(getApplicationContext());
		jobHistoryDao = new JobHistoryDao(getApplicationContext());
		// Must run before initComponents, because the adapter and the empty-list check there both
		// read this list.
		jobHistoryList = jobHistoryDao.getJobHistory();
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_appliedJobHistory_back);
		back.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listviewAppliedJobHistory);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		txtAlert=(TextView)findViewById(R.id.txtAppliedJob1Alert);
		// The alert is shown only when the list is empty at load time, and nothing hides it again
		// because the list is never reloaded.
		if(jobHistoryList.size()==0){
			txtAlert.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_appliedJobHistory_back:
			finish();
			break;
		default:
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jobHistoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return jobHistoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions, so an id is the same as an index into jobHistoryList.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getApplicationContext(),
					R.layout.item_listview_job_history, null);
			JobHistory jobHistory = jobHistoryList.get(position);

			TextView txtCompanyName = (TextView) view
					.findViewById(R.id.txtItemJobHistoryCompanyName);
			TextView txtJobName = (TextView) view
					.findViewById(R.id.txtItemJobHistoryName);
			TextView txtCity = (TextView) view
					.findViewById(R.id.txtItemJobHistoryCity);
			TextView txtSalary = (TextView) view
					.findViewById(R.id.txtItemJobHistorySalary);
            // The city is looked up once for each row that is drawn, and a null result, such as an
            // id with no matching city, shows "Beijing".
            City city=cityDao.findCityById(jobHistory.getCityId());
			txtCompanyName.setText(jobHistory.getCompanyName());
			txtJobName.setText(jobHistory.getName());
			txtCity.setText(city!=null?city.getName():"Beijing");
			// Both bounds 0 show "Negotiable" and equal bounds show one formatted value. Otherwise
			// the text is "min-max", so min 3000 with max 5000 gives the formatted 3000, a "-",
			// then the formatted 5000.
			if (jobHistory.getMinSalary() == 0 && jobHistory.getMaxSalary() == 0) {
				txtSalary.setText("Negotiable");
			} else if (jobHistory.getMinSalary() == jobHistory.getMaxSalary()) {
				txtSalary.setText(AppUtil.getInternationalNumber(jobHistory.getMinSalary()));
			} else if (jobHistory.getMinSalary() == jobHistory.getMaxSalary()) {
				txtSalary.setText(AppUtil.getInternationalNumber(jobHistory.getMinSalary()));
			} else {
				txtSalary.setText(AppUtil.getInternationalNumber(jobHistory.getMinSalary())
						+ "-"
						+ AppUtil.getInternationalNumber(jobHistory.getMaxSalary()));
			}
			return view;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both DAOs are created in onCreate and released here when the screen is destroyed.
		if (jobHistoryDao != null) {
			jobHistoryDao.closeAll();
		}
		if(cityDao!=null){
			cityDao.closeAll();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes jobHistoryList directly, as getItem does, and the whole entry goes
		// under "jobHistory", the key AppliedJobHistory2 reads.
		JobHistory jobHistory=jobHistoryList.get(position);
		Intent it=new Intent();
		it.putExtra("jobHistory", jobHistory);
		it.setClass(getApplicationContext(), AppliedJobHistory2.class);
		startActivity(it);
	}
}
