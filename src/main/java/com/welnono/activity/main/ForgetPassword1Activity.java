/*
 * First step of password recovery. The user enters an email, which is checked locally and then
 * sent to the server to request a pin. The returned pin and the email are passed to
 * ForgetPassword2Activity, which is started for a result. When that step reports result 10, this
 * screen reports 11 to its own caller and closes, so the whole flow unwinds together. The network
 * call runs on a background thread that reports to a main-thread handler with message codes.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// 忘记密码1
public class ForgetPassword1Activity extends Activity implements
        View.OnClickListener {

    private EditText editForgetPassword1Account;
    private RelativeLayout back;
    private Button btnForgetPassword1;

    private AlertDialog loadingDialog;
    private GetPinThread getPinThread;

    // 过滤空格
    private InputFilter spaceFileter = new InputFilter() {

        // Every inserted piece of text is returned with its spaces removed, and the returned value
        // replaces what was typed or pasted. Typing "a b" therefore yields "ab", and a space can
        // never enter the field.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            return source.toString().replaceAll(" ", "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password1);
        initComponents();
    }

    /**
     * 创建组件
     */
    private void initComponents() {
        editForgetPassword1Account = (EditText) findViewById(R.id.editForgetPassword1Account);
        editForgetPassword1Account.setHint(Html
                .fromHtml("Please enter your <font color='#F7941D'>Email</font>"));
        // setFilters replaces the field's filter list, so this space filter is the only one
        // installed.
        editForgetPassword1Account.setFilters(new InputFilter[]{spaceFileter});
        // Prefilled with the "email" saved in the config preferences, or left empty when none is
        // stored.
        editForgetPassword1Account.setText(AppUtil.getSharedPreferences(getApplicationContext(), "config").getString("email", ""));
        back = (RelativeLayout) findViewById(R.id.rl_forget1_back);
        back.setOnClickListener(this);
        btnForgetPassword1 = (Button) findViewById(R.id.btnForgetPassword1);
        btnForgetPassword1.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_forget1_back:
                finish();
                break;
            case R.id.btnForgetPassword1:// 确定
                // The filter already keeps spaces out, so the trim only removes other leading or
                // trailing whitespace.
                String account = editForgetPassword1Account.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.email_empty),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The whole string must match. The local part is made of letters and digits,
                    // optionally split by single '-', '|' or '.' characters, and must end in a
                    // letter or digit. It is followed by '@', one or more domain labels that each
                    // end in a dot and may contain one hyphen, and a final part of at least two
                    // letters. So "a.b" is accepted as a local part but "a..b" is not, and a
                    // domain without a dot fails.
                    Pattern emailRegex = Pattern
                            .compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");

                    Matcher emailMatcher = emailRegex.matcher(account);// 正则匹配
                    if (emailMatcher.matches()) {
                        // Only a matching address starts the request; handler dismisses the
                        // loading dialog when the thread reports back.
                        getPinThread = new GetPinThread();
                        getPinThread.start();

                        loadingDialog = AppUtil.getLoadingAlertDialog(this);
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.email_format_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 from ForgetPassword2Activity, the only screen started for a result here, ends
        // this step too and passes 11 up. Any other result leaves this screen open for another
        // try.
        if (resultCode == 10) {
            setResult(11);
            finish();
        }
    }

    // 获取验证码的线程
    private class GetPinThread extends Thread {
        public void run() {
            super.run();

            Message msg = new Message();
            try {
                // The email is read from the field inside the thread and appended to the query as
                // typed.
                HttpGet get = new HttpGet(AppUtil.server("http://203.0.113.1:9092") + "/api/email/getEmail?email=" + editForgetPassword1Account.getText().toString().trim());
                HttpResponse response = new DefaultHttpClient().execute(get);
                // Codes for handler: 2 pin received, carried in msg.obj; 3 JSON code not 0; 0 HTTP
                // status not 200; 1 any exception, including a reply without a "pin" field. The
                // finally block sends the message on every path.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {
                        msg.obj = jsonObject.getString("pin");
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
     * Runs on the main thread. Only code 2 moves on; codes outside the cases reach just the dialog
     * dismissal.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    // 跳转到第二个页面
                    Intent it = new Intent();
                    it.setClass(getApplicationContext(),
                            ForgetPassword2Activity.class);

                    // The next screen receives the trimmed email and the pin as strings; the email
                    // is read from the field when the message arrives.
                    it.putExtra("account", editForgetPassword1Account.getText()
                            .toString().trim());
                    it.putExtra("pin", msg.obj.toString());
                    startActivityForResult(it, 0);
                    break;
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

            // Dismissed for every code, success included, since on success the next screen opens
            // on top of this one.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    };
}
