/*
 * Small stand-in written for this project; replaces OnWheelScrollListener of the
 * android-wheel library (kankan.wheel.widget), which no registry serves.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
