/*
 * Lets the user pick a job type within an industry handed over by the calling screen and returns
 * both to it. onCreate reads the Industry extra, then starts GetJobThread, which fetches that
 * industry's job types over HTTP and parses the JSON array into jobList. The thread reports one
 * outcome code to the main-thread handler: 2 for success, 0 for a non-200 status, 1 for any
 * exception and 3 for a nonzero server code. Only on success is MyAdapter attached, and tapping a
 * row ends the activity with the chosen job as its result.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Industry;
import entity.Job;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SelectJob2Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Taken from the launching intent's "industry" extra; its id selects which job types are
	 * fetched, and it is sent back unchanged beside the chosen job.
	 */
	private Industry industry;
	
	private RelativeLayout back;
	private ListView listview;
	private MyAdapter adapter;
	
	/**
	 * Filled only by GetJobThread; the adapter is created after message 2, so it sees the finished
	 * list.
	 */
	private List<Job> jobList;
	
	private GetJobThread getJobThread;
	
	private AlertDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_job2);

		// Created before the thread starts, because run adds to it directly.
		this.jobList = new ArrayList<>();
		industry = (Industry)this.getIntent().getExtras().get("industry");
		
		this.initComponents();
	}
	
	private void initComponents(){
		this.back = (RelativeLayout)this.findViewById(R.id.rl_job_back);
		this.back.setOnClickListener(this);
		
		listview = (ListView)this.findViewById(R.id.listviewSelectJob2);
		this.loadingDialog = AppUtil.getLoadingAlertDialog(this);
		
		this.getJobThread = new GetJobThread();
		getJobThread.start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_job_back:
			this.finish();
			break;
		}
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch the
	 * list view and dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// The adapter and item clicks are wired only on success, so after any error the
				// list stays empty and nothing can be picked.
				adapter = new MyAdapter();
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(SelectJob2Activity.this);
				break;
			case 3:
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Runs after every outcome code, not only success.
			if(loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
		
	};
	
	private class GetJobThread extends Thread{

		@Override
		public void run() {
			super.run();
			
			// The finally block sends this message exactly once per run, and every branch sets
			// what before it.
			Message msg = new Message();
			
			try {
				String url = AppUtil.server("http://203.0.113.1:9092") + "/api/jobTypeAct/getType?type="+industry.getId();
				
				HttpGet request = new HttpGet(url);
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				
				int code = response.getStatusLine().getStatusCode();
				// Success needs both HTTP 200 and a body code of 0: status 404 gives what 0, while
				// status 200 with code 5 gives what 3.
				if(code == 200){
					HttpEntity entity = response.getEntity();
					String result = EntityUtils.toString(entity);
					JSONObject jsonObject = new JSONObject(result);
					int res = jsonObject.getInt("code");
					if(res == 0){
						JSONArray jobArray = jsonObject.getJSONArray("jobTypeList");
						// Each element must carry id, name and type; a missing one throws into the
						// catch (what 1), leaving the jobs already added in jobList.
						for(int i=0; i<jobArray.length(); i++){
							Job job = new Job();

							JSONObject jobJson = jobArray.getJSONObject(i);
							
							job.setId(jobJson.getInt("id"));
							job.setName(jobJson.getString("name"));
							job.setType(jobJson.getInt("type"));
							
							jobList.add(job);
						}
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
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return jobList.size();
		}
		@Override
		public Object getItem(int position) {
			return jobList.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and shows only the job name.
			View view = View.inflate(getApplicationContext(), R.layout.item_listview_select_job2, null);
			Job job = jobList.get(position);
			
			TextView tv = (TextView)view.findViewById(R.id.txtItemSelectJob2);
			tv.setText(job.getName());
			
			return view;
		}
		
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// getItemAtPosition goes through MyAdapter.getItem, so this is the Job at that index of
		// jobList.
		Job job = (Job)parent.getItemAtPosition(position);
		Intent it = new Intent();
		it.putExtra("job", job);
		it.putExtra("industry", industry);
		// The caller receives result code 10 with the "job" and "industry" extras.
		setResult(10, it);
		SelectJob2Activity.this.finish();
	}
	
}
