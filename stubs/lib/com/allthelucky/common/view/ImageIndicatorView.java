/*
 * Small stand-in written for this project; replaces ImageIndicatorView of the
 * allthelucky common-view library, which no registry serves. Pages through views
 * (a ViewPager) with a row of dots showing the current page.
 */
package com.allthelucky.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageIndicatorView extends RelativeLayout {

	public interface OnItemClickListener {
		void OnItemClick(View view, int position);
	}

	public interface OnItemChangeListener {
		void onPosition(int position, int totalCount);
	}

	private final ViewPager viewPager;
	private final LinearLayout indicators;
	private final List<View> views = new ArrayList<View>();
	private OnItemClickListener onItemClickListener;
	private OnItemChangeListener onItemChangeListener;

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicators = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(indicators, lp);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refresh();
			}
		});
	}

	/** Adds a page; a tap on it reports its position to the item click listener. */
	protected void addViewItem(View view) {
		final int position = views.size();
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.OnItemClick(v, position);
				}
			}
		});
		views.add(view);
	}

	/** Shows the pages added so far, from the first. */
	public void show() {
		indicators.removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < views.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			indicators.addView(new View(getContext()), lp);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		refresh();
	}

	private void refresh() {
		int current = getCurrentIndex();
		for (int i = 0; i < indicators.getChildCount(); i++) {
			indicators.getChildAt(i).setBackgroundColor(i == current ? 0xffffffff : 0x88888888);
		}
		if (onItemChangeListener != null && current < views.size()) {
			onItemChangeListener.onPosition(current, views.size());
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** The listener hears of the current page at once, then of every page change. */
	public void setOnItemChangeListener(OnItemChangeListener listener) {
		onItemChangeListener = listener;
		refresh();
	}

	int getCurrentIndex() {
		return viewPager.getCurrentItem();
	}

	int getTotalCount() {
		return views.size();
	}

	void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}
}
