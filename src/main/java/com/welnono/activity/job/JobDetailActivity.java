/*
 * Shows one job posting passed in through the intent as a JobInfo and lets the user apply for it.
 * initComponents fills the views, resolving the city name through CityDao and greying the submit
 * button when JobHistoryDao shows an application in the last 24 hours. submit applies only when
 * the "hasHistory" preference is set and the day has passed; otherwise it shows a toast or a
 * prompt that opens ResumeActivity. ApplyJobThread makes the HTTP request off the UI thread and
 * posts a result code to handler, which shows the outcome and, on success, records the application
 * and finishes with result 13.
 */
package com.welnono.activity.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.activity.main.ResumeActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;
import com.welnono.utils.CityDao;
import com.welnono.utils.JobHistoryDao;

import entity.City;
import entity.JobHistory;
import entity.JobInfo;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JobDetailActivity extends Activity implements View.OnClickListener
{

	private RelativeLayout back;

	private TextView txtJobName;
	private TextView txtCompanyName;
	private TextView txtWorkPlace;
	private TextView txtSalary;
	private TextView txtAddress;
	private TextView txtFullOrParttime;
	private TextView txtJobDescription;
	private TextView txtCompanyDescription;
	private TextView txtPublishTime;
	private Button btnSubmit;

	private SharedPreferences sp;

	private CityDao cityDao;
	private JobInfo jobInfo;
	
	/**
	 * Starts true and is set false by initComponents when the last application for this job is
	 * under a day old; submit reads it to block the request.
	 */
	private boolean isApplyOk = true;

	/**
	 * Created by submit just before the worker thread starts; the handler dismisses it after any
	 * result.
	 */
	private AlertDialog loadingDialog;
	/**
	 * Kept in a field so the positive-button listener can check whether it is still showing and
	 * dismiss it.
	 */
	private AlertDialog jumpToResumtAlert;

	private ApplyJobThread applyJobThread;
	
	private JobHistoryDao jobHistoryDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_detail);

		sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
		cityDao = new CityDao(getApplicationContext());
		jobHistoryDao = new JobHistoryDao(getApplicationContext());

		// The caller must supply extras holding a JobInfo under "jobInfo"; with no extras this
		// line throws.
		jobInfo = (JobInfo) getIntent().getExtras().get("jobInfo");

		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_jobDetail_back);
		back.setOnClickListener(this);

		btnSubmit = (Button) findViewById(R.id.btnJobDetailSubmit);
		btnSubmit.setOnClickListener(this);

		txtJobName = (TextView) findViewById(R.id.txtJobDetailJobName);
		txtCompanyName = (TextView) findViewById(R.id.txtJobDetailEmployer);
		txtWorkPlace = (TextView) findViewById(R.id.txtJobDetailCity);
		txtSalary = (TextView) findViewById(R.id.txtJobDetailSalary);
		txtAddress = (TextView) findViewById(R.id.txtJobDetailCompanyAddress);
		txtFullOrParttime = (TextView) findViewById(R.id.txtJobDetailFullOrParttime);
		txtJobDescription = (TextView) findViewById(R.id.txtJobDetailJobDescription);
		txtCompanyDescription = (TextView) findViewById(R.id.txtJobDetailCompanyDescription);
		txtPublishTime = (TextView) findViewById(R.id.txtJobDetailPublishTime);

		txtJobName.setText(jobInfo.getName());
		txtCompanyName.setText(jobInfo.getCompanyName());

		City city = cityDao.findCityById(jobInfo.getCityId());
		// An unknown city id leaves the place blank instead of failing.
		txtWorkPlace.setText(city == null ? "" : city.getName());

		// Salary cases: 0 and 0 shows "Negotiable", 3000 and 3000 shows one formatted number, 3000
		// and 5000 shows both joined by "-".
		if (jobInfo.getMinSalary() == 0 && jobInfo.getMaxSalary() == 0) {
			txtSalary.setText("Negotiable");
		} else if (jobInfo.getMinSalary() == jobInfo.getMaxSalary()) {
			txtSalary.setText(AppUtil.getInternationalNumber(jobInfo
					.getMinSalary()));
		} else {
			if (jobInfo.getMinSalary() == jobInfo.getMaxSalary()) {
				txtSalary.setText(AppUtil.getInternationalNumber(jobInfo
						.getMinSalary()));
			} else {
				txtSalary.setText(AppUtil.getInternationalNumber(jobInfo
						.getMinSalary())
						+ "-"
						+ AppUtil.getInternationalNumber(jobInfo
								.getMaxSalary()));
			}
		}

		// 0 means part time; any other value is shown as full time.
		txtFullOrParttime
				.setText(jobInfo.getFullOrParttime() == 0 ? getString(R.string.part_time)
						: getString(R.string.full_time));

		txtAddress.setText(jobInfo.getAddress());
		txtJobDescription.setText(jobInfo.getDescription());
		txtCompanyDescription.setText(jobInfo.getCompanyDetail());
		txtPublishTime.setText(jobInfo.getPublishTime());
		
		// A job can be applied for again only after one day has passed
		if(jobHistoryDao.isAlreadApplied(jobInfo.getId())){
			// Reached only when isAlreadApplied is true, so a history row for this job id is
			// expected.
			JobHistory jobHistory = jobHistoryDao.findJobHistoryById(jobInfo.getId());
			
			long lastTime = jobHistory.getTime();
			long current = System.currentTimeMillis();
			
			// The window is 86,400,000 ms; an application made 20 hours ago (72,000,000 ms) still
			// blocks submitting.
			if(current - lastTime < 1000*60*60*24){
				isApplyOk = false;
				btnSubmit.setBackgroundColor(Color.rgb(0x66,0x66,0x66));
			}
		}
	}

	private void submit() {
		// Without "hasHistory" no request is sent and the user is asked to edit a resume first.
		if (sp.getBoolean("hasHistory", false)) {
			if(isApplyOk){
				loadingDialog = AppUtil.getLoadingAlertDialog(this);
				applyJobThread = new ApplyJobThread();
				applyJobThread.start();
			}else{
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.not_pass_a_day), Toast.LENGTH_LONG)
						.show();
			}
			
		} else {
			showJumpToResumtAlert();
		}
	}

	private void showJumpToResumtAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Alert");
		builder.setMessage("Please edit resume before apply a job.");

		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Opening ResumeActivity only while the dialog is showing keeps the jump
						// tied to a visible prompt.
						if (jumpToResumtAlert.isShowing()) {
							jumpToResumtAlert.dismiss();

							Intent it = new Intent(getApplicationContext(),
									ResumeActivity.class);
							startActivity(it);
						}
					}
				});
		builder.setNegativeButton(R.string.cancel, null);

		jumpToResumtAlert = builder.create();
		jumpToResumtAlert.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jobDetail_back:
			finish();
			break;
		case R.id.btnJobDetailSubmit:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and may touch views; 0 is a non-200
	 * status, 1 an exception, 2 success and 3 a non-zero server code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.net_err),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.connect_err),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.apply_ok),
						Toast.LENGTH_SHORT).show();
				// Saving here, only on success, is what lets the 24-hour check block a repeat on
				// later visits; result 13 tells the caller the application went through.
				jobHistoryDao.save(jobInfo);
				setResult(13);
				finish();
				break;
			case 3:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Runs after every result code so the loading dialog never stays up.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both DAOs are opened in onCreate and closed here when the activity ends.
		if (cityDao != null) {
			cityDao.closeAll();
		}
		if(jobHistoryDao != null){
			jobHistoryDao.closeAll();
		}
	}

	private class ApplyJobThread extends Thread {

		@Override
		public void run() {
			super.run();

			// Every path below sets what, and the finally block sends it, so exactly one message
			// reaches the handler per run.
			Message msg = new Message();
			try {
				// The company email is URL-encoded as UTF-8; the user id comes from preferences
				// and defaults to 1, followed by the job id.
				HttpGet get = new HttpGet(
						AppUtil.server("http://203.0.113.10:9092") + "/api/email/getEmailUserid?email="
								+ URLEncoder.encode(jobInfo.getCompanyEmail(), "UTF-8")
								+ "&id="
								+ sp.getInt("id", 1) + "&jobsid="+jobInfo.getId());
				DefaultHttpClient client = new DefaultHttpClient();

				HttpResponse res = client.execute(get);
				// Only a 200 response is parsed; its JSON "code" of 0 maps to 2 and anything else
				// to 3, while a parse or network failure falls to the catch as 1.
				if (res.getStatusLine().getStatusCode() == 200) {
					JSONObject resJson = new JSONObject(EntityUtils.toString(res
							.getEntity()));
					if (resJson.getInt("code") == 0) {
						msg.what = 2;
					}else{
						msg.what = 3;
					}
				}else{
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 1;
			}finally{
				handler.sendMessage(msg);
			}
		}
	}
}
