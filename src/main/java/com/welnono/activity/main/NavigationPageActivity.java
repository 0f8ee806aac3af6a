/*
 * Shows a one-time introduction: on first launch it pages through four full-screen images with a
 * row of indicator dots, and on later launches it goes straight to StartActivity. Page changes
 * repaint the dots, and tapping a dot moves the pager. Reaching the last page schedules the
 * "isFirstTime" flag to be cleared and StartActivity to open three seconds later.
 */
package com.welnono.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

public class NavigationPageActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	private ViewPager viewpPager;
	private ImageView[] images;
	private ImageView[] dots;
	private NavigationPageAdapter pagerAdapter;
	/**
	 * Keeps the last-page timer from being posted more than once if the user swipes away from the
	 * final page and back.
	 */
	private boolean flag = true;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_page);
		
		sp = AppUtil.getSharedPreferences(getApplicationContext(), "config");
		if (sp.getBoolean("isFirstTime",true)) {
			initComponents();
		} else {
			startActivity(new Intent(getApplicationContext(),StartActivity.class));
			finish();
		}
	}

	private void initComponents() {
		images = new ImageView[4]; 
		for (int i=0; i<4; i++) {
			images[i] = new ImageView(this);
			images[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// Drawables are looked up by name, navigation1 through navigation4, so adding a page
			// needs a new resource and a larger count than 4.
			images[i].setImageDrawable(getResources().getDrawable(getDrawableId("navigation"+(i+1))));
		}
		
		//初始化小圆点
		LinearLayout lv = (LinearLayout) findViewById(R.id.lvNavigation);
		// There is one dot per child of the layout, and changeDotsImage indexes dots by page
		// position, so the layout needs at least as many children as there are images.
		dots = new ImageView[lv.getChildCount()];
		for (int i=0; i<lv.getChildCount(); i++) {
			dots[i] = (ImageView) lv.getChildAt(i);
			dots[i].setTag(i);
			dots[i].setOnClickListener(this);
		}
		
		//初始化viewpager
		viewpPager = (ViewPager) findViewById(R.id.viewPagerNav);
		pagerAdapter = new NavigationPageAdapter();
		viewpPager.setAdapter(pagerAdapter);
		viewpPager.setOnPageChangeListener(this);
	}
	
	private int getDrawableId(String name) {
		int drawableId = 0;
		try {
			// Reads the static int field of the generated R.drawable class by reflection; on any
			// failure the exception is printed and 0 is returned.
			drawableId = R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawableId;
	}
	
	/**
	 * Every page is served from the same four ImageView instances, which are added to and removed
	 * from the container; the page object is the view itself, so isViewFromObject is an identity
	 * check.
	 */
	private class NavigationPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images[position]);
			return images[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images[position]);
		}
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		changeDotsImage(arg0);
		
		// With 4 images the timer starts when page index 3 is selected, and only the first time.
		if (arg0 == images.length-1 && flag) {
			 new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isFirstTime", false);
					editor.commit();
					startActivity(new Intent(getApplicationContext(), StartActivity.class));
					finish();
				} 
			}, 3000);
			flag = false;
		}
	}

	private void changeDotsImage(int position) {
		for(int i=0; i<dots.length; i++) {
			 dots[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_normal)); //将其他的小圆点设为普通状态
		}
		dots[position].setImageDrawable(getResources().getDrawable(R.drawable.dot_selected)); //将当前位置的小圆点设为选中状态
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer set in initComponents; parsing it gives the page index, and
		// the animated scroll then fires onPageSelected, which updates the dots.
		Integer selectedIndex = Integer.parseInt(v.getTag().toString());
		viewpPager.setCurrentItem(selectedIndex, true); 
	}

}
