/*
 * Small stand-in written for this project; replaces AbstractWheelTextAdapter of the
 * android-wheel library (kankan.wheel.widget.adapters), which no registry serves.
 * Builds an item view from a layout (or a plain TextView) and puts the item text in it.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	/** No layout / text view id: the item view is a plain TextView. */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			// NO_RESOURCE gives a plain, unstyled TextView here. In android-wheel, NO_RESOURCE
			// gives no view at all, and a TextView comes only from TEXT_VIEW_ITEM_RESOURCE, which
			// the adapter then styles.
			convertView = itemResourceId == NO_RESOURCE ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		}
		View text = itemTextResourceId == NO_RESOURCE ? convertView : convertView.findViewById(itemTextResourceId);
		if (text instanceof TextView) {
			((TextView) text).setText(getItemText(index));
		}
		return convertView;
	}
}
