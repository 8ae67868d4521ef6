/*
 * Counts down the seconds given by setTime in a TextView, re-posting itself every second while
 * running and clearing its text when the count reaches zero.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowTiemTextView extends TextView implements Runnable {
	private boolean run = false;
	private int time;

	public ShowTiemTextView(Context context) {
		super(context);
	}

	public ShowTiemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean isRun() {
		return run;
	}

	/**
	 * run() decrements at once, so setTime(90) first shows 1'29 (89/60 and 89%60).
	 */
	public void beginRun() {
		run = true;
		run();
	}

	public void stopRun() {
		run = false;
	}

	// Counts down one second per tick; above a minute shows minutes'seconds
	@Override
	public void run() {
		if (run) {
			ComputeTime();
			if (!run) {
				removeCallbacks(this);
				return;
			}
			if (time > 60) {
				setText(time / 60 + "'" + time % 60 );

			} else {
				setText(time + "");
			}
			postDelayed(this, 1000);
		} else {
			removeCallbacks(this);
		}

	}

	private void ComputeTime() {
		time--;
		if (time == 0) {
			stopRun();
			setText("");
		}
	}
}
