/*
 * Shows a pull-to-refresh list of job postings fetched page by page from a server, with an
 * optional filter by city, job categories and work type chosen in FilterActivity. Two worker
 * threads do the HTTP GET and JSON parsing, then post one Message whose what code tells the
 * main-thread handler how to update the shared jobInfoList, the page counter and the list view.
 * The list view is built lazily on the first successful unfiltered batch, and until then the
 * filter button refuses to open. Tapping a job opens its detail only when the saved login flag is
 * set; otherwise a dialog offers to go to the login screen.
 */
package com.welnono.activity.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnono.activity.main.LoginActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;
import com.welnono.utils.CityDao;
import com.welnono.utils.JobHistoryDao;

import entity.City;
import entity.JobInfo;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class JobActivity extends Activity implements OnClickListener, OnItemClickListener {

	private RelativeLayout back,rlFilter;
	private PullToRefreshListView listview;
	private TextView txtNoSuitableJobsAlert;
	private MyAdapter adapter;
	/**
	 * An empty city means no filter is active. onActivityResult sets it, and the pull-down
	 * listener reads it to choose which thread to start.
	 */
	private String city="";
	private List<String> filterJobs;
	private int fullOrParttime;
	/**
	 * Backs MyAdapter. Only the handler and onActivityResult change it, both on the UI thread,
	 * while the worker threads build separate batch lists.
	 */
	private LinkedList<JobInfo> jobInfoList=new LinkedList<JobInfo>();
	private GetJobsThread getJobsThread;
	private FilterJobThread filterJobThread;
	/**
	 * Next page to request, starting at 1. The handler raises it after each non-empty batch, and a
	 * filter result resets it to 1, so after two batches it is 3. Worker threads read it when they
	 * build the URL. row is the page size sent with every request.
	 */
	private int page=1;
	private int row=5;
	private AlertDialog loadingDialog,jumpToLoginAlert;
	private SharedPreferences sp;
	private View view;
	private CityDao cityDao;
	private JobHistoryDao jobHistoryDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view=View.inflate(getApplicationContext(), R.layout.activity_job, null);
		setContentView(view);
		loadingDialog=AppUtil.getLoadingAlertDialog(this);
		cityDao=new CityDao(getApplicationContext());
		jobHistoryDao=new JobHistoryDao(getApplicationContext());
		sp=AppUtil.getSharedPreferences(getApplicationContext(), "config");
		// initComponents starts the first fetch, so the DAOs, dialog and preferences are set up
		// before it runs.
		initComponents();
	}
	
	private void initListView(){
		// The first successful unfiltered batch builds and wires the list view. Every later call
		// only refreshes it and re-enables pulling if an empty first page had disabled it.
		if(listview==null){
			listview=(PullToRefreshListView)findViewById(R.id.listviewJob);
			listview.setMode(Mode.PULL_FROM_START);			
			ILoadingLayout loadingLayoutProxy = listview.getLoadingLayoutProxy();
			loadingLayoutProxy.setPullLabel(Html.fromHtml("<font color='#000000'>Pull...</font>"));
			loadingLayoutProxy.setRefreshingLabel(Html.fromHtml("<font color='#000000'>Loading...</font>"));
			loadingLayoutProxy.setReleaseLabel(Html.fromHtml("<font color='#000000'>Release To Refresh</font>"));
			
			adapter=new MyAdapter();
			listview.setAdapter(adapter);		
			listview.setOnRefreshListener(new OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Pulling down loads the next page of whichever list is showing: filtered when
					// a city is set, unfiltered otherwise. Each pull starts a new thread.
					if(city.length()!=0){
						filterJobThread=new FilterJobThread(city, filterJobs, fullOrParttime);
						filterJobThread.start();
					}else{
						getJobsThread=new GetJobsThread();
						getJobsThread.start();
					}				
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {	}
			});
			
			listview.setOnItemClickListener(this);
			listview.setOnScrollListener(new OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
			});
		}else{
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete();
			if(listview.getMode()==Mode.DISABLED){
				listview.setMode(Mode.PULL_FROM_START);
			}
		}
	}

	
	private void initComponents() {
		back=(RelativeLayout)findViewById(R.id.rl_job_back);
		back.setOnClickListener(this);
		rlFilter=(RelativeLayout)findViewById(R.id.rlJobFilter);
		rlFilter.setOnClickListener(this);
		txtNoSuitableJobsAlert=(TextView)findViewById(R.id.txtJobAlert);
		getJobsThread=new GetJobsThread();
		getJobsThread.start();
	}
	

	/**
	 * Created on the UI thread, so messages from the worker threads are handled there. Codes: 0 is
	 * an HTTP status other than 200, 1 is any exception, 3 is a server code other than 0, 2 is an
	 * unfiltered batch, 1001 is a filtered batch and 1000 is an empty batch.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.connect_err), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				if(txtNoSuitableJobsAlert.getVisibility()==View.VISIBLE){
					txtNoSuitableJobsAlert.setVisibility(View.GONE);
				}
				page++;			
				// GetJobsThread has already reversed the batch, and inserting it at index 0 keeps
				// the newest page on top.
				jobInfoList.addAll(0, (List<JobInfo>)msg.obj);
				initListView();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.sys_err), Toast.LENGTH_SHORT).show();
				break;
			case 1000:
				if(listview!=null)listview.onRefreshComplete();
				// If page is still 1, the very first request of this list came back empty, so the
				// empty alert shows and pulling is turned off. Later, an empty batch only means
				// the pages ran out.
				if(page==1){
					txtNoSuitableJobsAlert.setVisibility(View.VISIBLE);
					if(listview!=null){
						listview.setMode(Mode.DISABLED);
						adapter.notifyDataSetChanged();
					}					
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_more_jobs), Toast.LENGTH_SHORT).show();
				}
				break;
			case 1001:
				if(txtNoSuitableJobsAlert.getVisibility()==View.VISIBLE){
					txtNoSuitableJobsAlert.setVisibility(View.GONE);
				}
				page++;
				// filterJobListData uses listview and adapter directly. This code is reached only
				// after the filter screen was opened, and onClick allows that only once listview
				// exists.
				jobInfoList.addAll((List<JobInfo>)msg.obj);
				filterJobListData();
				break;
			}
			// This runs for every code, so the loading dialog and the refresh spinner also stop
			// after failures.
			if(loadingDialog!=null&&loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			if(listview!=null&&listview.isRefreshing()){
				listview.onRefreshComplete();
			}
		};
	};
	
	private void filterJobListData(){
		adapter.notifyDataSetChanged();
		if(listview.getMode()==Mode.DISABLED){
			listview.setMode(Mode.PULL_FROM_START);
		}
	}
	
	private class GetJobsThread extends Thread{
		public void run() {
			super.run();
			Message msg=new Message();
			try {				
				// With page 2 and row 5, for example, the request ends with "?page=2&row=5".
				HttpGet get=new HttpGet(AppUtil.server("http://203.0.113.1:9092") + "/api/jobsAct/getAudiNews?page="+page+"&row="+row);
				HttpResponse response=new DefaultHttpClient().execute(get);
				// A missing field makes getString or getInt throw into the catch, so one bad
				// record drops the whole batch and reports code 1.
				if(response.getStatusLine().getStatusCode()==200){
					JSONObject jsonObject=new JSONObject(EntityUtils.toString(response.getEntity()));					
					if(jsonObject.getInt("code")==0){
						JSONArray jobsArray=jsonObject.getJSONArray("jobsList");						
						if(jobsArray.length()!=0){
							LinkedList<JobInfo> newJobs=new LinkedList<JobInfo>();
							for(int i=0;i<jobsArray.length();i++){
								JSONObject jobInfoJson=jobsArray.getJSONObject(i);
								JobInfo jobInfo=new JobInfo();
								jobInfo.setAddress(jobInfoJson.getString("companyAddress"));
								jobInfo.setCityId(jobInfoJson.getInt("cityid"));
								jobInfo.setCompanyDetail(jobInfoJson.getString("companyDes"));
								jobInfo.setCompanyEmail(jobInfoJson.getString("companyEmail"));
								jobInfo.setCompanyName(jobInfoJson.getString("companyName"));
								jobInfo.setCompanyType(jobInfoJson.getString("companyType"));
								jobInfo.setContactPhone(jobInfoJson.getString("companyPhone"));
								jobInfo.setDescription(jobInfoJson.getString("des"));
								jobInfo.setFullOrParttime(jobInfoJson.getInt("workType"));
								jobInfo.setId(jobInfoJson.getInt("id"));
								jobInfo.setIndustry(jobInfoJson.getString("industry"));
								jobInfo.setMaxSalary(jobInfoJson.getInt("moneyBg"));
								jobInfo.setMinSalary(jobInfoJson.getInt("moneySm"));
								jobInfo.setName(jobInfoJson.getString("name"));
								jobInfo.setOccupation(jobInfoJson.getString("industryType"));
								jobInfo.setProId(jobInfoJson.getInt("proid"));
								jobInfo.setRegionId(jobInfoJson.getInt("region"));
								jobInfo.setRequiredSkills(jobInfoJson.getString("jobRq"));
								jobInfo.setRequiredWorkYear(jobInfoJson.getString("exp"));
								jobInfo.setUserId(jobInfoJson.getInt("userid"));
								jobInfo.setWebSite(jobInfoJson.getString("companySite"));
								jobInfo.setPublishTime(jobInfoJson.getString("registeredTime"));
								// Each unfiltered batch is put at the head of the list, so it
								// shows on top and its order is reversed. Example: page 1 returns
								// A,B,C and the list reads C,B,A; page 2 returns D,E and the list
								// reads E,D,C,B,A. The handler puts the batch into the list on the
								// UI thread.
								newJobs.addFirst(jobInfo);
							}
							msg.obj=newJobs;
							msg.what=2;
						}else{
							// An empty jobsList becomes code 1000, which the handler reads as
							// either no jobs or no more jobs, depending on page.
							msg.what=1000;
						}
					}else{
						msg.what=3;
					}
				}else{
					msg.what=0;
				}
			} catch (Exception e) {
				msg.what=1;
			}finally{
				// The finally block makes sure exactly one message is sent per run, whichever path
				// was taken.
				handler.sendMessage(msg);
			}
		}
	}
	
	
	private class FilterJobThread extends Thread{
		
		private String city;
		private List<String> filterJobs;
		private int fullOrParttime;
		
		public FilterJobThread(String city,List<String> filterJobs,int fullOrParttime){
			this.city=city;
			this.filterJobs=filterJobs;
			this.fullOrParttime=fullOrParttime;
		}
		
		public void run() {
			super.run();
			Message msg=new Message();
			try {
				// A negative fullOrParttime, the default from onActivityResult, leaves out
				// workType. For example, fullOrParttime 1, page 1 and row 5 give
				// "...getAll?cityid=<id>&workType=1&page=1&row=5".
				String url=AppUtil.server("http://203.0.113.1:9092") + "/api/jobsAct/getAll?cityid="+cityDao.getCityId(city)+(fullOrParttime<0?"":"&workType="+fullOrParttime)+"&page="+page+"&row="+row;
				// The first category is sent as industryType and later ones are numbered from 2,
				// so ["A","B","C"] gives &industryType=A&industryType2=B&industryType3=C, each
				// URL-encoded as UTF-8. A null list throws here and is reported as code 1.
				for(int i=0;i<filterJobs.size();i++){
					if(i==0){
						url+="&industryType="+URLEncoder.encode(filterJobs.get(i), "UTF-8");
					}else{
						url+="&industryType"+(i+1)+"="+URLEncoder.encode(filterJobs.get(i), "UTF-8");
					}
				}
				
				HttpGet get=new HttpGet(url);
				HttpResponse response=new DefaultHttpClient().execute(get);
				if(response.getStatusLine().getStatusCode()==200){
					JSONObject jsonObject=new JSONObject(EntityUtils.toString(response.getEntity()));
					if(jsonObject.getInt("code")==0){
						JSONArray jobListArray=jsonObject.getJSONArray("jobsList");
						if(jobListArray.length()==0){
							msg.what=1000;
						}else{
							List<JobInfo> newJobs=new LinkedList<JobInfo>();
							for(int i=0;i<jobListArray.length();i++){
								JSONObject jobInfoJson=jobListArray.getJSONObject(i);
								JobInfo jobInfo=new JobInfo();
								jobInfo.setAddress(jobInfoJson.getString("companyAddress"));
								jobInfo.setCityId(jobInfoJson.getInt("cityid"));
								jobInfo.setCompanyDetail(jobInfoJson.getString("companyDes"));
								jobInfo.setCompanyEmail(jobInfoJson.getString("companyEmail"));
								jobInfo.setCompanyName(jobInfoJson.getString("companyName"));
								jobInfo.setCompanyType(jobInfoJson.getString("companyType"));
								jobInfo.setContactPhone(jobInfoJson.getString("companyPhone"));
								jobInfo.setDescription(jobInfoJson.getString("des"));
								jobInfo.setFullOrParttime(jobInfoJson.getInt("workType"));
								jobInfo.setId(jobInfoJson.getInt("id"));
								jobInfo.setIndustry(jobInfoJson.getString("industry"));
								jobInfo.setMaxSalary(jobInfoJson.getInt("moneyBg"));
								jobInfo.setMinSalary(jobInfoJson.getInt("moneySm"));
								jobInfo.setName(jobInfoJson.getString("name"));
								jobInfo.setOccupation(jobInfoJson.getString("industryType"));
								jobInfo.setProId(jobInfoJson.getInt("proid"));
								jobInfo.setRegionId(jobInfoJson.getInt("region"));
								jobInfo.setRequiredSkills(jobInfoJson.getString("jobRq"));
								jobInfo.setRequiredWorkYear(jobInfoJson.getString("exp"));
								jobInfo.setUserId(jobInfoJson.getInt("userid"));
								jobInfo.setWebSite(jobInfoJson.getString("companySite"));
								jobInfo.setPublishTime(jobInfoJson.getString("registeredTime"));
								// Filtered results are appended in server order, unlike the
								// unfiltered fetch, which puts them first. The handler adds them on
								// the UI thread.
								newJobs.add(jobInfo);
							}
							msg.obj=newJobs;
							msg.what=1001;
						}
					}else{
						msg.what=3;
					}
				}else{
					msg.what=0;
				}
			} catch (Exception e) {
				msg.what=1;
			}finally{
				handler.sendMessage(msg);
			}
		}
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_job_back:
			finish();
			break;
		case R.id.rlJobFilter:
			// listview stays null until the first unfiltered batch arrives, so filtering is
			// refused before any jobs have been shown.
			if(listview==null){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.job_empty_cannot_be_filt), Toast.LENGTH_SHORT).show();
			}else{
				Intent filter=new Intent(getApplicationContext(), FilterActivity.class);
				startActivityForResult(filter, 0);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 12 is the result code that carries the filter choices. Any other result, such as
		// returning from JobDetailActivity, is ignored. When the code is 12, data must not be
		// null.
		if(resultCode==12){
			// Clearing the old state before the new filter fetch lets its first batch count as
			// page 1, so the handler's empty-first-page check works. adapter exists here because
			// the filter screen opens only after the list view is built.
			page=1;
			jobInfoList.clear();
			adapter.notifyDataSetChanged();
			Bundle bundle = data.getExtras();
			loadingDialog=AppUtil.getLoadingAlertDialog(this);
			city=bundle.getString("city");
			filterJobs=bundle.getStringArrayList("selectedJobs");
			fullOrParttime=bundle.getInt("fullOrParttime", -1);
			filterJobThread=new FilterJobThread(city, filterJobs, fullOrParttime);
			filterJobThread.start();
		}
	}
	
	private class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return jobInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return jobInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			// A new row view is inflated on every call, and convertView is not reused.
			View view=View.inflate(getApplicationContext(), R.layout.item_listview_jobs, null);
			JobInfo jobInfo=jobInfoList.get(position);
			TextView txtCompanyName=(TextView)view.findViewById(R.id.txtItemJobCompanyName);
			TextView txtJobName=(TextView)view.findViewById(R.id.txtItemJobName);
			TextView txtCity=(TextView)view.findViewById(R.id.txtItemJobsCity);
			TextView txtSalary=(TextView)view.findViewById(R.id.txtItemJobsSalary);
			City city=cityDao.findCityById(jobInfo.getCityId());
			txtCompanyName.setText(jobInfo.getCompanyName());
			txtJobName.setText(jobInfo.getName());
			// Falls back to the text Beijing when cityDao finds no city for the id.
			txtCity.setText((city!=null)?city.getName():"Beijing");
			// For example, 0 and 0 show Negotiable; 3000 and 3000 show one formatted amount; 3000
			// and 5000 show both amounts joined by a dash.
			if(jobInfo.getMinSalary()==0&&jobInfo.getMaxSalary()==0){
				txtSalary.setText("Negotiable");
			}else if(jobInfo.getMinSalary()==jobInfo.getMaxSalary()){
				txtSalary.setText(AppUtil.getInternationalNumber(jobInfo.getMinSalary()));
			}else{
				txtSalary.setText(AppUtil.getInternationalNumber(jobInfo.getMinSalary())+"-"+AppUtil.getInternationalNumber(jobInfo.getMaxSalary()));
			}
			
			
			return view;
		}
		
	}

	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// cityDao is closed here because getView and FilterJobThread query it for as long as the
		// screen lives.
		if(cityDao!=null)cityDao.closeAll();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The login flag is read from the "config" preferences on every tap.
		if(sp.getBoolean("isLogin", false)){
			// The position is shifted down by one, so list position 1 maps to jobInfoList index 0
			// and position 0 is never a job.
			JobInfo jobInfo=jobInfoList.get(position-1);
			Intent it=new Intent(getApplicationContext(), JobDetailActivity.class);
			// Passing the JobInfo object itself as an extra means it must be Serializable or
			// Parcelable.
			it.putExtra("jobInfo", jobInfo);
			startActivityForResult(it, 0);
		}else{
			showJumpToLoginAlert();
		}
	}
	
	
	/**
	 * Each call builds a new dialog and stores it in jumpToLoginAlert, which the OK listener
	 * reads.
	 */
	private void showJumpToLoginAlert(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Alert");
		builder.setMessage("Please Login first.");
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel has no listener and only closes the dialog, while OK dismisses it and
				// then opens LoginActivity.
				if(jumpToLoginAlert.isShowing()){
					jumpToLoginAlert.dismiss();
					startActivity(new Intent(getApplicationContext(), LoginActivity.class));
				}
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		jumpToLoginAlert=builder.create();
		jumpToLoginAlert.show();
	}
}
