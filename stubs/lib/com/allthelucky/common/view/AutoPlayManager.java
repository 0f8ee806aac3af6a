/*
 * Small stand-in written for this project; replaces AutoPlayManager of the
 * allthelucky common-view library, which no registry serves. Turns the pages of an
 * ImageIndicatorView on a timer, for a given number of rounds through all pages.
 */
package com.allthelucky.common.view;

import android.os.Handler;
import android.os.Looper;

public class AutoPlayManager {

	private final ImageIndicatorView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean enable = true;
	private int times = -1; // rounds through all pages; negative: no end
	private long start = 3000;
	private long interval = 3000;
	private int steps;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int total = view.getTotalCount();
			if (!enable || total < 2 || (times >= 0 && steps >= times * total)) {
				return;
			}
			steps++;
			view.setCurrentItem((view.getCurrentIndex() + 1) % total);
			handler.postDelayed(this, interval);
		}
	};

	public AutoPlayManager(ImageIndicatorView view) {
		this.view = view;
	}

	public void setBroadcastEnable(boolean enable) {
		this.enable = enable;
	}

	public void setBroadCastTimes(int times) {
		this.times = times;
	}

	/** Delay before the first turn and between turns, in milliseconds. */
	public void setBroadcastTimeIntevel(long start, long interval) {
		this.start = start;
		this.interval = interval;
	}

	public void loop() {
		steps = 0;
		handler.removeCallbacks(next);
		if (enable) {
			handler.postDelayed(next, start);
		}
	}
}
