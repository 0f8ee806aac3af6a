/*
 * Collects free-text feedback, asks the user to confirm, then sends it to the server on a
 * background thread. The thread reports back to a main-thread handler with a message code. Only a
 * successful submission closes the screen; every other outcome shows a toast and keeps the typed
 * text for another try.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 用户提交反馈的页面
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    private RelativeLayout back;
    private TextView txtCount;// 已输入的字符数
    private EditText editFeedback;// 反馈输入框
    private RelativeLayout rlFeedback;// 确定按钮
    /**
     * A new builder is made each time the confirm button passes the empty check.
     */
    private AlertDialog.Builder confirmDialogBuilder;

    /**
     * Created when the user confirms, and dismissed by handler after a result arrives.
     */
    private AlertDialog loadingDialog;
    private FeedbackThread feedbackThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initComponents();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        back = (RelativeLayout) findViewById(R.id.rl_feedback_back);
        back.setOnClickListener(this);

        editFeedback = (EditText) findViewById(R.id.editFeedback);
        txtCount = (TextView) findViewById(R.id.txtFreebackCount);
        rlFeedback = (RelativeLayout) findViewById(R.id.rlFeedback);
        editFeedback.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the current length against 200; it only displays the count and does not
                // stop longer input.
                txtCount.setText(editFeedback.getText().toString().length() + "/200");
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        rlFeedback.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_feedback_back:// 返回上一個页面
                finish();
                break;
            case R.id.rlFeedback:
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示确认框
     */
    private void showConfirmDialog() {
        // 是否输入内容
        if (TextUtils.isEmpty(editFeedback.getText().toString().trim())) {
            // Text that is empty or only spaces after trimming never reaches the dialog; the user
            // just sees a toast.
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.feedback_empty),
                    Toast.LENGTH_SHORT).show();
        } else {// 显示确认框
            confirmDialogBuilder = new AlertDialog.Builder(this);
            confirmDialogBuilder.setTitle("Submit");
            confirmDialogBuilder.setMessage("Would you submit the feedback?");
            // Only "Yes" starts the request; "No" has a null listener, so pressing it just closes
            // the dialog.
            confirmDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            loadingDialog = AppUtil
                                    .getLoadingAlertDialog(FeedbackActivity.this);

                            // A new thread is made per confirmation. The feedback text is read
                            // from the field inside the thread, so it is whatever the field holds
                            // when the thread runs.
                            feedbackThread = new FeedbackThread();
                            feedbackThread.start();
                        }
                    });
            confirmDialogBuilder.setNegativeButton("No", null);
            confirmDialogBuilder.create().show();
        }
    }

    /**
     * 提交反馈的子线程
     */
    private class FeedbackThread extends Thread {
        public void run() {
            super.run();

            Message msg = new Message();
            try {
                // The trimmed text is UTF-8 encoded into the appText query parameter, and flag is
                // always sent as 1.
                HttpGet get = new HttpGet(
                        AppUtil.server("http://203.0.113.1:9092") + "/api/AppfeedbackAct/addAppfeedback?appText="
                                + URLEncoder.encode(editFeedback.getText().toString().trim(), "UTF-8")
                                + "&flag=1");
                HttpResponse response = new DefaultHttpClient().execute(get);
                // Outcome codes for handler: 2 accepted (JSON code 0); 3 any other JSON code; 0
                // HTTP status not 200; 1 any exception. The finally block sends the message on
                // every path.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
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
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Created with the activity on the main thread, so it can show toasts and finish the screen.
     * The switch maps each worker code to a message for the user.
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
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.feedback_success),
                            Toast.LENGTH_SHORT).show();
                    // Only success closes the screen; after an error the text stays in the field
                    // so the user can submit again.
                    finish();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.sys_err),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

            // Dismissal runs for every code, after the matching toast is shown.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        ;
    };
}
