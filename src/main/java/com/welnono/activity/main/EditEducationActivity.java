/*
 * Edits or deletes one education entry passed in the starting intent under "education". The form
 * fields are filled from it, and period and degree are picked in AddPeriodActivity and
 * AddDegreeActivity, which return with codes 10 and 11. Save validates the fields, while Delete
 * skips validation. Each starts a worker thread that makes a GET request and posts exactly one
 * message code to handler on the main thread. handler shows an error toast or, on success, returns
 * the updated entry with result 13 or the deleted one with 14, then dismisses the loading dialog.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Education;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class EditEducationActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back;
	private TextView txtPeriod, txtDegree;
	private EditText editSchool, editMajor;
	private Button btnSave, btnDelete;
	/**
	 * Received from the intent in onCreate and changed in place on a successful save, before being
	 * sent back to the caller.
	 */
	private Education education;
	private AlertDialog loadingDialog;
	private UpdateEducationThread updateThread;
	private DeleteThread deleteThread;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_education);

		// The starting intent must carry extras with an Education under "education". If
		// getExtras() returns null, this line throws.
		education=(Education) this.getIntent().getExtras().get("education");
		// Same "config" store as the settings screen; the user id sent on save is read from it.
		sp=AppUtil.getSharedPreferences(getApplicationContext(), "config");
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) this.findViewById(R.id.rl_editEducation_back);
		back.setOnClickListener(this);
		txtPeriod = (TextView) this.findViewById(R.id.txtEditEducationPeriod);
		editSchool = (EditText) this
				.findViewById(R.id.editEditEducationSchool);
		editMajor = (EditText) this.findViewById(R.id.editEditEducationMajor);
		txtDegree = (TextView) this.findViewById(R.id.txtEditEducationDegree);
		btnSave = (Button) this.findViewById(R.id.btnEditEducationSave);
		btnDelete = (Button) this.findViewById(R.id.btnEditEducationDelete);
		btnSave.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		txtPeriod.setOnClickListener(this);
		txtDegree.setOnClickListener(this);

		txtPeriod = (TextView) this.findViewById(R.id.txtEditEducationPeriod);
		editSchool = (EditText) this
				.findViewById(R.id.editEditEducationSchool);
		editMajor = (EditText) this.findViewById(R.id.editEditEducationMajor);
		txtDegree = (TextView) this.findViewById(R.id.txtEditEducationDegree);
		
		txtPeriod.setText(education.getPeriod());
		editSchool.setText(education.getSchool());
		editMajor.setText(education.getMajor());
		txtDegree.setText(education.getDegree());
		
		
		// Turns the delete label white while pressed and back to the pink shade on any other
		// action. Returning false lets the normal click still reach onClick.
		btnDelete.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==MotionEvent.ACTION_DOWN){
					btnDelete.setTextColor(Color.WHITE);
				}
				else{
					btnDelete.setTextColor(Color.rgb(242, 131, 139));
				}
				
				return false;
			}
			
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_editEducation_back:
			finish();
			break;
		case R.id.txtEditEducationPeriod:
			startActivityForResult(new Intent(getApplication(),
					AddPeriodActivity.class), 0);
			break;
		case R.id.txtEditEducationDegree:
			startActivityForResult(new Intent(getApplication(),
					AddDegreeActivity.class), 0);
			break;
		case R.id.btnEditEducationSave:
			submit();
			break;
		case R.id.btnEditEducationDelete:
			// There is no confirmation step: the delete request starts as soon as the button is
			// clicked.
			loadingDialog=AppUtil.getLoadingAlertDialog(this);
			deleteThread=new DeleteThread();
			deleteThread.start();
			break;
		}
	}

	/**
	 * Checks the fields in order and stops at the first empty one, so only one toast shows. School
	 * and major are trimmed, so input of only spaces counts as empty; period and degree come from
	 * picker results.
	 */
	private void submit() {
		if (TextUtils.isEmpty(txtPeriod.getText().toString())) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.education_period_empty),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(txtDegree.getText().toString())) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.degree_empty),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(editSchool.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.school_empty),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(editMajor.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.major_empty),
					Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog = AppUtil.getLoadingAlertDialog(this);

			updateThread = new UpdateEducationThread();
			updateThread.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers use request code 0, so the result code alone tells which field to fill: 10
		// carries "period" and 11 carries "degree". Any other code changes nothing.
		if (resultCode == 10) {
			// Period
			txtPeriod.setText(data.getExtras().getString("period"));
		} else if (resultCode == 11) {
			// Degree
			txtDegree.setText(data.getExtras().getString("degree"));
		}
	}

	/**
	 * Runs off the main thread and reads the widgets directly. It reports only through handler, so
	 * all UI changes happen in handleMessage.
	 */
	private class UpdateEducationThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			HttpGet get = null;
			HttpClient httpClient = null;
			HttpResponse httpResponse = null;
			int statuCode = -1;
			String result="";
			
			// The period text is split on "---", e.g. 2010---2014 sends timeSt=2010 and
			// timeEd=2014. These two parts are sent without URL encoding.
			String startPeriod=txtPeriod.getText().toString().split("---")[0];
			String endPeriod=txtPeriod.getText().toString().split("---")[1];
			try {
				// The user id falls back to 1 when none is stored, and type is always sent as 1.
				get = new HttpGet(
						AppUtil.server("http://203.0.113.10:9092") + "/api/ResumeAct/UpdateResume?id="
						+education.getId()+"&userId="+sp.getInt("id", 1)+"&timeSt="
						+startPeriod
						+"&timeEd="
						+endPeriod+"&school="
						+URLEncoder.encode(editSchool.getText().toString().trim(),"utf-8")
						+"&professional="+URLEncoder.encode(editMajor.getText().toString().trim(),"utf-8")+"&education="+
						URLEncoder.encode(txtDegree.getText().toString(),"utf-8")+"&type="+1
						);

				// Execute
				httpClient = new DefaultHttpClient();
				httpResponse = httpClient.execute(get);
				statuCode = httpResponse.getStatusLine().getStatusCode();
				// Message codes: 0 for a non-200 status, 3 when the JSON code is not 0, 1 for any
				// exception including bad JSON, and 1000 on success. The finally block sends
				// exactly one message.
				if (statuCode == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
					JSONObject obj=new JSONObject(result);
					int code=obj.getInt("code");
					if (code == 0) {
						msg.what = 1000;
					}
					else{
						msg.what=3;
					}
				} else {
					msg.what=0;
				}

			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}
	}
	
	private class DeleteThread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			HttpGet get = null;
			HttpClient httpClient = null;
			HttpResponse httpResponse = null;
			int statuCode = -1;
			String result="";
			
			try {
				get = new HttpGet(
						AppUtil.server("http://203.0.113.10:9092") + "/api/ResumeAct/deleteResume?id="+
						education.getId()
						);

				// Execute
				httpClient = new DefaultHttpClient();
				httpResponse = httpClient.execute(get);
				statuCode = httpResponse.getStatusLine().getStatusCode();
				if (statuCode == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
					JSONObject obj=new JSONObject(result);
					int code=obj.getInt("code");
					if (code == 0) {
						// 1001 marks a successful delete, which keeps it apart from a save in
						// handler. The other codes mean the same as in the update thread.
						msg.what = 1001;
					}
					else{
						msg.what=3;
					}
				} else {
					msg.what=0;
				}

			} catch (Exception e) {
				msg.what = 1;
			} finally {
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs there even
	 * though both worker threads post to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Intent it;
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
			case 1000:
				// Success
				it = new Intent();
				// Copies the fields as they were sent, with the same trims, so the returned entry
				// matches what the server received.
				education.setDegree(txtDegree.getText().toString());
				education.setPeriod(txtPeriod.getText().toString());
				education.setMajor(editMajor.getText().toString().trim());
				education.setSchool(editSchool.getText().toString().trim());
				it.putExtra("education", education);
				setResult(13, it);
				finish();
				break;
			case 1001:
				// Delete Success
				it = new Intent();
				it.putExtra("education", education);
				// 13 for a save and 14 for a delete let the caller tell the two outcomes apart;
				// both carry the entry under "education".
				setResult(14, it);
				finish();
				break;
			case 3:
				// System error
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.sys_err),
						Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Runs after every message code, so the loading dialog closes on errors as well as on
			// success.
			if(loadingDialog!=null){
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
			
		};
	};
}
