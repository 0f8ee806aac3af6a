/*
 * Lets a user edit a resume: personal details, target job terms, and lists of education and
 * work-experience entries passed in through the launching intent. Pickers are a mix of in-place
 * dialogs, bottom popwindows that report back through the shared handler, and child activities.
 * Every child activity is started with request code 0, so onActivityResult routes each answer
 * purely by its result code. New education and work entries are posted to the server on background
 * threads and are added to the lists only once the reply assigns them an id; edits and removals
 * from child screens change the lists locally by that id. Submitting sends the base info first,
 * and only its success message copies the form into the user, saves preferences and finishes with
 * result 10; leaving by back instead returns RESULT_CANCELED with the current lists.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meg7.widget.CircleImageView;
import com.welnono.overrideview.SelectAgePopwindow;
import com.welnono.overrideview.SelectCountryPopwindow;
import com.welnono.overrideview.SelectCurrentCityPopwindow;
import com.welnono.overrideview.SelectWorkYearPopwindow;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Education;
import entity.Job;
import entity.User;
import entity.WorkExp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * One onClick dispatches every tappable row and button by view id, while item taps in the two
 * lists use their own listener classes.
 */
public class ResumeEditActivity extends Activity implements View.OnClickListener {

	/*
	resultCode:
	-1 --- head picture picked
	10 --- Education added
	11 --- WorkExp added, or Job or Degree selected
	12 --- target city selected
	13 --- Education updated
	14 --- Education removed
	15 --- WorkExp updated
	16 --- WorkExp removed
	*/

	private RelativeLayout back;
	/**
	 * Replaced in onCreate by the list from the intent. That same instance is then shared by the
	 * adapter, the handler and the result intents, so entries are added and removed on it in
	 * place.
	 */
	private List<WorkExp> workExpList = new ArrayList<WorkExp>();
	private List<Education> educationList = new ArrayList<Education>();
	private ListView educationListView;
	private EducationListAdapter educationAdapter;
	private EducationItemClick educationItemClick;
	private ListView workExpListView;
	private WorkExpListAdapter workExpAdapter;

	private WorkExpItemClick workExpItemClick;
	private Button btnAddEducation;
	private Button btnAddWorkExp;
	private Button btnSubmit;

	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	private AlertDialog loadingDialog;
	private DatePickerDialog dateDialog;
	private SharedPreferences sp;

	private SubmitBaseInfoThread submitBaseInfoThread;
	private AddWorkExpThread addWorkExpThread;
	private AddEducationThread addEducationThread;

	/**
	 * Replaced in onCreate by the intent's user. Its fields fill the form, and they are
	 * overwritten from the form only after a successful submit.
	 */
	private User user = new User();

	/**
	 * Root view of the layout, kept as the anchor that every popwindow is shown against at the
	 * bottom.
	 */
	private View view;
	private CircleImageView ivHeadPic;
	private ImageView ivEditHeadPic;
	private EditText editName;
	private TextView txtGender, txtNationality, txtAge, txtDegree,
			txtWorkYear, txtCurrentLocation, txtEmail;
	private EditText editPhone, editWechat;
	private TextView txtTargetcity, txtJob;
	private EditText editExpectedSalary;
	private TextView txtPartOrFullTime, txtOnTimeWork;
	private RelativeLayout rlSelectCountry, rlSelectCity, rlSelectJob,
			rlSelectFullOrPartTime, rlSelectOnWorkTime,
			rlSelectGender, rlSelectAge, rlSelectDegree, rlSelectWorkYear,
			rlSelectCurrentLocation;
	/**
	 * The popwindows are built once in initComponents and reused on every tap. Each one receives
	 * the handler, so a choice made in it can come back as a message.
	 */
	private SelectCurrentCityPopwindow selectCurrentCityPop;
	private View selectCurrentCityView;
	private SelectWorkYearPopwindow selectWorkYearPop;
	private View selectWorkYearView;
	private SelectAgePopwindow selectAgePop;
	private View selectAgeView;
	private SelectCountryPopwindow selectCountryPop;
	private View selectCountryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated by hand rather than set by resource id, so the root can be kept in view for
		// anchoring.
		view = View.inflate(this, R.layout.activity_resume_edit, null);
		setContentView(view);
		sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
		// The launching intent must carry the extras "user", "educationList" and "workExpList".
		// Without any extras, getExtras returns null and this line throws.
		user = (User) getIntent().getExtras().get("user");
		educationList = (List<Education>) getIntent().getExtras().get("educationList");
		workExpList = (List<WorkExp>) getIntent().getExtras().get("workExpList");
		initComponents();
	}

	private void initComponents() {

		selectCountryView = View
				.inflate(this, R.layout.popwindow_select_country, null);
		// A focusable popup with a non-null background drawable closes on an outside touch or the
		// back key; the same pair of settings is applied to all four popwindows.
		selectCountryPop = new SelectCountryPopwindow(selectCountryView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, handler);
		selectCountryPop.setFocusable(true);
		selectCountryPop.setBackgroundDrawable(new BitmapDrawable());

		selectAgeView = View.inflate(this, R.layout.popwindow_select_age, null);
		selectAgePop = new SelectAgePopwindow(selectAgeView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, handler);
		selectAgePop.setFocusable(true);
		selectAgePop.setBackgroundDrawable(new BitmapDrawable());

		selectWorkYearView = View.inflate(this,
				R.layout.popwindow_select_work_year, null);
		selectWorkYearPop = new SelectWorkYearPopwindow(selectWorkYearView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, handler);
		selectWorkYearPop.setFocusable(true);
		selectWorkYearPop.setBackgroundDrawable(new BitmapDrawable());

		selectCurrentCityView = View.inflate(this,
				R.layout.popwindow_select_current_city, null);
		selectCurrentCityPop = new SelectCurrentCityPopwindow(
				selectCurrentCityView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, handler);
		selectCurrentCityPop.setFocusable(true);
		selectCurrentCityPop.setBackgroundDrawable(new BitmapDrawable());

		back = (RelativeLayout) findViewById(R.id.rl_editResume_back);
		btnAddEducation = (Button) findViewById(R.id.btnEditResumeAddEducation);
		btnAddWorkExp = (Button) findViewById(R.id.btnEditResumeAddWorkExp);
		ivHeadPic = (CircleImageView) findViewById(R.id.ivEditResumeHeadPic);
		ivEditHeadPic = (ImageView) findViewById(R.id.ivEditResumeEditHeadPic);
		editName = (EditText) findViewById(R.id.editEditResumeName);
		txtGender = (TextView) findViewById(R.id.txtEditResumeSelectSex);
		txtNationality = (TextView) findViewById(R.id.txtEditResumeNationality);
		txtAge = (TextView) findViewById(R.id.txtEditResumeAge);
		txtDegree = (TextView) findViewById(R.id.txtEditResumeDegree);
		txtWorkYear = (TextView) findViewById(R.id.txtEditResumeWorkYear);
		txtCurrentLocation = (TextView) findViewById(R.id.txtEditResumeCurrentLocation);
		txtEmail = (TextView) findViewById(R.id.txtEditResumeEmail);
		editPhone = (EditText) findViewById(R.id.editEditResumePhone);
		editWechat = (EditText) findViewById(R.id.editEditResumeWechat);
		txtTargetcity = (TextView) findViewById(R.id.txtEditResumeTargetCity);
		txtJob = (TextView) findViewById(R.id.txtEditResumeTargetJob);
		editExpectedSalary = (EditText) findViewById(R.id.editEditResumeTargetSalary);
		txtPartOrFullTime = (TextView) findViewById(R.id.txtEditResumeTargetFullOrPartTime);
		txtOnTimeWork = (TextView) findViewById(R.id.txtEditResumeTargetOnWorkTime);
		btnSubmit = (Button) findViewById(R.id.btnEditResumeSubmit);

		rlSelectCountry = (RelativeLayout) findViewById(R.id.rlResumeEditSelectNationality);
		rlSelectCity = (RelativeLayout) findViewById(R.id.rlResumeEditSelectCity);
		rlSelectJob = (RelativeLayout) findViewById(R.id.rlResumeEditSelectJob);
		rlSelectFullOrPartTime = (RelativeLayout) findViewById(R.id.rlResumeEditSelectFullOrPartTime);
		rlSelectOnWorkTime = (RelativeLayout) findViewById(R.id.rlResumeEditSelectOnWorkTime);
		rlSelectGender = (RelativeLayout) findViewById(R.id.rlResumeEditSelectGender);
		rlSelectAge = (RelativeLayout) findViewById(R.id.rlResumeEditSelectAge);
		rlSelectDegree = (RelativeLayout) findViewById(R.id.rlResumeEditSelectDegree);
		rlSelectWorkYear = (RelativeLayout) findViewById(R.id.rlResumeEditSelectWorkYear);
		rlSelectCurrentLocation = (RelativeLayout) findViewById(R.id.rlResumeEditSelectCurrentLocation);

		// The head picture is read from the private files dir, where onActivityResult writes a
		// picked image under the same name.
		File headPic = new File(getFilesDir() + "/headPic.jpg");
		if (headPic.exists()) {
			ivHeadPic.setImageDrawable(Drawable.createFromPath(headPic
					.getAbsolutePath()));
		}

		ivHeadPic.setOnClickListener(this);
		ivEditHeadPic.setOnClickListener(this);
		rlSelectCountry.setOnClickListener(this);
		rlSelectGender.setOnClickListener(this);
		rlSelectCity.setOnClickListener(this);
		rlSelectJob.setOnClickListener(this);
		rlSelectFullOrPartTime.setOnClickListener(this);
		rlSelectOnWorkTime.setOnClickListener(this);
		rlSelectAge.setOnClickListener(this);
		rlSelectDegree.setOnClickListener(this);
		rlSelectWorkYear.setOnClickListener(this);
		rlSelectCurrentLocation.setOnClickListener(this);

		// Age and work year are ints shown through string concatenation. setUserValues parses them
		// back, so these labels must keep holding digits.
		editName.setText(user.getName());
		txtGender.setText(user.getGender());
		txtNationality.setText(user.getNationality());
		txtAge.setText(user.getAge() + "");
		txtDegree.setText(user.getDegree());
		txtWorkYear.setText(user.getWorkYear() + "");
		txtCurrentLocation.setText(user.getCurrentLocation());
		editExpectedSalary.setText(user.getExpectedSalary());
		// The email comes from preferences rather than from the user object, and the form offers
		// no editor for it.
		txtEmail.setText(sp.getString("email", ""));
		editPhone.setText(user.getPhoneNumber());
		editWechat.setText(user.getWechat());
		txtTargetcity.setText(user.getTargetCity());
		// The user stores "A" for part time, and anything else is shown as full time.
		// setUserValues and the submit URL map the label back to "A" or "B".
		txtPartOrFullTime.setText(user.getFullOrParttime().equals("A") ? getString(R.string.part_time)
				: getString(R.string.full_time));
		txtOnTimeWork.setText(user.getOnWorkTime());
		editExpectedSalary.setText(user.getExpectedSalary());
		txtJob.setText(user.getTargetJob());

		back.setOnClickListener(this);
		btnAddEducation.setOnClickListener(this);
		btnAddWorkExp.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		// Each adapter must be set before its resize runs, because the resize measures every row
		// through the adapter.
		educationListView = (ListView) findViewById(R.id.listviewResumeEditEducation);
		educationAdapter = new EducationListAdapter();
		educationItemClick = new EducationItemClick();
		educationListView.setAdapter(educationAdapter);
		educationListView.setOnItemClickListener(educationItemClick);
		resizeEducationListView();

		workExpListView = (ListView) findViewById(R.id.listviewResumeEditWorkExp);
		workExpAdapter = new WorkExpListAdapter();
		workExpItemClick = new WorkExpItemClick();
		workExpListView.setOnItemClickListener(workExpItemClick);
		workExpListView.setAdapter(workExpAdapter);
		resizeWorkExpListView();

	}

	/**
	 * Called only from the handler after the server accepted the base info, so the user object and
	 * the stored name and phone change only on success. The views are read again here and still
	 * hold what was sent. If the age or work-year text is empty or not digits, Integer.parseInt
	 * throws NumberFormatException.
	 */
	private void setUserValues() {
		user.setName(editName.getText().toString().trim());
		user.setGender(txtGender.getText().toString());
		user.setNationality(txtNationality.getText().toString());
		user.setAge(Integer.parseInt(txtAge.getText().toString()));
		user.setDegree(txtDegree.getText().toString());
		user.setWorkYear(Integer.parseInt(txtWorkYear.getText().toString()));
		user.setCurrentLocation(txtCurrentLocation.getText().toString());
		user.setPhoneNumber(editPhone.getText().toString().trim());
		user.setWechat(editWechat.getText().toString().trim());
		user.setTargetCity(txtTargetcity.getText().toString());
		user.setTargetJob(txtJob.getText().toString());
		user.setExpectedSalary(editExpectedSalary.getText().toString().trim());
		user.setFullOrParttime(txtPartOrFullTime.getText().toString().equals(getString(R.string.part_time)) ? "A" : "B");
		user.setOnWorkTime(txtOnTimeWork.getText().toString());

		// hasHistory is set to true here, while the back paths recompute it from the lists and the
		// phone.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("phone", editPhone.getText().toString().trim());
		editor.putString("name", editName.getText().toString().trim());
		editor.putBoolean("hasHistory", true);
		editor.commit();


	}

	/**
	 * Sets the list's height to the total of all rows, so every entry shows without the list
	 * scrolling inside itself. Each row is built fresh through getView and measured with
	 * unspecified specs (0,0), and the dividers between rows are added. For example, three 100px
	 * rows with a 2px divider give 300 + 2*2 = 304, and an empty list gives 0. The layout-params
	 * cast requires the list's parent to be a LinearLayout.
	 */
	private void resizeEducationListView() {
		int height = 0;
		for(int i =0;i<educationAdapter.getCount();i++){
			View item = educationAdapter.getView(i,null,educationListView);
			item.measure(0,0);
			height += item.getMeasuredHeight();
		}
		height += Math.max(educationAdapter.getCount() - 1, 0) * educationListView.getDividerHeight();

		LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) educationListView.getLayoutParams();

		lm.height = height;

		educationListView.setLayoutParams(lm);
	}

	/**
	 * Uses the same measuring as resizeEducationListView, applied to the work-experience list. It
	 * is rerun after every change to workExpList.
	 */
	private void resizeWorkExpListView() {

		int height = 0;
		for(int i =0;i<workExpAdapter.getCount();i++){
			View item = workExpAdapter.getView(i,null,workExpListView);
			item.measure(0,0);
			height += item.getMeasuredHeight();
		}
		height += Math.max(workExpAdapter.getCount() - 1, 0) * workExpListView.getDividerHeight();

		LinearLayout.LayoutParams lm = (LinearLayout.LayoutParams) workExpListView.getLayoutParams();
		lm.height = height;
		workExpListView.setLayoutParams(lm);

	}

	public void onClick(View v) {

		switch (v.getId()) {
			// Returns the lists even without a submit, so the caller sees entries added or removed
			// on this screen. The casts require the lists to be ArrayList instances.
			case R.id.rl_editResume_back:
				Intent it = new Intent();
				it.putExtra("educationList",(ArrayList<Education>)educationList);
				it.putExtra("workExpList",(ArrayList<WorkExp>)workExpList);
				setResult(RESULT_CANCELED,it);

				// Checks the phone stored on user, not the edit text, so an unsubmitted phone edit
				// does not count here.
				if(workExpList.size()>0 && educationList.size()>0 && user.getPhoneNumber().length() !=0){
					setHasHistroy(true);
				}else{
					setHasHistroy(false);
				}
				finish();
				break;

			case R.id.ivEditResumeHeadPic:
				changeHeadPic();
				break;

			case R.id.ivEditResumeEditHeadPic:
				changeHeadPic();
				break;

			case R.id.rlResumeEditSelectGender:
				builder = new AlertDialog.Builder(this);
				// 创建对话框构建器
				builder.setTitle("SelectSex");
				// Index 0 is preselected only when the label reads "male"; any other text,
				// including empty, preselects female.
				builder.setSingleChoiceItems(new String[] { "male", "female" }, txtGender.getText().toString().trim().equals("male") ? 0 : 1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
							case 0:
								txtGender.setText("male");
								break;
							case 1:
								txtGender.setText("female");
								break;
							default:
								break;
						}
						// Picking an item closes the dialog at once. alertDialog is reassigned by
						// each builder here, so it always refers to the dialog most recently
						// shown.
						if (alertDialog != null && alertDialog.isShowing())
							alertDialog.dismiss(); // 然后将对话框关闭
					}
				});
				alertDialog = builder.create(); // 获得对话框
				alertDialog.show();
			
				break;
				
			case R.id.rlResumeEditSelectNationality:
				// Handler cases 1003 to 1006 set the nationality, age, work-year and
				// current-location labels from msg.obj, and the popwindows opened here hold that
				// handler.
				selectCountryPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				break;

			case R.id.rlResumeEditSelectAge:
				selectAgePop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				break;

			// The degree answer comes back with result code 11 and a "degree" string, the same
			// code used for work-experience and job answers. onActivityResult tells them apart by
			// bundle key.
			case R.id.rlResumeEditSelectDegree:
				Intent degreeIntent = new Intent(getApplicationContext(), AddDegreeActivity.class);
				startActivityForResult(degreeIntent,0);
				break;

			case R.id.rlResumeEditSelectWorkYear:
				selectWorkYearPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				break;

			case R.id.rlResumeEditSelectCurrentLocation:
				selectCurrentCityPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				break;

			// Passes the current target city so the picker can preselect it; the answer returns
			// with result code 12.
			case R.id.rlResumeEditSelectCity:
				Intent selectCityIntent = new Intent(getApplicationContext(), SelectCityActivity.class);
				selectCityIntent.putExtra("selectedCity", txtTargetcity.getText().toString().trim());
				startActivityForResult(selectCityIntent, 0);
				break;

			case R.id.rlResumeEditSelectJob:
				Intent selectJobIntent = new Intent(getApplicationContext(), SelectJob1Activity.class);
				startActivityForResult(selectJobIntent,0);
				break;

			case R.id.rlResumeEditSelectFullOrPartTime:

				builder = new AlertDialog.Builder(this);
				// 创建对话框构建器
				builder.setTitle("工作性质");
				// Index 1 is preselected only when the label equals the part-time string,
				// otherwise index 0, which matches the item order full time then part time.
				builder.setSingleChoiceItems(new String[] { getString(R.string.full_time), getString(R.string.part_time) }, txtPartOrFullTime.getText().toString().equals(getString(R.string.part_time)) ? 1 : 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								switch (which) {
									case 0:
										txtPartOrFullTime.setText(getString(R.string.full_time));
										break;
									case 1:
										txtPartOrFullTime.setText(getString(R.string.part_time));
										break;
									default:
										break;
								}
								if (alertDialog != null && alertDialog.isShowing())
									alertDialog.dismiss(); // 然后将对话框关闭
							}
						});
				alertDialog = builder.create(); // 获得对话框
				alertDialog.show();
			
				break;

			case R.id.rlResumeEditSelectOnWorkTime:
				// The chosen date is formatted by AppUtil.getFormattedDate and shown as the
				// available-from date, which is later sent as toDate. The initial date is fixed
				// rather than read from the label.
				dateDialog = new DatePickerDialog(this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {

								txtOnTimeWork.setText(AppUtil.getFormattedDate(year, monthOfYear, dayOfMonth));

							}
						}, 1971, 1, 1);
				dateDialog.show();
				break;

			// The new entry returns with result code 10, and it is shown only after the server
			// call in AddEducationThread succeeds.
			case R.id.btnEditResumeAddEducation:
				Intent addEducationIntent = new Intent(getApplicationContext(), AddEducationActivity.class);
				startActivityForResult(addEducationIntent,0);
				break;

			case R.id.btnEditResumeAddWorkExp:
				// This child returns result code 11 with a "workExp" extra, and AddWorkExpThread
				// posts the entry before it is listed.
				Intent addWorkExpIntent = new Intent(getApplicationContext(),AddWorkeExpActivity.class);
				startActivityForResult(addWorkExpIntent,0);
				break;

			case R.id.btnEditResumeSubmit:
				submit();
				break;

		}

	}

	/**
	 * The image picker answers with RESULT_OK, which onActivityResult treats as a head-picture
	 * pick.
	 */
	private void changeHeadPic() {
		Intent it = new Intent();
		it.setType("image/*");
		it.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(it, 0);
	}

	/**
	 * Checks the name, expected salary, phone and then both lists, in that order, and shows only
	 * the first failure. Nothing is sent unless all checks pass, and empty lists also clear
	 * hasHistory. When everything passes, the loading dialog is created and the base-info thread
	 * starts; the handler closes the dialog when the thread's message arrives.
	 */
	private void submit() {
		if (editName.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
		} else if (editExpectedSalary.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.expected_salary_empty), Toast.LENGTH_SHORT).show();
		} else if (editPhone.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
		} else if (workExpList.size() == 0 || educationList.size() == 0) {
			setHasHistroy(false);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.worExp_or_education_empty), Toast.LENGTH_LONG).show();
		} else {
			loadingDialog = AppUtil.getLoadingAlertDialog(this);
			submitBaseInfoThread = new SubmitBaseInfoThread();
			submitBaseInfoThread.start();
		}

	}

	/**
	 * commit writes synchronously, so the flag is stored before finish runs in the back paths.
	 */
	private void setHasHistroy(boolean hasHistory) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("hasHistory", hasHistory);
		editor.commit();
	}

	/**
	 * requestCode is always 0 here, so only resultCode identifies the child and its answer.
	 * RESULT_OK (-1) means a picked image, and codes 10 to 16 follow the table at the top of the
	 * class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Copies the picked content into headPic.jpg in 1 KB chunks. If an exception occurs
			// while copying, it is caught, the streams are still closed, and the view is still
			// reloaded from whatever the file holds.
			Uri uri = data.getData();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = getContentResolver().openInputStream(uri);
				fos = openFileOutput("headPic.jpg", MODE_PRIVATE);
				byte[] buffer = new byte[1024];

				int count = -1;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}

			} catch (Exception e) {
				;
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (is != null)
						is.close();
				} catch (Exception e) {
					;
				}
			}

			ivHeadPic.setImageDrawable(Drawable.createFromPath(getFilesDir() + "/headPic.jpg"));
		} else if (resultCode == 10) {
			// The entry is not added here. AddEducationThread posts it, and handler case 1000
			// appends it with the server's id.
			Education education = (Education) data.getExtras().get("education");
			addEducationThread = new AddEducationThread(education);
			addEducationThread.start();
			loadingDialog = AppUtil.getLoadingAlertDialog(this);
		} else if (resultCode == 11) {
			// Result code 11 is shared by three children, which are told apart by the key the
			// bundle holds. The keys are checked in the order workExp, job, degree.
			Bundle bundle = data.getExtras();

			if (bundle.containsKey("workExp")) {
				WorkExp workExp = (WorkExp) bundle.get("workExp");
				addWorkExpThread = new AddWorkExpThread(workExp);
				addWorkExpThread.start();
				loadingDialog = AppUtil.getLoadingAlertDialog(this);
			} else if (bundle.containsKey("job")) {
				Job job = (Job) bundle.get("job");
				txtJob.setText(job.getName());
			} else if (bundle.containsKey("degree")) {

				txtDegree.setText(bundle.getString("degree"));

			}

		} else if (resultCode == 12) {
			txtTargetcity.setText(data.getExtras().getString("selectedCity"));

		} else if (resultCode == 13) {
			// Fields are copied into the list's own entry instead of replacing it, so the adapter
			// keeps the same object. Nothing changes if no id matches.
			Education returnedEducation = (Education) data.getExtras().get("education");

			for (int i = 0; i < educationList.size(); i++) {
				Education tempEducation = educationList.get(i);
				if (tempEducation.getId() == returnedEducation.getId()) {
					tempEducation.setDegree(returnedEducation.getDegree());
					tempEducation.setMajor(returnedEducation.getMajor());
					tempEducation.setPeriod(returnedEducation.getPeriod());
					tempEducation.setSchool(returnedEducation.getSchool());
					break;
				}
			}
			educationAdapter.notifyDataSetChanged();
			resizeEducationListView();
			
		}else if(resultCode ==14) {
			// Removes the first entry whose id matches the returned one. The loop breaks right
			// after the removal, so removing during the loop never moves on to a shifted index.
			Education returnedEducation = (Education) data.getExtras().get("education");
			
			for (int i = 0; i < educationList.size(); i++) {
				Education tempEducation = educationList.get(i);
				if (tempEducation.getId() == returnedEducation.getId()) {
					educationList.remove(tempEducation);
					break;
				}
			}
			
			educationAdapter.notifyDataSetChanged();
			resizeEducationListView();
			
		} else if (resultCode == 15) {
			WorkExp workExp = (WorkExp) data.getExtras().get("workExp");

			// Works the same way as the education update: the matching entry is changed in place,
			// and the list is left untouched when no id matches.
			for (int i = 0; i < workExpList.size(); i++) {
				WorkExp tempWorkExp = workExpList.get(i);
				if (tempWorkExp.getId() == workExp.getId()) {
					tempWorkExp.setCompanyName(workExp.getCompanyName());
					tempWorkExp.setIndustry(workExp.getIndustry());
					tempWorkExp.setOccupation(workExp.getOccupation());
					tempWorkExp.setTimePeriod(workExp.getTimePeriod());
					tempWorkExp.setWorkDescription(workExp.getWorkDescription());
					break;
				}
			}

			workExpAdapter.notifyDataSetChanged();
			resizeWorkExpListView();
			
		} else if (resultCode == 16) {
			// Works the same way as the education removal: only the first matching id is removed,
			// then the list is redrawn and resized.
			WorkExp returnedWorkExp = (WorkExp) data.getExtras().get("workExp");
			


			for (int i = 0; i < workExpList.size(); i++) {
				WorkExp tempWorkExp = workExpList.get(i);
				if (tempWorkExp.getId() == returnedWorkExp.getId()) {
					workExpList.remove(tempWorkExp);
					break;
				}
			}

			workExpAdapter.notifyDataSetChanged();
			resizeWorkExpListView();

		}
	}

	/**
	 * Mirrors the back row in onClick, but writes hasHistory before setting the result. It returns
	 * true to consume the key, so the default back handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){

			if(workExpList.size()>0 && educationList.size()>0 && user.getPhoneNumber().length() !=0){
				setHasHistroy(true);
			}else{
				setHasHistroy(false);
			}

			Intent it = new Intent();
			it.putExtra("educationList",(ArrayList<Education>)educationList);
			it.putExtra("workExpList",(ArrayList<WorkExp>)workExpList);
			setResult(RESULT_CANCELED,it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Posts one education entry to addResume with type=1. On success it stores the returned id on
	 * the entry and sends the entry to the handler as 1000. Every outcome sends exactly one
	 * message from finally: 0 for a non-200 status, 3 for a non-zero "code", and 1 for any
	 * exception.
	 */
	private class AddEducationThread extends Thread {

		private Education education;
		
		public AddEducationThread(Education education) {
			super();
			this.education = education;
			
		}

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {
				
				
				// The period must contain "---" between start and end, so "2010-09---2014-06"
				// gives "2010-09" and "2014-06". Without it, index 1 throws and the thread reports
				// 1.
				String startTim = education.getPeriod().split("---")[0];
				String endTime = education.getPeriod().split("---")[1];
				
				// Each text value is URL-encoded as UTF-8, and the user id falls back to 1 when
				// preferences hold no "id".
				HttpGet get = new HttpGet(
						AppUtil.server("http://203.0.113.10:9092") + "/api"
								+ "/ResumeAct/addResume?userId="
								+ sp.getInt("id", 1)
								+ "&school="
								+ URLEncoder.encode(education.getSchool().trim(),
										"utf-8")
								+ "&professional="
								+ URLEncoder.encode(education.getMajor().trim(),
										"utf-8")
								+ "&education="
								+ URLEncoder.encode(education.getDegree(),
										"utf-8") 	
								+ "&timeSt="
								+ URLEncoder.encode(startTim,
										"utf-8")
								+ "&timeEd="
								+ URLEncoder.encode(endTime,
										"utf-8")
								+ "&type=1");
				HttpResponse response = new DefaultHttpClient().execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {

					JSONObject jsonObject = new JSONObject(
							EntityUtils.toString(response.getEntity()));
					if (jsonObject.getInt("code") == 0) {
						
						// The id comes from the first object of the "ResumeId" array. Later edit
						// and remove results (13 to 16) are matched against it.
						education.setId(jsonObject.getJSONArray("ResumeId").getJSONObject(0).getInt("id"));
						msg.obj = education;
						msg.what = 1000;
						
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

	/**
	 * Follows the same flow as AddEducationThread but for work experience, with type=0, different
	 * parameter names and a "des" description. Success is reported as message 1001.
	 */
	private class AddWorkExpThread extends Thread {

		private WorkExp workExp;

		public AddWorkExpThread(WorkExp workExp) {
			super();
			this.workExp = workExp;
		}

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {
				
				
				// Has the same "---" rule as the education period: a time period without the
				// separator makes index 1 throw, and the thread reports 1.
				String startTim = workExp.getTimePeriod().split("---")[0];
				String endTime = workExp.getTimePeriod().split("---")[1];
				
				HttpGet get = new HttpGet(
						AppUtil.server("http://203.0.113.10:9092") + "/api"
								+ "/ResumeAct/addResume?userId="
								+ sp.getInt("id", 1)
								+ "&companyType="
								+ URLEncoder.encode(workExp.getIndustry(),
										"utf-8")
								+ "&jobCategory="
								+ URLEncoder.encode(workExp.getOccupation(),
										"utf-8")
								+ "&companyName="
								+ URLEncoder.encode(workExp.getCompanyName(),
										"utf-8") 	
								+ "&timeStart="
								+ URLEncoder.encode(startTim,
										"utf-8")
								+ "&timeEnd="
								+URLEncoder.encode(endTime,
												"utf-8")
			                    + "&des="
								+ URLEncoder.encode(workExp.getWorkDescription(),
												"utf-8")
								+ "&type=0");
				HttpResponse response = new DefaultHttpClient().execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {

					JSONObject jsonObject = new JSONObject(
							EntityUtils.toString(response.getEntity()));
					if (jsonObject.getInt("code") == 0) {
						
						workExp.setId(jsonObject.getJSONArray("ResumeId").getJSONObject(0).getInt("id"));
						msg.obj = workExp;
						msg.what = 1001;
						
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

	
	/**
	 * Sends the form's current text as query parameters to updateUser. Success is 1007, and
	 * failures use the same codes 0, 1 and 3. The views are read from this background thread while
	 * the loading dialog is up.
	 */
	private class SubmitBaseInfoThread extends Thread {

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			try {

				StringBuilder url = new StringBuilder(AppUtil.server("http://203.0.113.10:9092") + "/api/pdUserAct/updateUser?");
				// genderSwitch becomes 1 unless the label's text equals "male".
				int genderSwitch = 0;
				if(!txtGender.getText().equals("male")){
					genderSwitch = 1;
				}
				
				
				// Age and work year are appended without encoding, since setUserValues later
				// parses them as integers. companyType carries the same "A"/"B" part/full-time
				// mapping as setUserValues.
				url.append("email=").append(URLEncoder.encode(txtEmail.getText().toString(),"UTF-8")).append("&")
				   .append("name=").append(URLEncoder.encode(editName.getText().toString().trim(),"UTF-8")).append("&")
				   .append("gender=").append(genderSwitch).append("&")
				   .append("nationality=").append(URLEncoder.encode(txtNationality.getText().toString(),"UTF-8")).append("&")
				   .append("age=").append(txtAge.getText().toString()).append("&")
				   .append("education=").append(URLEncoder.encode(txtDegree.getText().toString(),"UTF-8")).append("&")
				   .append("working=").append(txtWorkYear.getText().toString()).append("&")
				   .append("city=").append(URLEncoder.encode(txtCurrentLocation.getText().toString(),"UTF-8")).append("&")
				   .append("phone=").append(URLEncoder.encode(editPhone.getText().toString().trim(),"UTF-8")).append("&")
				   .append("WeChat=").append(URLEncoder.encode(editWechat.getText().toString().trim(),"UTF-8")).append("&")
				   .append("firstWork=").append(URLEncoder.encode(txtTargetcity.getText().toString(),"UTF-8")).append("&")
				   .append("firstChoice=").append(URLEncoder.encode(txtJob.getText().toString(),"UTF-8")).append("&")
				   .append("expectedSalary=").append(URLEncoder.encode(editExpectedSalary.getText().toString().trim(),"UTF-8")).append("&")
				   .append("companyType=").append(txtPartOrFullTime.getText().toString().equals(getString(R.string.part_time)) ? "A" : "B").append("&")
				   .append("toDate=").append(URLEncoder.encode(txtOnTimeWork.getText().toString().trim(),"UTF-8"));
				
				
				HttpGet get = new HttpGet(url.toString());
				HttpResponse response = new DefaultHttpClient().execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
					if (jsonObject.getInt("code") == 0) {
						msg.what = 1007;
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
	
	/**
	 * Opens EditEducationActivity for the tapped entry. Its answer returns as 13 (updated) or 14
	 * (removed).
	 */
	private class EducationItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Education education = educationList.get(position);
			Intent editEducationIntent = new Intent(getApplicationContext(),EditEducationActivity.class);
			editEducationIntent.putExtra("education", education);
			startActivityForResult(editEducationIntent,0);

		}

	}

	/**
	 * Rows are inflated fresh on every call, and convertView is never reused.
	 * resizeEducationListView also calls getView to build rows it can measure.
	 */
	private class EducationListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return educationList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = View.inflate(ResumeEditActivity.this, R.layout.item_listview_education, null);

			Education education = educationList.get(position);
			TextView period = (TextView) view.findViewById(R.id.txtItemEducationPeriod);
			TextView school = (TextView) view.findViewById(R.id.txtItemSchool);
			TextView major = (TextView) view.findViewById(R.id.txtItemMajor);
			TextView degree = (TextView) view.findViewById(R.id.txtItemDegree);

			period.setText(education.getPeriod());
			school.setText(education.getSchool());
			major.setText(education.getMajor());
			degree.setText(education.getDegree());

			return view;
		}

	}

	/**
	 * Opens EditWorkeExpActivity for the tapped entry. Its answer returns as 15 (updated) or 16
	 * (removed).
	 */
	private class WorkExpItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			WorkExp workExp = workExpList.get(position);
			Intent workExpIntent = new Intent(getApplicationContext(),EditWorkeExpActivity.class);
			workExpIntent.putExtra("workExp", workExp);
			startActivityForResult(workExpIntent,0);

		}

	}

	/**
	 * Like the education adapter, it inflates a new row on every call, and resizeWorkExpListView
	 * relies on that for measuring.
	 */
	private class WorkExpListAdapter extends BaseAdapter {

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

			View view = View.inflate(ResumeEditActivity.this,R.layout.item_listview_workexp, null);

			// Backgrounds are bg3 for the first row, bg5 for the last and bg4 for the rest. A
			// single-item list gets bg3, because position 0 is checked first.
			if (position == 0) {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg3));
			} else if (position == workExpList.size() - 1) {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg5));
			} else {
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg4));
			}

			WorkExp workExp = workExpList.get(position);
			TextView industry = (TextView) view
					.findViewById(R.id.txtWorkExpIndustry);
			TextView companyName = (TextView) view
					.findViewById(R.id.txtWorkExpCompanyName);
			TextView period = (TextView) view.findViewById(R.id.txtWorkExpPeriod);
			TextView job = (TextView) view.findViewById(R.id.txtWorkExpJob);
			TextView description = (TextView) view
					.findViewById(R.id.txtWorkExpDescription);

			industry.setText(workExp.getIndustry());
			companyName.setText(workExp.getCompanyName());
			period.setText(workExp.getTimePeriod());
			job.setText(workExp.getOccupation());
			description.setText(workExp.getWorkDescription());

			return view;
		}

	}

	/**
	 * Created as a field initializer, so it already exists when initComponents passes it to the
	 * popwindows. It is bound to the looper of the thread that constructs the activity, so its
	 * cases run on the UI thread and may touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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

			case 3:
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err),
						Toast.LENGTH_SHORT).show();
				break;

			// Appends the server-confirmed entry, which now carries its id, then redraws the list
			// and resizes it to fit.
			case 1000:
				Education education = (Education) msg.obj;
				educationList.add(education);
				educationAdapter.notifyDataSetChanged();
				resizeEducationListView();
				break;

			case 1001:
				WorkExp workExp = (WorkExp) msg.obj;
				workExpList.add(workExp);
				workExpAdapter.notifyDataSetChanged();
				resizeWorkExpListView();
				break;
				

			// msg.obj is shown through toString, so any object type works for these label updates.
			case 1003:
			
				txtNationality.setText(msg.obj.toString());
				break;

			case 1004:
			
				txtAge.setText(msg.obj.toString());
				break;

			case 1005:
			
				txtWorkYear.setText(msg.obj.toString());
				break;

			
			case 1006:
				
				txtCurrentLocation.setText(msg.obj.toString());
				break;
				
			// Only now are the form values copied into user and saved to preferences. Result code
			// 10 returns the user and both lists to the caller.
			case 1007:
				setUserValues();
				Intent it = new Intent();
				it.putExtra("user", user);
				it.putExtra("educationList", (ArrayList<Education>)educationList);
				it.putExtra("workExpList",(ArrayList<WorkExp>)workExpList);
				setResult(10, it);
				finish();
				
				break;

			default:
				break;
			}

			// Runs after every message, including the label updates, so an open loading dialog is
			// closed whatever the outcome.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}

	};

}
