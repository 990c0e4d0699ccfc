/*
 * Slides a view up out of sight by moving its top margin from zero to minus its height. It uses
 * the same timing as TabSearchViewCome: a start message 300 ms after construction, then a worker
 * thread sending 31 steps that the Handler applies on its own thread.
 */
package com.dalritor.wy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class TabSearchViewGone {
	private final int LOAD = 100;
	private final int DISMISS = 101;
	private View view;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case LOAD:
				Thread t = new Thread(new DismissThread());
				t.start();
				break;
			case DISMISS:
				int margin = msg.arg1;
				setMargin(margin);
				break;
			}
		}
	};

	public TabSearchViewGone(View view) {
		this.view = view;
		Message msg = Message.obtain();
		msg.what = LOAD;
		handler.sendMessageDelayed(msg, 300);
	}
	
	protected void setMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// With a height of 90 the step is 3, so margin 90 gives top 0, margin 60 gives -30, and
		// the final 0 gives -90. The height is read again on each step, so the end position
		// follows the current height.
		lp.topMargin = margin - view.getHeight();
		view.setLayoutParams(lp);
	}
	
	private class DismissThread implements Runnable {

		private final int COUNT = 30;
		private int margin = view.getHeight();
		/**
		 * The height is captured when the worker is created at LOAD, 300 ms after construction,
		 * not when the object is built.
		 */
		private final int deltaMargin = margin/COUNT;
		public DismissThread() {
			
		}
		public void run() {
			for(int i=0; i<=COUNT; i++) {
				int stepMargin;
				if(i == COUNT) {
					stepMargin = 0;
				}else {
					stepMargin = margin - deltaMargin*i;
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
					}
				}
				Message msg = Message.obtain();
				msg.what = DISMISS;
				msg.arg1 = stepMargin;
				handler.sendMessage(msg);
			}
		}
        
    }
}
