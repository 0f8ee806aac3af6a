/*
 * Shows the resume of the user whose email is stored in preferences: profile fields, an education
 * list and a work-experience list. initComponents starts two background threads that fetch these
 * from the server at the same time. Each thread posts one Message to handler, and its what code
 * decides the next step: initResume fills the text views, initTwoListView binds and sizes the
 * lists, and the other codes show an error toast. The threads write the shared fields user,
 * workExpList and educationList, and the UI thread reads them once the message arrives. The edit
 * button passes all three to ResumeEditActivity, and onActivityResult applies whatever comes back.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Education;
import entity.User;
import entity.WorkExp;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看简历
 *
 */
public class ResumeActivity extends Activity implements View.OnClickListener {
	/**
	 * back finishes the activity and edit opens the editor; see onClick.
	 */
	private RelativeLayout back, edit;
	private ImageView ivHeadPic;
	private TextView txtName, txtShowName, txtGender, txtNationality, txtAge,
			txtDegree, txtExperiencesYear, txtCurrentLocation, txtTargetCity,
			txtTargetJob, txtTargetSalary, txtFullOrParttime, txtOnWorkTime,
			txtEmail, txtPhone, txtWechat;

	/**
	 * Both ListViews get their height set by the resize methods, so every row is shown without the
	 * list scrolling on its own.
	 */
	private ListView educationListView, workExpListView;
	/**
	 * Stays null until initTwoListView first runs, and handler uses that to tell whether the
	 * education and work lists have already been bound.
	 */
	private EducationListAdapter educationAdapter;
	private WorkExpListViewAdapter workExpAdapter;

	/**
	 * Every message that handler processes dismisses this dialog if it is showing.
	 */
	private AlertDialog loadingDialog;

	private GetEducationOrWorkExpThread getEOWThread;
	private GetBasicInfoThread getBasicInfoThread;
	private SharedPreferences sp;
	/**
	 * Built by GetBasicInfoThread from the profile response and replaced by the editor's result.
	 * While it is null, the edit button shows a network-error toast instead of opening the editor.
	 */
	private User user;

	/**
	 * Both list adapters read these fields directly on every call. Replacing the lists in
	 * onActivityResult therefore takes effect when initTwoListView binds new adapters.
	 */
	private List<WorkExp> workExpList = new ArrayList<WorkExp>();
	private List<Education> educationList = new ArrayList<Education>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		// The "config" preferences supply email and id for the requests and receive headUrl and
		// hasHistory.
		sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
		initComponents();
	}

	// 初始化组件
	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_Resume_back);
		back.setOnClickListener(this);

		edit = (RelativeLayout) findViewById(R.id.rlResumeEdit);
		edit.setOnClickListener(this);

		ivHeadPic = (ImageView) findViewById(R.id.ivResumeHeadPic);

		txtName = (TextView) findViewById(R.id.txtResumeName);
		txtShowName = (TextView) findViewById(R.id.txtResumeUserName);
		txtGender = (TextView) findViewById(R.id.txtResumeGender);
		txtNationality = (TextView) findViewById(R.id.txtResumeNationality);
		txtAge = (TextView) findViewById(R.id.txtResumeAge);
		txtDegree = (TextView) findViewById(R.id.txtResumeDegree);
		txtExperiencesYear = (TextView) findViewById(R.id.txtResumeExperienceYear);
		txtCurrentLocation = (TextView) findViewById(R.id.txtResumeCurrentLocation);
		txtTargetCity = (TextView) findViewById(R.id.txtResumeTargetCity);
		txtTargetJob = (TextView) findViewById(R.id.txtResumeTargetJob);
		txtTargetSalary = (TextView) findViewById(R.id.txtResumeExpectedSalary);
		txtFullOrParttime = (TextView) findViewById(R.id.txtResumePartTimeOrFullTime);
		txtOnWorkTime = (TextView) findViewById(R.id.txtResumeOnWorkTime);

		educationListView = (ListView) findViewById(R.id.listviewResumeEducation);
		workExpListView = (ListView) findViewById(R.id.listviewResumeWorkExp);

		txtEmail = (TextView) findViewById(R.id.txtResumeEmail);
		txtPhone = (TextView) findViewById(R.id.txtResumePhone);
		txtWechat = (TextView) findViewById(R.id.txtResumeWechat);

		// 在本地查找是否已经保存了头像，如果有的话，设置上去
		File headPic = new File(getFilesDir() + "/headPic.jpg");
		// onActivityResult reloads the picture from this same app-private path.
		if (headPic.exists()) {
			ivHeadPic.setImageDrawable(Drawable.createFromPath(headPic
					.getAbsolutePath()));
		}

		// The two requests have no set order, and handler handles either reply arriving first.
		getBasicInfoThread = new GetBasicInfoThread();
		getBasicInfoThread.start();
		getEOWThread = new GetEducationOrWorkExpThread();
		getEOWThread.start();

		// Assigning this after the threads start is fine: handler runs on the main thread, so it
		// cannot process a reply until onCreate has returned.
		loadingDialog = AppUtil.getLoadingAlertDialog(this);
	}

	// 初始化两个ListView
	private void initTwoListView() {
		// Fresh adapters are created on every call, so calling this again rebinds the current list
		// fields.
		educationAdapter = new EducationListAdapter();
		workExpAdapter = new WorkExpListViewAdapter();

		educationListView.setAdapter(educationAdapter);
		workExpListView.setAdapter(workExpAdapter);

		resizeEducationListView();
		resizeWorkExpListView();

		// 如果有工作经历和教育背景并且填写了电话号码，则设置变量hasHistory为ture
		if (workExpList.size() > 0 && educationList.size() > 0
				&& user != null && user.getPhoneNumber().length() != 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("hasHistory", true);
			editor.commit();
		}

	}

	// 初始化布局
	private void initResume(JSONObject json) {
		// A missing key throws and stops the method at that point, and fields already set keep
		// their values. For example, with no "WeChat" key, name through phone are set but the
		// target fields are not. Only phone is guarded with has().
		try {
			txtName.setText(json.getString("name"));
			txtShowName.setText(json.getString("name"));
			// A true gender maps to "female" and false to "male".
			txtGender.setText(json.getBoolean("gender") ? "female" : "male");
			txtNationality.setText(json.getString("nationality"));
			txtAge.setText(json.getInt("age") + "");
			txtDegree.setText(json.getString("education"));
			txtExperiencesYear.setText(json.getInt("working") + "");
			txtCurrentLocation.setText(json.getString("city"));
			// Email is taken from preferences, not from the response.
			txtEmail.setText(sp.getString("email", ""));
			txtPhone.setText(json.has("phone") ? json.getString("phone") : "");
			txtWechat.setText(json.getString("WeChat"));
			txtTargetCity.setText(json.getString("firstWork"));
			txtTargetJob.setText(json.getString("firstChoice"));
			txtTargetSalary.setText(json.getString("expectedSalary"));
			// companyType "A" shows the part-time label; any other value shows full-time.
			String fullOrParttime = json.getString("companyType").equals("A") ? getString(R.string.part_time)
					: getString(R.string.full_time);
			txtFullOrParttime.setText(fullOrParttime);
			txtOnWorkTime.setText(json.getString("toDate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The handler is created with no Looper while the activity is being built on the main thread,
	 * so handleMessage runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			JSONObject json;
			switch (msg.what) {
			// The profile reply has arrived; msg.obj holds its userInfo object.
			case 1000:
				json = (JSONObject) msg.obj;
				initResume(json);
				// 教育和工作经历已先到达时，重新判断hasHistory
				if (educationAdapter != null) {
					initTwoListView();
				}
				break;
			// The education and work lists have been filled by GetEducationOrWorkExpThread.
			case 1001:
				initTwoListView();
				break;
			// Code 0 means a non-200 HTTP status, 1 means an exception, and 3 means the server
			// returned a nonzero code. Code 1002 (no items) matches no case and only dismisses the
			// dialog.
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
			case 3:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Runs after every message, whatever its what code.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		};
	};

	/**
	 * 获取基本信息的线程
	 *
	 */
	private class GetBasicInfoThread extends Thread {
		@Override
		public void run() {
			super.run();
			HttpResponse response = null;
			// what starts at 0 and is overwritten by each outcome; the finally block always sends
			// the message.
			Message msg = new Message();
			try {
				// The email is URL-encoded as UTF-8 so that characters such as '+' and '@' survive
				// in the query string.
				String path = AppUtil.server("http://203.0.113.1:9092") + "/api/pdUserAct/updateUser"
						+ "?email="
						+ URLEncoder.encode(sp.getString("email", ""), "UTF-8");
				HttpGet httpGet = new HttpGet(path);
				response = new DefaultHttpClient().execute(httpGet);
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					JSONObject jsonObject = new JSONObject(result);
					// code 0 is success; any other value becomes message 3.
					int code = jsonObject.getInt("code");
					if (code == 0) {
						JSONObject userInfoJsonObject = jsonObject
								.getJSONObject("userInfo");
						msg.obj = userInfoJsonObject;
						msg.what = 1000;

						// 设置头像url
						SharedPreferences.Editor editor = sp.edit();
						// A missing "logourl" throws here, and the catch then turns message 1000
						// into message 1.
						editor.putString("headUrl", userInfoJsonObject
								.getString("logourl"));
						editor.commit();

						// user is assigned before its fields are read. If a later getter throws,
						// user stays non-null but only partly filled, and the message becomes 1.
						user = new User();
						user.setId(userInfoJsonObject.getInt("id"));
						user.setName(userInfoJsonObject.getString("name"));
						// Gender is kept as the display string that onActivityResult shows
						// directly.
						user.setGender(userInfoJsonObject.getBoolean("gender") ? "female"
								: "male");
						user.setNationality(userInfoJsonObject
								.getString("nationality"));
						user.setAge(userInfoJsonObject.getInt("age"));
						user.setDegree(userInfoJsonObject.getString("education"));
						user.setWorkYear(userInfoJsonObject.getInt("working"));
						user.setCurrentLocation(userInfoJsonObject
								.getString("city"));
						user.setExpectedSalary(userInfoJsonObject
								.getString("expectedSalary"));
						user.setEmail(sp.getString("email", ""));
						user.setPhoneNumber(userInfoJsonObject
								.has("phone") ? userInfoJsonObject
										.getString("phone") : "");
						user.setWechat(userInfoJsonObject.getString("WeChat"));
						user.setTargetCity(userInfoJsonObject
								.getString("firstWork"));
						user.setTargetJob(userInfoJsonObject
								.getString("firstChoice"));
						user.setExpectedSalary(userInfoJsonObject
								.getString("expectedSalary"));
						// The raw companyType is stored here; the "A" check is applied only when
						// it is displayed.
						user.setFullOrParttime(userInfoJsonObject
								.getString("companyType"));
						user.setOnWorkTime(userInfoJsonObject.getString("toDate"));
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				// Network failures, unreadable JSON and missing keys all end up as code 1.
				msg.what = 1;
			} finally {
				// Exactly one message is sent per run, so the dialog is always dismissed.
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 获取教育和工作信息的线程
	 *
	 */
	private class GetEducationOrWorkExpThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			// If no "id" preference is stored, the request uses userId 1.
			String path = AppUtil.server("http://203.0.113.1:9092") + "/api/ResumeAct/getResume" + "?userId="
					+ sp.getInt("id", 1);
			HttpGet httpGet = new HttpGet(path);
			HttpResponse response = null;
			try {
				response = new DefaultHttpClient().execute(httpGet);
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						JSONArray resumeListJsonArray = jsonObject
								.getJSONArray("ResumeList");
						// An empty ResumeList is reported as 1002, and the lists stay empty.
						if (resumeListJsonArray.length() != 0) {
							for (int i = 0; i < resumeListJsonArray.length(); i++) {
								JSONObject educationOrWorkJson = resumeListJsonArray
										.getJSONObject(i);
								// type 0 is a work experience; any other type value is read as
								// education.
								if (educationOrWorkJson.getInt("type") == 0) {
									WorkExp workExp = new WorkExp();
									workExp.setId(educationOrWorkJson.getInt("id"));
									workExp.setCompanyName(educationOrWorkJson
											.getString("companyName"));
									workExp.setOccupation(educationOrWorkJson
											.getString("jobCategory"));
									// For example, timeStart "2015" and timeEnd "2018" become
									// "2015---2018".
									workExp.setTimePeriod(educationOrWorkJson
											.getString("timeStart")
											+ "---"
											+ educationOrWorkJson.getString("timeEnd"));
									workExp.setWorkDescription(educationOrWorkJson
											.getString("des"));
									workExp.setIndustry(educationOrWorkJson
											.getString("companyType"));
									workExpList.add(workExp);
								} else {
									Education education = new Education();
									education.setId(educationOrWorkJson.getInt("id"));
									education.setDegree(educationOrWorkJson
											.getString("education"));
									education
											.setMajor(educationOrWorkJson
													.getString("professional"));
									// Education rows use the keys timeSt and timeEd, not the
									// timeStart and timeEnd used for work rows.
									education.setPeriod(educationOrWorkJson.getString("timeSt")
											+ "---" + educationOrWorkJson.getString("timeEd"));
									education.setSchool(educationOrWorkJson.getString("school"));
									educationList.add(education);
								}
							}
							// Sent only after every item has parsed. If an item throws, the
							// earlier items stay in the lists but the message becomes 1.
							msg.what = 1001;
						} else {
							msg.what = 1002; // 该用户没有工作经历和教育背景
						}
					} else {
						msg.what = 3;
					}
				} else {
					msg.what = 0;
				}

			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}
	}

	// 教育背景的适配器
	private class EducationListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return educationList.size();
		}

		@Override
		public Object getItem(int position) {
			return educationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored; the resize methods
			// call this with null to measure the rows.
			View view = View.inflate(ResumeActivity.this,
					R.layout.item_listview_education, null);

			Education e = educationList.get(position);

			TextView txtDuration = (TextView) view
					.findViewById(R.id.txtItemEducationPeriod);
			TextView txtSchool = (TextView) view
					.findViewById(R.id.txtItemSchool);
			TextView txtMajor = (TextView) view.findViewById(R.id.txtItemMajor);
			TextView txtDegree = (TextView) view
					.findViewById(R.id.txtItemDegree);

			txtDuration.setText(e.getPeriod());
			txtSchool.setText(e.getSchool());
			txtMajor.setText(e.getMajor());
			txtDegree.setText(e.getDegree());

			return view;
		}

	}

	// 工作经历的适配器
	private class WorkExpListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return workExpList.size();
		}

		@Override
		public Object getItem(int position) {
			return workExpList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(ResumeActivity.this,
					R.layout.item_listview_workexp, null);
			// The first row gets bg3, the last bg5 and the rest bg4. A single row is both first
			// and last, and position 0 wins, so it gets bg3.
			if (position == 0) {
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg3));
			} else if (position == workExpList.size() - 1) {
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg5));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg4));
			}
			WorkExp workExp = workExpList.get(position);

			TextView txtIndustry = (TextView) view
					.findViewById(R.id.txtWorkExpIndustry);
			TextView txtCompanyName = (TextView) view
					.findViewById(R.id.txtWorkExpCompanyName);
			TextView txtPeriod = (TextView) view
					.findViewById(R.id.txtWorkExpPeriod);
			TextView txtOccupation = (TextView) view
					.findViewById(R.id.txtWorkExpJob);
			TextView txtDescription = (TextView) view
					.findViewById(R.id.txtWorkExpDescription);
			txtIndustry.setText(workExp.getIndustry());
			txtCompanyName.setText(workExp.getCompanyName());
			txtPeriod.setText(workExp.getTimePeriod());
			txtOccupation.setText(workExp.getOccupation());
			txtDescription.setText(workExp.getWorkDescription());

			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_Resume_back:
			finish();
			break;
		case R.id.rlResumeEdit:
			if (user != null) {
				Intent it = new Intent(getApplicationContext(),
						ResumeEditActivity.class);
				// The lists are cast to ArrayList for the extras. This holds for the initial
				// fields, and afterwards it depends on the list type the editor sent back.
				it.putExtra("user", user);
				it.putExtra("educationList", (ArrayList<Education>) educationList);
				it.putExtra("workExpList", (ArrayList<WorkExp>) workExpList);
				// onActivityResult does not check request code 0; it relies on resultCode and on
				// the extras.
				startActivityForResult(it, 0);
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.net_err),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 重新计算教育背景listview高度的方法
	 */
	private void resizeEducationListView() {
		// Measures each row with an unspecified spec and adds the divider heights between rows.
		// For example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304. Math.max keeps an
		// empty list at 0 instead of a negative divider total.
		int totalheight = 0;
		for (int i = 0; i < educationAdapter.getCount(); i++) {
			View view = educationAdapter.getView(i, null, educationListView);
			view.measure(0, 0); // 测量高度
			totalheight += view.getMeasuredHeight();
		}
		int scrollHeight = 0;
		scrollHeight = Math.max(educationAdapter.getCount() - 1, 0)
				* educationListView.getDividerHeight();
		// This cast requires the ListView's parent to be a LinearLayout.
		LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) educationListView.getLayoutParams();
		lm.height = totalheight + scrollHeight;
		educationListView.setLayoutParams(lm);
	}

	/**
	 * 重新计算工作经历listview的高度
	 */
	private void resizeWorkExpListView() {
		// Same height calculation as resizeEducationListView, applied to the work-experience list.
		int totalheight = 0;
		for (int i = 0; i < workExpAdapter.getCount(); i++) {
			View view = workExpAdapter.getView(i, null, workExpListView);
			view.measure(0, 0); // 测量高度
			totalheight += view.getMeasuredHeight();
		}
		int scrollHeight = 0;
		scrollHeight = Math.max(workExpAdapter.getCount() - 1, 0)
				* workExpListView.getDividerHeight();
		LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) workExpListView.getLayoutParams();
		lm.height = totalheight + scrollHeight;
		workExpListView.setLayoutParams(lm);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = data == null ? null : data.getExtras(); // 按返回键取消时没有data
		// resultCode 10 means the editor sent back an edited user, and the views are refilled from
		// it without a new request. The email view is left unchanged.
		if (resultCode == 10) {
			user = (User) bundle.get("user");
			txtName.setText(user.getName());
			txtShowName.setText(user.getName());
			txtGender.setText(user.getGender());
			txtNationality.setText(user.getNationality());
			txtAge.setText(user.getAge() + "");
			txtDegree.setText(user.getDegree());
			txtExperiencesYear.setText(user.getWorkYear() + "");
			txtCurrentLocation.setText(user.getCurrentLocation());

			txtPhone.setText(user.getPhoneNumber());
			txtWechat.setText(user.getWechat());
			txtTargetCity.setText(user.getTargetCity());
			txtTargetJob.setText(user.getTargetJob());
			txtTargetSalary.setText(user.getExpectedSalary());
			// Uses the same "A" rule for part-time as initResume.
			txtFullOrParttime.setText(user.getFullOrParttime().equals("A") ? getString(R.string.part_time) : getString(R.string.full_time));
			txtOnWorkTime.setText(user.getOnWorkTime());
		}

		// The head picture is reloaded on every return, whatever the resultCode.
		File headPic = new File(getFilesDir() + "/headPic.jpg");
		if (headPic.exists()) {
			ivHeadPic.setImageDrawable(Drawable.createFromPath(headPic
					.getAbsolutePath()));
		}

		// The lists are replaced whenever extras come back, even when resultCode is not 10.
		if (bundle != null) {
			educationList = (List<Education>) bundle.get("educationList");
			workExpList = (List<WorkExp>) bundle.get("workExpList");
		}

		// Always rebinds both lists and checks hasHistory again against the possibly updated user.
		initTwoListView();
	}
}
