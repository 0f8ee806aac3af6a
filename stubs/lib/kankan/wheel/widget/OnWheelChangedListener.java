/*
 * Small stand-in written for this project; replaces OnWheelChangedListener of the
 * android-wheel library (kankan.wheel.widget), which no registry serves.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** Called when the current item of the wheel changes. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
