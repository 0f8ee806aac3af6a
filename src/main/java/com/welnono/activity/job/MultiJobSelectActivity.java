/*
 * Lets the user pick up to five job types from a list fetched from the server and returns the
 * picks to the caller. onCreate takes the current selection from the intent and initComponents
 * starts GetAllJobThread, which fills jobList and posts a result code to handler on the UI thread.
 * On success, addJobs builds one row per job type, pre-checking names already selected, and
 * onCheckedChanged keeps selectedJobs in step with the checkboxes while enforcing the cap. The
 * submit row returns the selection with result 13 unless it is empty.
 */
package com.welnono.activity.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MultiJobSelectActivity extends Activity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout back;
    private RelativeLayout rlSubmit;

    private LinearLayout lvMultiJobAllJobs;

    /**
     * Holds job type names, not ids; onCreate replaces it with the list from the intent, and
     * onCheckedChanged keeps it at five entries or fewer.
     */
    private List<String> selectedJobs = new ArrayList<String>();
    /**
     * Filled on the worker thread and read by addJobs on the UI thread only after message 2 is
     * handled.
     */
    private List<String> jobList = new ArrayList<String>();

    private GetAllJobThread getAllJobThread;

    private AlertDialog loadingDialong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multijob_filter);

        // The caller must put a List of String names under "selectedJobs"; these names decide
        // which boxes start checked.
        selectedJobs = (List<String>) getIntent().getExtras().get(
                "selectedJobs");

        initComponents();
    }

    private void initComponents() {
        back = (RelativeLayout) findViewById(R.id.rl_multiJobFilt_back);
        back.setOnClickListener(this);

        rlSubmit = (RelativeLayout) findViewById(R.id.rlMultiJobFilter);
        rlSubmit.setOnClickListener(this);

        lvMultiJobAllJobs = (LinearLayout) findViewById(R.id.lvMultiJobAllJobs);

        // Fetching starts as soon as the views exist; rows appear only when the handler receives
        // code 2.
        getAllJobThread = new GetAllJobThread();
        getAllJobThread.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_multiJobFilt_back:
                finish();
                break;
            case R.id.rlMultiJobFilter:
                // An empty selection keeps the screen open with a toast; otherwise the list goes
                // back under the same key it arrived with.
                if (selectedJobs.size() == 0) {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.multi_occupation_select_empty),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent it = new Intent();
                    it.putExtra("selectedJobs", (ArrayList) selectedJobs);

                    setResult(13, it);

                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each row is a RelativeLayout whose child 0 is the name TextView and child 1 a right-aligned
     * CheckBox; onCheckedChanged depends on the name being child 0.
     */
    private void addJobs() {
        for (int i = 0; i < jobList.size(); i++) {
            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rlLm = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rlLm);
            rl.setPadding(14, 14, 14, 14);

            TextView textView = new TextView(this);
            LayoutParams tvLm = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            tvLm.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setLayoutParams(tvLm);

            textView.setText(jobList.get(i));

            CheckBox checkBox = new CheckBox(this);
            LayoutParams checkBoxLm = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            checkBoxLm.addRule(RelativeLayout.CENTER_VERTICAL);
            checkBoxLm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            checkBox.setLayoutParams(checkBoxLm);

            // Pre-checking happens before the listener is set below, so restoring a saved name
            // does not fire onCheckedChanged and add the name a second time.
            for (int j = 0; j < selectedJobs.size(); j++) {
                if (selectedJobs.get(j).equals(textView.getText().toString())) {
                    checkBox.setChecked(true);
                    break;
                }
            }
            checkBox.setOnCheckedChangeListener(this);

            rl.addView(textView);
            rl.addView(checkBox);

            lvMultiJobAllJobs.addView(rl);
        }
    }

    /**
     * Code 2 builds the rows from jobList; 0, 1 and 3 show network, connection and server error
     * toasts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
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
                    addJobs();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.sys_err),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
            if (loadingDialong != null && loadingDialong.isShowing()) {
                loadingDialong.dismiss();
            }
        }

        ;
    };

    // At most five jobs can be selected; further checks are reverted
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Below five entries a check adds the row's name and an uncheck removes it; with four
        // selected, one more check makes five and the next check is undone.
        if (selectedJobs.size() < 5) {
            if (isChecked) {
                selectedJobs
                        .add(((TextView) ((RelativeLayout) buttonView
                                .getParent()).getChildAt(0)).getText()
                                .toString());
            } else {
                selectedJobs
                        .remove(((TextView) ((RelativeLayout) buttonView
                                .getParent()).getChildAt(0)).getText()
                                .toString());
            }
        } else {
            if (isChecked) {
                // Undoing the check fires this listener again with isChecked false, which removes
                // a name not in the list and so changes nothing.
                buttonView.setChecked(false);
            } else {
                // Unchecking is always allowed at the cap, bringing the count back under five.
                selectedJobs
                        .remove(((TextView) ((RelativeLayout) buttonView
                                .getParent()).getChildAt(0)).getText()
                                .toString());
            }
        }
    }

    private class GetAllJobThread extends Thread {

        @Override
        public void run() {
            super.run();

            Message msg = new Message();
            try {
                // Fetches every job type at once; the request carries no parameters.
                HttpGet get = new HttpGet(
                        AppUtil.server("http://203.0.113.10:9092") + "/api/jobTypeAct/getType?");

                DefaultHttpClient client = new DefaultHttpClient();

                HttpResponse res = client.execute(get);

                // A non-200 status gives 0, a JSON "code" other than 0 gives 3, and any thrown
                // exception is caught below as 1.
                if (res.getStatusLine().getStatusCode() == 200) {
                    JSONObject json = new JSONObject(EntityUtils.toString(res
                            .getEntity()));

                    if (json.getInt("code") == 0) {
                        // Expects "jobTypeList" to be an array of objects each holding a "name"; a
                        // missing key throws and is reported as code 1.
                        JSONArray jobArray = json.getJSONArray("jobTypeList");
                        for (int i = 0; i < jobArray.length(); i++) {
                            // Names are appended before the message is sent, so the list is
                            // complete when addJobs reads it.
                            jobList.add(jobArray.getJSONObject(i).getString(
                                    "name"));
                        }
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }
                } else {
                    msg.what = 0;
                }
            } catch (Exception e) {
                msg.what = 1;
            } finally {
                // Sending in finally guarantees one message per run, whichever branch set its
                // code.
                handler.sendMessage(msg);
            }
        }
    }
}
