/*
 * Small stand-in written for this project; replaces WheelView of the android-wheel
 * library (kankan.wheel.widget), which no registry serves. A vertical scrolling list of
 * the adapter's items, about getVisibleItems() rows high; a tap selects an item, the
 * current item is highlighted and kept in the middle.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends ScrollView {

	private final LinearLayout items;
	private AbstractWheelTextAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		adapter = viewAdapter;
		items.removeAllViews();
		int count = adapter == null ? 0 : adapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			final int index = i;
			View item = adapter.getItem(i, null, items);
			// A tap selects the item and reports a scroll around that change. In android-wheel,
			// the current item changes when the wheel is dragged or flung. Here a drag only
			// scrolls the list and leaves the current item as it was.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (OnWheelScrollListener l : scrollingListeners) {
						l.onScrollingStarted(WheelView.this);
					}
					setCurrentItem(index);
					for (OnWheelScrollListener l : scrollingListeners) {
						l.onScrollingFinished(WheelView.this);
					}
				}
			});
			items.addView(item);
		}
		currentItem = Math.max(0, Math.min(currentItem, count - 1));
		highlight();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		highlight();
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void highlight() {
		for (int i = 0; i < items.getChildCount(); i++) {
			items.getChildAt(i).setBackgroundColor(i == currentItem ? 0x3300a0e9 : 0);
		}
		center();
	}

	/** Scrolls so that the current item sits in the middle. */
	private void center() {
		View item = items.getChildAt(currentItem);
		if (item != null) {
			scrollTo(0, item.getTop() - (getHeight() - item.getHeight()) / 2);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View item = items.getChildAt(0);
		if (item != null) {
			setMeasuredDimension(getMeasuredWidth(), resolveSize(item.getMeasuredHeight() * visibleItems, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		center();
	}
}
