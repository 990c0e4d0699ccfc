/*
 * Slides a view back into place by moving its top margin from minus its height to zero. The
 * constructor posts a start message 300 ms later. The Handler, bound to the thread that created
 * this object, then starts a worker thread that sends 31 margin steps back to it, and the Handler
 * applies each step to the view.
 */
package com.dalritor.wy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class TabSearchViewCome {
	private final int LOAD = 100;
	private final int SHOW = 101;
	private View view;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case LOAD:
				Thread t = new Thread(new ShowThread());
				t.start();
				break;
			case SHOW:
				int margin = msg.arg1;
				setMargin(margin);
				break;
			}
		}
	};

	public TabSearchViewCome(View view) {
		this.view = view;
		Message msg = Message.obtain();
		msg.what = LOAD;
		handler.sendMessageDelayed(msg, 300);
	}
	
	protected void setMargin(int margin) {
		// The view's layout params must be MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.topMargin = -margin;
		view.setLayoutParams(lp);
	}
	
	private class ShowThread implements Runnable {

		private final int COUNT = 30;
		private int margin = view.getHeight();
		/**
		 * Integer division: a height of 100 gives 3 per step, so step 29 is 13, and the last step
		 * is forced to 0.
		 */
		private final int deltaMargin = margin/COUNT;
		public ShowThread() {
			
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
				msg.what = SHOW;
				msg.arg1 = stepMargin;
				handler.sendMessage(msg);
			}
		}
        
    }
}
