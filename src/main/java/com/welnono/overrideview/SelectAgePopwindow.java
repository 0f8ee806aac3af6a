/*
 * Popup that shows a three-row wheel of ages from 16 to 70 inside a caller-supplied content view.
 * The content view must contain the OK button, cancel button and wheel ids looked up here. On OK
 * it sends the chosen age as an Integer in a Message with what 1004 to the caller's Handler, then
 * dismisses. Cancel only dismisses.
 */
package com.welnono.overrideview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welnono.pandaapp.R;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 
 * 选择年龄的对话框
 *
 */
public class SelectAgePopwindow extends PopupWindow implements View.OnClickListener{

	private View popview;
	
	private WheelView wheelview;
	private Button btnOk;
	private Button btnCancel;
	
	private Handler handler;
	
	/**
	 * Turned on and off by the scroll listener as the wheel starts and stops moving.
	 */
	private boolean scrolling = false;
	
	/**
	 * Index i holds age 16 + i, so index 1 is 17.
	 */
	private ArrayList<Integer> list = new ArrayList<Integer>();
	
	@SuppressWarnings("deprecation")
	public SelectAgePopwindow(View contentView, int width, int height, Handler handler) {
		super(contentView, width, height);
		
		popview = contentView;
		this.handler = handler;
		btnOk = (Button)popview.findViewById(R.id.btnPopSelectAgeOk);
		btnCancel = (Button)popview.findViewById(R.id.btnPopSelectAgeCancel);
		wheelview = (WheelView)popview.findViewById(R.id.wheelviewSelectAge);	
		
		// Fills 55 entries, from 16 through 70 inclusive.
		for(int i=16; i<=70; i++) {
			list.add(i);
		}
		
		// Scrolling listener
		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
			}
		};

		// Changing listener
		OnWheelChangedListener changedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		};
		wheelview.setVisibleItems(3);
		wheelview.setViewAdapter(new CountryAdapter(popview.getContext(), list));
		wheelview.addChangingListener(changedListener);
		wheelview.addScrollingListener(scrolledListener);
		// Starts on index 1, so the wheel first shows 17 rather than 16.
		wheelview.setCurrentItem(1);
		
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPopSelectAgeOk:
			// Nothing is sent unless the popup is on screen.
			if(this.isShowing()) {
				Message msg = new Message();
				msg.what = 1004;
				// The wheel's index points into the same list the adapter shows, so obj is the
				// Integer age the user sees. For example, index 4 gives 20.
				msg.obj = this.list.get(wheelview.getCurrentItem());
				handler.sendMessage(msg);
				
				this.dismiss();
			}
			break;

		case R.id.btnPopSelectAgeCancel:
			if(this.isShowing()) {
				this.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adapter for ages
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Ages
		ArrayList list;

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context, ArrayList list) {
			// Each row inflates item_country. NO_RESOURCE leaves the text view unset until
			// setItemTextResource names txtItemCountry.
			super(context, R.layout.item_country, NO_RESOURCE);
			
			this.list = list;

			setItemTextResource(R.id.txtItemCountry);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			
			return view;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// String concatenation turns each Integer into its row label, for example 17 becomes
			// "17".
			return "" + list.get(index);
		}
	}
}
