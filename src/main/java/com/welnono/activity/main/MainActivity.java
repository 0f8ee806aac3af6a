/*
 * Home menu: each button opens one section (jobs, news, map or freebies), the info bar opens
 * settings with a slide transition, and the logo opens the about screen. News needs the isLogin
 * flag that LoginActivity saves in the "config" preferences; without it the login screen opens
 * instead. The news lists and the dayAdd count are kept in fields and passed to the news screen as
 * extras. When the news screen returns code 11, its data replaces them, so the next visit starts
 * from the previous state.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.services.core.ServiceSettings;
import com.welnono.activity.freebies.FreebiesMainActivity;
import com.welnono.activity.job.JobActivity;
import com.welnono.activity.news.NewsMain;
import com.welnono.map.GoogleMapActivity;
import com.welnono.pandaapp.R;

import entity.News;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener{

	private Button btnToFreebies;
	private Button btnToNews;
	private Button btnToMap;
	private Button btnToJob;
	private RelativeLayout config;
	private ImageView ivLogo;
	private SharedPreferences sp;
	
	/**
	 * These lists start empty each time the activity is created and are filled only by a code-11
	 * result from the news screen.
	 */
	private ArrayList<News> topNewsList = new ArrayList<News>();
	private ArrayList<News> newsList = new ArrayList<News>();
	private ArrayList<Map> agreeCountList = new ArrayList<Map>();
	/**
	 * Starts at 0 and changes only when a news result supplies a value.
	 */
	private int dayAdd = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		//设置高德地图为英文
		ServiceSettings.getInstance().setLanguage("en");
		initComponents();
	}
	
	private void initComponents() {
		btnToFreebies = (Button) findViewById(R.id.btnToFreebies);
		btnToJob = (Button) findViewById(R.id.btnToJob);
		btnToNews = (Button) findViewById(R.id.btnToNews);
		btnToMap = (Button) findViewById(R.id.btnToMap);
		config = (RelativeLayout) findViewById(R.id.rl_main_info);
		ivLogo = (ImageView) findViewById(R.id.ivMainLogo);
		
		btnToFreebies.setOnClickListener(this);
		btnToJob.setOnClickListener(this);
		btnToNews.setOnClickListener(this);
		btnToMap.setOnClickListener(this);
		config.setOnClickListener(this);
		ivLogo.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_main_info :
			startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.ivMainLogo :
			startActivity(new Intent(getApplicationContext(), AboutActivity.class));
			break;
		case R.id.btnToJob :
			startActivity(new Intent(getApplicationContext(), JobActivity.class));
			break;
		case R.id.btnToNews :
			// The default of false sends a user who never logged in to LoginActivity. Login is
			// started without a request code, so returning from it does not open news by itself.
			if(sp.getBoolean("isLogin", false)){
				Intent toNewsIntent = new Intent(getApplicationContext(), NewsMain.class);
				toNewsIntent.putExtra("topNewsIntent", this.topNewsList);
				toNewsIntent.putExtra("newsList", this.newsList);
				toNewsIntent.putExtra("agreeCountList", this.agreeCountList);
				toNewsIntent.putExtra("dayAdd", this.dayAdd);
				// Started for a result so that onActivityResult can collect the updated lists.
				startActivityForResult(toNewsIntent, 0);
			}else{
				startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			}
			break;
		case R.id.btnToMap :
			startActivity(new Intent(getApplicationContext(), GoogleMapActivity.class));
			break;
		case R.id.btnToFreebies :
			startActivity(new Intent(getApplicationContext(), FreebiesMainActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 11 carries data. Each extra replaces its cached field wholesale, and the
		// unchecked casts assume the news screen put ArrayLists of the same element types.
		if (resultCode == 11) {
			this.topNewsList = (ArrayList<News>) data.getExtras().get("topNewsList");
			this.newsList = (ArrayList<News>) data.getExtras().get("newsList");
			this.agreeCountList = (ArrayList<Map>) data.getExtras().get("agreeCountList");
			this.dayAdd = data.getExtras().getInt("dayAdd");
		}
	}
	
}
