package com.example.softtrans.time;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel is just has been started to scroll.
 * <p>The onScrollingFinished() method is called when the wheel scrolling has been finished.
 */
public interface OnWheelScrollListener {
	/**
	 *  Scrolling start
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Scrolling finish
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
