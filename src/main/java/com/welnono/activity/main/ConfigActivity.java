/*
 * Builds a settings screen whose header and footer depend on the "isLogin" flag in the private
 * "config" preferences. onCreate inflates the layout, loads the preferences and screen metrics,
 * then calls initComponents. initComponents wires the fixed rows to the shared onClick switch and
 * adds views in code. When logged in, these are an account label, the stored email and a logout
 * bar; otherwise it adds a login button. Rows that need an account open their screen when logged
 * in, and otherwise start LoginActivity for a result. onActivityResult closes this screen on
 * result code 10 or 11. Logout clears the flag and finishes, while clearing the cache ends the
 * whole process.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.activity.job.AppliedJobHistory1;
import com.welnono.activity.news.MessageActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

public class ConfigActivity extends Activity implements View.OnClickListener {

	private RelativeLayout back;
	/**
	 * Root view inflated in onCreate. initComponents casts it to LinearLayout and appends the
	 * logout bar to it, so the layout's root must be a LinearLayout.
	 */
	private View view;
	private TextView txtResume, txtDiliveryHistory, txtClearCache, txtAbout,
			txtFeedback,tvMessageCount;

	private AlertDialog clearCatcheDialog;
	private SharedPreferences sp;
	/**
	 * Filled in onCreate before initComponents runs. Its widthPixels decides the widths of every
	 * view added in code.
	 */
	private DisplayMetrics metrics=new DisplayMetrics();
	private LinearLayout lvMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = View.inflate(getApplicationContext(), R.layout.activity_config,
				null);
		setContentView(view);

		sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
		// Must run before initComponents, which reads metrics.widthPixels to size the account,
		// logout and login views. Without it, widthPixels stays 0 and every fallback width divides
		// down to 0.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		initComponents();

	}

	private void initComponents() {
		back = (RelativeLayout) this.findViewById(R.id.rl_config_back);
		back.setOnClickListener(this);
		txtResume = (TextView) this.findViewById(R.id.txtConfigResume);
		txtDiliveryHistory = (TextView) this
				.findViewById(R.id.txtConfigDeliverHistory);
		txtClearCache = (TextView) this.findViewById(R.id.txtConfigClearCache);
		txtAbout = (TextView) this.findViewById(R.id.txtConfigAbout);
		txtFeedback = (TextView) this.findViewById(R.id.txtConfigFeedback);
		tvMessageCount = (TextView) this.findViewById(R.id.tvConfigMessageCount);
		lvMessage=(LinearLayout) this.findViewById(R.id.lvConfigMessage);
		txtFeedback.setOnClickListener(this);
		txtDiliveryHistory.setOnClickListener(this);
		txtClearCache.setOnClickListener(this);
		txtAbout.setOnClickListener(this);
		txtResume.setOnClickListener(this);
		lvMessage.setOnClickListener(this);
		// The login flag is read only once here, so the header and footer show the state at
		// creation. Nothing in this class rebuilds them later.
		if (sp.getBoolean("isLogin", false)) {
			TextView txtAccountText = new TextView(this);
			txtAccountText.setTextSize(20);
			txtAccountText.setGravity(Gravity.CENTER);  
			txtAccountText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams txtAccountTextParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			txtAccountTextParams
					.addRule(RelativeLayout.CENTER_VERTICAL);
			// RIGHT_OF resolves only because this label is added to the same RelativeLayout that
			// holds rl_config_back, which is back.getParent().
			txtAccountTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_config_back);
			txtAccountText.setLayoutParams(txtAccountTextParams);
			txtAccountText.setText("Account");
			
			TextView txtAccount = new TextView(this);
			txtAccount.setGravity(Gravity.CENTER);  
			txtAccount.setTextColor(Color.WHITE);
			txtAccount.setSingleLine(true);
			txtAccount.setEllipsize(TextUtils.TruncateAt.END);
			RelativeLayout.LayoutParams txtAccountParams;
			// Screens exactly 720 or 1080 pixels wide get fixed widths. Any other width gets one
			// seventh of it by integer division, e.g. 1440 pixels gives 205.
			if(metrics.widthPixels==720){
				 txtAccountParams = new RelativeLayout.LayoutParams(
				300, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			else if(metrics.widthPixels==1080){
				txtAccountParams = new RelativeLayout.LayoutParams(
						450, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			else{
				txtAccountParams = new RelativeLayout.LayoutParams(
						metrics.widthPixels/7, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			
			txtAccountParams.addRule(RelativeLayout.CENTER_VERTICAL);
			txtAccountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			txtAccount.setLayoutParams(txtAccountParams);
			// Shows the stored email, or an empty string if none was saved. Long addresses are cut
			// with an ellipsis because of the single-line setting above.
			txtAccount.setText(sp.getString("email", ""));
			
			txtAccount.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					// The request code is 0 like every other child start, so onActivityResult
					// treats its result the same way: a returned code 10 or 11 also closes this
					// screen.
					startActivityForResult(new Intent(getApplicationContext(),
							ChangePassword1Activity.class), 0);
				}
				
			});
			
			// Full-width footer bar 100 pixels tall, appended after the layout's existing
			// children. It uses LinearLayout params because its parent is the LinearLayout root.
			RelativeLayout logout = new RelativeLayout(this);
			LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					100);
			
			logout.setBackgroundColor(Color.BLACK);
			logout.setLayoutParams(logoutParams);
			logout.setPadding(0, 10, 28, 10);
			RelativeLayout rl_doLogout=new RelativeLayout(this);
			 RelativeLayout.LayoutParams rlDologoutParams;
			// Same width rule as the account text but wider: 150 or 225 pixels on 720 or 1080
			// screens, else a fifth of the width, e.g. 800 gives 160.
			if(metrics.widthPixels==720)
			{
				 rlDologoutParams = new RelativeLayout.LayoutParams(
						150, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			else if(metrics.widthPixels==1080){
				rlDologoutParams = new RelativeLayout.LayoutParams(
						225, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			else{
				rlDologoutParams = new RelativeLayout.LayoutParams(
						metrics.widthPixels/5, RelativeLayout.LayoutParams.MATCH_PARENT);
			}
			rlDologoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl_doLogout.setLayoutParams(rlDologoutParams);
			
			TextView txtExit = new TextView(this);
			txtExit.setTextColor(Color.WHITE);
			txtExit.setTextSize(20);
			txtExit.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams txtExitParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			txtExitParams
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtExit.setLayoutParams(txtExitParams);
			txtExit.setText("Exit");
			
			ImageView exitImage = new ImageView(this);
			RelativeLayout.LayoutParams exitImageParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			exitImageParams
					.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			exitImage.setLayoutParams(exitImageParams);
			exitImage.setImageDrawable(getResources().getDrawable(
					R.drawable.logout));

			// The image is pinned left and the text right inside rl_doLogout, and the listener
			// sits on rl_doLogout. So the whole fixed-width box, not just the text, is the click
			// target.
			rl_doLogout.addView(exitImage);
			rl_doLogout.addView(txtExit);
			
			logout.addView(rl_doLogout);
			
			rl_doLogout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
					builder.setTitle(getResources()
							.getString(R.string.confirm));
					builder.setMessage(getResources().getString(
							R.string.confirm_message));
					builder.setPositiveButton(
							getResources().getString(R.string.yes),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Only the isLogin flag is cleared; other keys such as email
									// stay stored. commit writes synchronously before finish
									// closes the screen.
									SharedPreferences.Editor editor = sp.edit();
									editor.putBoolean("isLogin", false);
									editor.commit();
									finish();
								}
							});
					builder.setNegativeButton(getResources().getString(
							R.string.cancel), null);
					builder.create().show();
				}
				
			});
			((RelativeLayout) back.getParent()).addView(txtAccount);
			((RelativeLayout) back.getParent()).addView(txtAccountText);
			((LinearLayout) view).addView(logout);

		} else {
			 // Login button sized like the other added views: 180 or 270 pixels on 720 or 1080
			 // screens, else a quarter of the width, e.g. 480 gives 120.
			 RelativeLayout login = new RelativeLayout(this);
			 RelativeLayout.LayoutParams loginParams;
			 if(metrics.widthPixels==720){
				 loginParams = new RelativeLayout.LayoutParams(
						180, RelativeLayout.LayoutParams.MATCH_PARENT);
			 }
			 else if(metrics.widthPixels==1080)
			 {
				  loginParams = new RelativeLayout.LayoutParams(
						270, RelativeLayout.LayoutParams.MATCH_PARENT);
			 }
			 else{
				 loginParams = new RelativeLayout.LayoutParams(
						 metrics.widthPixels/4, RelativeLayout.LayoutParams.MATCH_PARENT);
			 }
			
			loginParams.addRule(RelativeLayout.CENTER_VERTICAL);
			loginParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_config_back);
			login.setLayoutParams(loginParams);
			
			ImageView userImage = new ImageView(this);
			userImage.setImageDrawable(getResources().getDrawable(
					R.drawable.user));
			RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			userImageParams
					.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			userImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
			userImage.setLayoutParams(userImageParams);
			
			TextView txtLogin=new TextView(this);
			txtLogin.setTextColor(Color.WHITE);
			txtLogin.setTextSize(20);
			txtLogin.setText("Login");
			txtLogin.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams txtLoginParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			txtLoginParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			txtLogin.setLayoutParams(txtLoginParams);
			
			login.addView(userImage);
			login.addView(txtLogin);
			
			((RelativeLayout) back.getParent()).addView(login);
			
			login.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					startActivityForResult(new Intent(getApplication(),
							LoginActivity.class), 0);
				}
			});
		}
	}

	/**
	 * Shared handler for the fixed rows wired in initComponents; views created in code have their
	 * own listeners. Resume, delivery history and messages check the login flag on every click. If
	 * it is false, they send the user to LoginActivity with request code 0.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_config_back:
			finish();
			// Called after finish so this closing animation replaces the default one. The back key
			// and result code 10 use the same pair.
			overridePendingTransition(R.anim.translate_not_move,
					R.anim.out_to_left);
			break;
		case R.id.txtConfigResume:
			if (sp.getBoolean("isLogin", false)) {
				startActivity(new Intent(getApplicationContext(),
						ResumeActivity.class));
			} else {
				startActivityForResult(new Intent(getApplication(),
						LoginActivity.class), 0);
			}
			break;
		case R.id.txtConfigDeliverHistory:
			if (sp.getBoolean("isLogin", false)) {
				startActivity(new Intent(getApplicationContext(),
						AppliedJobHistory1.class));
			} else {
				startActivityForResult(new Intent(getApplication(),LoginActivity.class), 0);
			}

			break;
		case R.id.lvConfigMessage:
			if(sp.getBoolean("isLogin", false)){
				startActivity(new Intent(getApplicationContext(),MessageActivity.class));
			}
			else{
				startActivityForResult(new Intent(getApplicationContext(),LoginActivity.class),0);
			}
			break;
		case R.id.txtConfigClearCache:
			showClearCatchDiaog();
			break;
		case R.id.txtConfigAbout:
			startActivity(new Intent(getApplicationContext(), AboutActivity.class));
			break;
		case R.id.txtConfigFeedback:
			startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
			break;
		}
	}

	/**
	 * Builds a new dialog on every call and keeps it in clearCatcheDialog. Only a logged-in user
	 * can clear the cache; otherwise the alert's single OK button just closes it.
	 */
	private void showClearCatchDiaog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (sp.getBoolean("isLogin", false)) {
			builder.setTitle("Confirm");
			builder.setMessage("Clear cache may force you to eixt this app,ok?");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					AppUtil.clearCathe(getApplicationContext());
					// Killing the app's own process right after clearing means no code runs after
					// this line. No activity gets to finish normally.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			builder.setNegativeButton("Cancel", null);
		} else {
			builder.setTitle("Alert");
			builder.setMessage("Login first.");
			builder.setPositiveButton("OK", null);
		}

		clearCatcheDialog = builder.create();
		clearCatcheDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Tests the event's own key code rather than the keyCode parameter. For the back key it
		// consumes the event, so the default back handling does not also run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.translate_not_move,
					R.anim.out_to_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every child started for a result uses request code 0, so only resultCode matters here.
		// Code 10 closes with the slide-out animation, 11 closes with the default one, and any
		// other code leaves the screen open.
		if (resultCode == 10) {
			finish();
			overridePendingTransition(R.anim.translate_not_move,
					R.anim.out_to_left);
		} else if (resultCode == 11) {
			finish();
		}
	}
	
}
