/*
 * Loads the industry list once in onCreate, shows each industry's name in a ListView, and on a
 * tapped row starts SelectJob2Activity with that Industry as the "industry" extra. When that
 * screen returns result code 10, its data Intent is handed unchanged to this screen's caller with
 * result code 11, and this screen closes. Any other result leaves the user here to pick again.
 * industryList is shared by the adapter and the click handler, so a row's position indexes it
 * directly.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnono.pandaapp.R;
import com.welnono.utils.IndustryDao;

import entity.Industry;

import java.util.List;

/**
 * 选择行业，再由SelectJob2Activity选择职位
 */
public class SelectJob1Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private RelativeLayout back;
	private ListView listview;

	private List<Industry> industryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_job1);

		// The list is read once and the DAO released with closeAll; the screen then works only
		// from the in-memory list.
		IndustryDao dao = new IndustryDao(this);
		industryList = dao.findIndustry();
		dao.closeAll();

		back = (RelativeLayout) findViewById(R.id.rl_industry_back);
		back.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listviewSelectJob1);
		listview.setAdapter(new MyAdapter());
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_industry_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(getApplicationContext(), SelectJob2Activity.class);
		// Industry is Serializable, which lets it ride in the Intent; position matches the
		// adapter's rows one to one.
		it.putExtra("industry", industryList.get(position));
		// Request code 0 is never checked on return; only the result code decides what happens.
		startActivityForResult(it, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选好了职位：带着job和industry返回给调用者
		if (resultCode == 10) {
			// Result code 11 tells the caller that both choices were made; the data Intent is
			// passed on as it came back.
			setResult(11, data);
			finish();
		}
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return industryList.size();
		}

		@Override
		public Object getItem(int position) {
			return industryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, and its text is the industry name at that
			// position.
			View view = View.inflate(getApplicationContext(), R.layout.item_listview_select_job1, null);
			TextView tv = (TextView) view.findViewById(R.id.txtItemSelectJob1);
			tv.setText(industryList.get(position).getName());
			return view;
		}
	}
}
