package com.dalritor.wy.view.photoview.gestures;

import android.view.MotionEvent;

/**
 * Abstract the detection gesture event
 * 
 */
public interface TouchGestureDetector {

	/**
	 * Delegate the touch event to gesture detector.
	 * @param ev
	 * 		The MotionEvent object
	 * @return
	 * 		Return true if the event is consumed, else false
	 */
	boolean onTouchEvent(MotionEvent ev);

	/**
	 * @return
	 * 		Return true is detector is in scaling, false otherwise.
	 */
	boolean isScaling();

	/**
	 * Set the listener to receive the detector callback
	 * @param listener
	 * 		The listener to receive gesture callbacks
	 */
	void setOnGestureListener(OnGestureListener listener);
}
