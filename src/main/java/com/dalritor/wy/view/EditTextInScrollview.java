/*
 * An EditText that, when a ScrollView is given through setParent_scrollview, stops that ScrollView
 * from intercepting touches while its text is taller than the field, so the text scrolls inside
 * the field. With no ScrollView set, or with text that fits, every touch goes straight to the
 * normal EditText handling.
 */
package com.dalritor.wy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

public class EditTextInScrollview extends EditText {
	@SuppressWarnings("unused")
	private static final String TAG = "EditTextInScrollview";
	private ScrollView parent_scrollview;

	public ScrollView getParent_scrollview() {
		return parent_scrollview;
	}

	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parent_scrollview = parent_scrollview;
	}

	public EditTextInScrollview(Context context) {
		super(context);
	}
	
	public EditTextInScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent event) {
		float textHeight = getLineCount() * getLineHeight() + getPaddingTop()
				+ getPaddingBottom();
		if (parent_scrollview == null) {
			return super.onTouchEvent(event); // 所有事件由super.onTouchEvent解决
		} else {
			// Text must overflow by more than 10 pixels. For example, 12 lines of 20 px plus 20 px
			// padding is 260, and against a 240 px field that leaves 20, so the field scrolls
			// itself. On DOWN the parent is told not to intercept, and on UP it may intercept
			// again.
			if (textHeight - getHeight() > 10) { // 编辑区域大于显示区域，由该EditText进行滚动
				if (event.getAction() == MotionEvent.ACTION_DOWN) { // 由该View处理所有事件
					setParentScrollAble(false);
					return super.onTouchEvent(event); // 所有事件由super.onTouchEvent解决
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					setParentScrollAble(true);
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
				}
			} // 编辑区域小于显示区域， 会被自动识别为ScrollView的子View，我们什么也不做，直接留给系统处理滚动。
			return super.onTouchEvent(event); // 所有事件由super.onTouchEvent解决
		}
	}

	private void setParentScrollAble(boolean scrollable) {
		parent_scrollview.requestDisallowInterceptTouchEvent(!scrollable);
	}
}
