/*
 * Popup that shows a three-row wheel of country names read once from CountryDao when the popup is
 * built. On OK it sends the selected name as a String in a Message with what 1003 to the caller's
 * Handler, then dismisses. Cancel only dismisses. The content view must contain the OK button,
 * cancel button and wheel ids looked up in the constructor.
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
import com.welnono.utils.CountryDao;

import entity.Country;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 
 * 选择国籍的对话框
 *
 */
public class SelectCountryPopwindow extends PopupWindow implements
		View.OnClickListener {

	private View popview;

	private WheelView wheelview;
	private Button btnOk;
	private Button btnCancel;

	/**
	 * Used only inside the constructor. It is closed right after the country list is read.
	 */
	private CountryDao countryDao;
	
	private Handler handler;

	private boolean scrolling = false;

	/**
	 * A snapshot of country names in the order findAllCountry returned them. Later changes to the
	 * data source do not reach an open popup.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	@SuppressWarnings("deprecation")
	public SelectCountryPopwindow(View contentView, int width, int height, Handler handler) {
		super(contentView, width, height);

		popview = contentView;
		this.handler = handler;
		
		countryDao = new CountryDao(popview.getContext());
		btnOk = (Button) popview.findViewById(R.id.btnPopSelectCountryOk);
		btnCancel = (Button) popview.findViewById(R.id.btnPopSelectCountryCancel);
		wheelview = (WheelView) popview.findViewById(R.id.wheelviewSelectCountry);

		ArrayList<Country> countryList = countryDao.findAllCountry();
		// The DAO is closed straight after the read, so the popup holds no open data source while
		// it is shown.
		countryDao.closeAll();
		for (int i = 0; i < countryList.size(); i++) {
			// Only each Country's name is kept. The wheel index maps straight to a name string.
			list.add(countryList.get(i).getName());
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
		wheelview
				.setViewAdapter(new CountryAdapter(popview.getContext(), list));
		wheelview.addChangingListener(changedListener);
		wheelview.addScrollingListener(scrolledListener);
		// Starts on index 1, the second country returned, not the first.
		wheelview.setCurrentItem(1);

		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPopSelectCountryOk:
			// Nothing is sent unless the popup is on screen.
			if(this.isShowing()) {
				Message msg = new Message();
				msg.what = 1003;
				// Reads the same list the adapter shows, so obj is exactly the name displayed
				// under the wheel's current row.
				msg.obj = this.list.get(wheelview.getCurrentItem());
				handler.sendMessage(msg);
				
				this.dismiss();
			}
			break;
			
		case R.id.btnPopSelectCountryCancel:
			if(this.isShowing()) {
				this.dismiss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Adapter for countries
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries names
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
			// Concatenation with an empty string gives the row label without changing the name.
			return "" + list.get(index);
		}
	}
}
