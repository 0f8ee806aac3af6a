/*
 * Lets the user choose a start date and an end date on two date pickers. It returns them as one
 * string (start, then "---", then end) under "period" with result code 10. Both the education
 * screen and the work-experience screen start it for a result.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddPeriodActivity extends Activity implements View.OnClickListener{

	private RelativeLayout back;
	
	private DatePicker datePickerStartTime;
	private DatePicker datePickerEndTime;
	
	private RelativeLayout confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_period);
		initComponents();
	}

	private void initComponents() {
		back = (RelativeLayout) findViewById(R.id.rl_addPeriod_back);
		back.setOnClickListener(this);
		
		confirm = (RelativeLayout) findViewById(R.id.rlAddEducationConfirm);
		confirm.setOnClickListener(this);
		
		datePickerStartTime = (DatePicker) findViewById(R.id.datePickerAddPeriodStartTime);
		datePickerEndTime = (DatePicker) findViewById(R.id.datePickerAddPeriodEndTime);
		// DatePicker months are zero-based, so 0 is January. The start picker opens on 1 January
		// 1960, and the end picker keeps its default date.
		datePickerStartTime.updateDate(1960, 0, 1);
	}

	private void submit() {
		// Formatting is left to AppUtil.getFormattedDate. The months passed to it are still
		// zero-based, as the picker gives them.
		String startDate = AppUtil.getFormattedDate(datePickerStartTime.getYear(),  datePickerStartTime.getMonth(),  datePickerStartTime.getDayOfMonth());
		String endDate = AppUtil.getFormattedDate(datePickerEndTime.getYear(),  datePickerEndTime.getMonth(),  datePickerEndTime.getDayOfMonth());
		
		Intent it = new Intent();
		it.putExtra("period", startDate+"---"+endDate);
		setResult(10, it);
		finish();
	}
	
	/**
	 * Formats as month-day-year with two-digit month and day, so year 1960, month 0, day 1 gives
	 * 01-01-1960. The Calendar starts from the current instant, so only its date fields are
	 * overwritten.
	 */
	private String formatDate(int year, int month, int dayOfMonth) {
	    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
	    Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return formatter.format(c.getTime());
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_addPeriod_back:
			finish();
			break;

		case R.id.rlAddEducationConfirm:
			submit();
			break;
		default:
			break;
		}

	}

}
