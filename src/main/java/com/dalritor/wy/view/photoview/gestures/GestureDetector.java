/*
 * Detector that takes touch events and reports gestures to an OnGestureListener.
 */
package com.dalritor.wy.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);
	
	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
