/*
 * Lets the user edit or delete one work-experience entry that the caller passes in as the
 * "workExp" extra. The form is filled from that object. Tapping the job row or the period row
 * opens a picker screen, and onActivityResult tells the two results apart only by result code.
 * Save validates the form and Delete goes straight to the server; each runs on its own thread,
 * builds a GET request and reports its outcome to the main-thread handler as a message code. On
 * success the handler returns the entry to the caller with result 15 (updated) or 16 (deleted) and
 * closes; any other outcome shows a toast and leaves the screen open.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.Industry;
import entity.Job;
import entity.WorkExp;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 编辑工作经验
 */
public class EditWorkeExpActivity extends Activity implements View.OnClickListener {

    /**
     * Shows the description length as "n/200"; it only displays the count and does not limit what
     * can be typed.
     */
    private TextView txtCount;
    private RelativeLayout rlSeleteTime;
    private RelativeLayout rlSeletJob;
    private RelativeLayout back;
    private TextView txtTimePeriod;// 时间段
    private EditText editWorkDescription;// 工作描述
    private EditText editCompanyName;// 公司名称
    private TextView txtOccupation;// 职业
    /**
     * The entry being edited. It must be supplied by the caller, is changed by the job picker
     * result and by a successful save, and is what gets handed back with the result.
     */
    private WorkExp workExp;// 工作经验
    /**
     * Name of the industry that came with the last job selection; it is also copied into workExp,
     * which is where the update request reads it from.
     */
    private String resultIndustry;// 行业分类
    private Button btnSave;
    private Button btnDelete;

    /**
     * Background workers for the two server calls; a new one is created per tap and each reports
     * its outcome to handler.
     */
    private UpdateWorkExpThread updateWorkExpThread;
    private DeleteThread deleteThread;
    /**
     * Shared by save and delete: set when a request starts and dismissed by handler after a result
     * arrives.
     */
    private AlertDialog loadingDialog;
    /**
     * The "config" preferences, read for the user id sent with an update.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_work);
        sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");

        // The caller must put a WorkExp under "workExp"; initComponents reads it right away to
        // fill the form.
        workExp = (WorkExp) getIntent().getExtras().get("workExp");
        initComponents();
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in this order and stop at the first empty field: occupation, company, time
        // period. The description may stay empty. Values are trimmed, so a field holding only
        // spaces counts as empty.
        if (TextUtils.isEmpty(txtOccupation.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.occupation_empty),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editCompanyName.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.company_name_empty),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils
                .isEmpty(txtTimePeriod.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.work_period_empty),
                    Toast.LENGTH_SHORT).show();
        } else {// 更新工作经验
            // Only when all three required fields are filled does the update start; the dialog is
            // kept in the field so handler can dismiss it when the thread reports back.
            loadingDialog = AppUtil.getLoadingAlertDialog(this);

            updateWorkExpThread = new UpdateWorkExpThread();
            updateWorkExpThread.start();
        }
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        back = (RelativeLayout) findViewById(R.id.rl_editWork_back);
        back.setOnClickListener(this);

        rlSeleteTime = (RelativeLayout) findViewById(R.id.rlEditWorkSelectedPeriod);
        rlSeleteTime.setOnClickListener(this);
        rlSeletJob = (RelativeLayout) findViewById(R.id.rlEditWorkSeleteJob);
        rlSeletJob.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnEditWordSave);
        btnSave.setOnClickListener(this);
        btnDelete = (Button) findViewById(R.id.btnEditWordDelete);
        btnDelete.setOnClickListener(this);

        editWorkDescription = (EditText) findViewById(R.id.editEditWorkExperience);
        // txtCount is assigned a few lines below. The watcher first fires on the setText at the
        // end of this method, after that assignment, so that order must be kept.
        editWorkDescription.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                txtCount.setText(editWorkDescription.getText().toString().length() + "/200");
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        txtCount = (TextView) findViewById(R.id.txtEditWorkCount);

        txtOccupation = (TextView) findViewById(R.id.txtEditWorkExpOccupation);
        editCompanyName = (EditText) findViewById(R.id.editEditWorkExpCompanyName);
        txtTimePeriod = (TextView) findViewById(R.id.txtEditWorkExpTimePeriod);

        // 初始化组件
        txtCount.setText(workExp.getWorkDescription());
        txtOccupation.setText(workExp.getOccupation());
        editCompanyName.setText(workExp.getCompanyName());
        txtTimePeriod.setText(workExp.getTimePeriod());
        // Setting the description fires the watcher, which replaces what txtCount shows (the
        // description text put there above) with the length; a 45-character description shows
        // "45/200".
        editWorkDescription.setText(workExp.getWorkDescription());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_editWork_back:
                finish();
                break;
            case R.id.rlEditWorkSeleteJob:
                // Both pickers are started with request code 0, so onActivityResult can only tell
                // them apart by the result code each one returns.
                startActivityForResult(new Intent(getApplicationContext(),
                        SelectJob1Activity.class), 0);
                break;
            case R.id.rlEditWorkSelectedPeriod:
                startActivityForResult(new Intent(getApplicationContext(),
                        AddPeriodActivity.class), 0);
                break;
            case R.id.btnEditWordSave:
                submit();
                break;
            case R.id.btnEditWordDelete:
                // Delete has no confirmation step: the tap alone starts the request, and the entry
                // id is its only parameter.
                loadingDialog = AppUtil.getLoadingAlertDialog(this);

                deleteThread = new DeleteThread();
                deleteThread.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 comes from the period picker with a "period" string; result 11 comes from the
        // job picker with a Job and its Industry. Any other code, such as backing out of a picker,
        // leaves the form unchanged.
        if (resultCode == 10) {
            txtTimePeriod.setText(data.getExtras().getString("period"));
        } else if (resultCode == 11) {
            Job resultJob = (Job) data.getExtras().get("job");
            Industry industry = (Industry) data.getExtras().get("industry");

            // Occupation and industry are written into workExp at once, before any save, so they
            // stay changed in that object even if the update later fails.
            txtOccupation.setText(resultJob.getName());
            resultIndustry = industry.getName();
            workExp.setIndustry(resultIndustry);
            workExp.setOccupation(resultJob.getName());
        }
    }

    // 删除工作经验
    private class DeleteThread extends Thread {
        public void run() {
            super.run();
            Message msg = new Message();
            try {
                String path = AppUtil.server("http://203.0.113.1:9092") + "/api/ResumeAct/deleteResume?id="
                        + workExp.getId();
                HttpGet get = new HttpGet(path);
                HttpResponse response = new DefaultHttpClient().execute(get);
                // Outcome codes for handler: 1001 deleted; 3 the server replied with a JSON code
                // other than 0; 0 HTTP status other than 200; 1 any exception, such as no
                // connection or an unparsable body. The finally block sends the message whichever
                // path was taken.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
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

    // 更新工作经验
    private class UpdateWorkExpThread extends Thread {
        public void run() {
            super.run();
            Message msg = new Message();

            // The period text must have the form "start---end"; splitting "A---B" gives "A" and
            // "B", which are sent unencoded as timeStart and timeEnd.
            String sDate = txtTimePeriod.getText().toString().split("---")[0];
            String eDate = txtTimePeriod.getText().toString().split("---")[1];
            try {
                // This string is only logged; the request below builds the same URL again, so a
                // parameter change must be made in both. The user id falls back to 1 when "id" is
                // not stored. The text fields are trimmed and UTF-8 encoded, companyType comes
                // from workExp's industry, and type is fixed at 0.
                String path = AppUtil.server("http://203.0.113.1:9092") + "/api/ResumeAct/UpdateResume?id=" + workExp.getId()
                        + "&userId="
                        + sp.getInt("id", 1) + "&timeStart=" + sDate
                        + "&timeEnd=" + eDate + "&jobCategory="
                        + URLEncoder.encode(txtOccupation.getText().toString().trim(), "utf-8")
                        + "&companyName="
                        + URLEncoder.encode(editCompanyName.getText().toString().trim(), "utf-8")
                        + "&companyType=" + URLEncoder.encode(workExp.getIndustry())
                        + "&des=" + URLEncoder.encode(editWorkDescription.getText().toString().trim(), "utf-8") + "&type=0";

                Log.i("xml", path);
                HttpGet get = new HttpGet(
                        AppUtil.server("http://203.0.113.1:9092") + "/api/ResumeAct/UpdateResume?id="
                                + workExp.getId()
                                + "&userId="
                                + sp.getInt("id", 1)
                                + "&timeStart="
                                + sDate
                                + "&timeEnd="
                                + eDate
                                + "&jobCategory="
                                + URLEncoder.encode(txtOccupation.getText().toString().trim(), "utf-8")
                                + "&companyName="
                                + URLEncoder.encode(editCompanyName.getText().toString().trim(), "utf-8")
                                + "&companyType="
                                + URLEncoder.encode(workExp.getIndustry())
                                + "&des="
                                + URLEncoder.encode(editWorkDescription.getText().toString().trim(), "utf-8") + "&type=0");
                HttpResponse response = new DefaultHttpClient().execute(get);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(result);
                    // 1000 means updated; the other codes have the same meaning as in
                    // DeleteThread.
                    if (jsonObject.getInt("code") == 0) {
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
     * Created as a field while the activity is constructed on the main thread, so the workers'
     * messages are handled there, where views can be touched and the activity finished.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 1.更新工作经验返回
                case 1000:
                    // The edited text fields are copied into workExp only after the server has
                    // accepted the update, so the caller gets back the saved values; result 15
                    // marks the entry as changed.
                    Intent it = new Intent();
                    workExp.setTimePeriod(txtTimePeriod.getText().toString());
                    workExp.setCompanyName(editCompanyName.getText().toString().trim());
                    workExp.setWorkDescription(editWorkDescription.getText().toString().trim());
                    it.putExtra("workExp", workExp);
                    setResult(15, it);
                    finish();
                    break;
                case 1001:// 2.删除工作经验
                    // Returns the deleted entry with result 16.
                    Intent finishIt = new Intent();
                    finishIt.putExtra("workExp", workExp);
                    setResult(16, finishIt);
                    finish();
                    break;
                case 0:// 请求失败
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.net_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 无法连接
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.connect_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.sys_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            // Runs after every case, unknown codes included, so the loading dialog is closed
            // whenever a worker reports.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        ;
    };

}
