/*
 * Lists the city names from the R.array.city resource and returns the tapped one to the caller
 * under "selectedCity" with result code 12. The caller's current choice, passed in under the same
 * key, is marked with a check image. The back button closes the screen without setting a result.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;

/**
 * 选择城市的界面
 *
 */
public class SelectCityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 组件
	private RelativeLayout back;
	private ListView listview;

	private String[] cities;
	private String selectedCity;

	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		// The caller must send extras or getExtras() is null. A missing "selectedCity" just leaves
		// every row unmarked.
		selectedCity = getIntent().getExtras().getString("selectedCity");
		cities = getResources().getStringArray(R.array.city);
		initComponents();
	}

	/**
	 * 初始化组件
	 */
	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_selectCity_back);
		back.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listviewSelectCity);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_selectCity_back:
			finish();
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cities.length;
		}

		@Override
		public Object getItem(int position) {
			return cities[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getApplicationContext(),
					R.layout.item_listview_select_city, null);

			TextView txtCityName = (TextView) view
					.findViewById(R.id.txtItemCityName);
			txtCityName.setText(cities[position]);
			// Exact string equality, so only a name that matches the resource text is marked.
			if (cities[position].equals(selectedCity)) {
				ImageView ivIsSelected = (ImageView) view
						.findViewById(R.id.ivItemIsCitySelected);
				ivIsSelected.setImageDrawable(getResources().getDrawable(
						R.drawable.right_orange));
			}
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent();
		it.putExtra("selectedCity", cities[position]);
		// The caller identifies a city choice by result code 12.
		setResult(12, it);
		finish();
	}
}
