/*
 * Receives drag offsets, a fling's start point and velocity, and a scale factor with its focus
 * point.
 */
package com.dalritor.wy.view.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float moveX, float moveY);

	public void onFling(float startX, float startY, float velocityX, float velocityY);

	public void onScale(float scale, float focusX, float focusY);
	
}
