/*
 * Adds a search header to a ListView. Tapping a collapsed bar reveals the search box, an optional
 * row of segmented tab buttons and the soft keyboard; the cancel button collapses the header
 * again, clears the text and hides the keyboard. When built with a view id, that view in the host
 * Activity slides up on open through TabSearchViewGone and back down on cancel through
 * TabSearchViewCome. Text changes and tab switches reach subclasses through the empty hooks
 * onSearchTextChange and onBtnsTabChange. The tab buttons are rebuilt from btnStrList whenever the
 * selection changes, and currentPosition records the selected index.
 */
package com.dalritor.wy.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wy.R;

import java.util.List;

public class TabSearchHeaderView {
	LinearLayout ll_show;
	RelativeLayout ll_search;
	EditText tv_search;
	InputMethodManager imm;
	ImageView iv_clear;
	LinearLayout ll_btns;
	/**
	 * Null means there is no tab row; ll_btns is shown on open only after setBtnStrList has been
	 * called.
	 */
	List<String> btnStrList;
	/**
	 * 如果有更多按钮者添加listview数据应这样
	 * View moreview = LayoutInflater.from(this).inflate(R.layout.xx, null);
	 * lv_my.addFooterView(moreview, null, false); 
	 * listView.setAdapter(adapter)
	 */
	public TabSearchHeaderView(Context context, ListView listView){
		this.context = context;
		this.listView = listView;
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View searchView = LayoutInflater.from(context).inflate(R.layout.util_tab_headsearch, null);
		// Added as a non-selectable header. On older Android versions headers must be added before
		// setAdapter, so build this before giving the list its adapter.
		listView.addHeaderView(searchView, null, false);
		ll_show = (LinearLayout) searchView.findViewById(R.id.ll_show);
		ll_search = (RelativeLayout) searchView.findViewById(R.id.ll_search);
		Button cancle_btn = (Button) searchView.findViewById(R.id.cancle_btn);
		tv_search = (EditText) searchView.findViewById(R.id.tv_search);
		iv_clear = (ImageView) searchView.findViewById(R.id.iv_clear);
		ll_btns = (LinearLayout) searchView.findViewById(R.id.ll_btns);
		
		ll_show.setOnClickListener(clicklistener);
		iv_clear.setOnClickListener(clicklistener);
		cancle_btn.setOnClickListener(clicklistener);
		tv_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// The clear icon is shown only while the box holds text.
				if("".equals(charSequence.toString())){
					iv_clear.setVisibility(View.GONE);
				}else{
					iv_clear.setVisibility(View.VISIBLE);
				}
				// Runs for every change, including the setText("") from cancel, clear and
				// initView, so subclasses also receive the empty query.
				onSearchTextChange(charSequence);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * activity的根部
	 * @param context
	 * @param listView
	 * @param goneViewId activity的viewid
	 */
	private int goneViewId;
	/**
	 * A goneViewId of 0 leaves the host layout alone. Otherwise the context must be an Activity,
	 * because the click handler casts it to look up that view.
	 */
	public TabSearchHeaderView(Context context, ListView listView, int goneViewId){
		this(context, listView);
		this.goneViewId = goneViewId;
	}
	
	View.OnClickListener clicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_show:
				ll_show.setVisibility(View.GONE);
				ll_search.setVisibility(View.VISIBLE);
				if(btnStrList != null){
					ll_btns.setVisibility(View.VISIBLE);
				}
				if(goneViewId != 0){
					// Each animation object starts itself in its constructor, so creating it is
					// enough and no reference is kept.
					View gv = ((Activity)(TabSearchHeaderView.this.context)).findViewById(goneViewId);
					if(gv != null){new TabSearchViewGone(gv);};
				}
				popupInputMethodWindow();
				break;
			case R.id.cancle_btn:
				ll_show.setVisibility(View.VISIBLE);
				ll_search.setVisibility(View.GONE);
				ll_btns.setVisibility(View.GONE);
				tv_search.setText("");
				if(goneViewId != 0){
					View gv = ((Activity)(TabSearchHeaderView.this.context)).findViewById(goneViewId);
					if(gv != null){new TabSearchViewCome(gv);};
				}
				imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
				break;
			case R.id.iv_clear:
				tv_search.setText("");
				break;
			default:
				break;
			}
		}
	};
	/** 输入法默认弹出  */
	private void popupInputMethodWindow() {
		// Focus and the keyboard toggle run 10 ms later on this thread's looper. toggleSoftInput
		// flips the keyboard state, so it shows the keyboard only if it was hidden.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tv_search.requestFocus();
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 10);
	}
	
	/**
	 * Empty hooks that subclasses override to react to the query and to tab switches.
	 */
	public void onSearchTextChange(CharSequence text){}
	
	public void onBtnsTabChange(int position){}
	
	private Context context;
	private ListView listView;
	/**
	 * Index of the highlighted tab button; it starts at 0.
	 */
	int currentPosition = 0;
	
	public void initView(){
		ll_show.setVisibility(View.VISIBLE);
		ll_search.setVisibility(View.GONE);
		ll_btns.setVisibility(View.GONE);
		// The buttons are rebuilt only when a tab list exists; without one, currentPosition keeps
		// its old value.
		setCurrentPosition(0);
		tv_search.setText("");
	}
	
	public void setHint(String hint){
		tv_search.setHint(hint);
	}
	
	public EditText getEditSearch(){
		return tv_search;
	}
	
	/**获取 搜索框的值 */
	public String getSearchKey() {
		return tv_search.getText().toString();
	}
	
	
	View.OnClickListener btnsClicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the index set in initTabBtns, and tapping the tab that is already
			// selected does nothing.
			int btnposi = (Integer) v.getTag();
			if (currentPosition != btnposi) {
				System.out.println(btnposi);
				initTabBtns(btnposi);
				onBtnsTabChange(btnposi);
			}

		}
	};
	/**搜索框的tab按钮的文字 赋值*/
	public void setBtnStrList(List<String> btnStrList, int defaultPostion) {
		this.btnStrList = btnStrList;
		// defaultPostion is not range-checked: an index outside the list highlights no button, but
		// currentPosition still holds it.
		initTabBtns(defaultPostion);
	}
	/**设置默认的当前tab*/
	public void setCurrentPosition(int currentPosition) {
		if (btnStrList != null) {
			initTabBtns(currentPosition);
		}
	}
	/**获取当前tab*/
	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * 设置title选择颜色
	 * 
	 * @param selectedPosition
	 */
	private void initTabBtns(int selectedPosition) {
		// Every button is recreated on each call. With three labels, index 0 gets the left
		// drawable, 1 the middle and 2 the right; a single label takes only the left branch.
		currentPosition = selectedPosition;
		ll_btns.removeAllViews();
		for (int i=0; i<btnStrList.size(); i++) {
			TextView btnView = (TextView) LayoutInflater.from(context).inflate(R.layout.util_tab_headsearch_btn, null);
			btnView.setText(btnStrList.get(i));
			if(i == 0){
				if(i == selectedPosition) {
					btnView.setBackgroundResource(R.drawable.converse_btn_left_press);
					btnView.setTextColor(context.getResources().getColor(R.color.converse_tab_white_private));
				}else{
					btnView.setBackgroundResource(R.drawable.converse_btn_left);
					btnView.setTextColor(context.getResources().getColor(R.color.converse_tab_green_private));
				}
			}else if(i == btnStrList.size() - 1) {
				if(i == selectedPosition) {
					btnView.setBackgroundResource(R.drawable.converse_btn_right_press);
					btnView.setTextColor(context.getResources().getColor(R.color.converse_tab_white_private));
				}else{
					btnView.setBackgroundResource(R.drawable.converse_btn_right);
					btnView.setTextColor(context.getResources().getColor(R.color.converse_tab_green_private));
				}
			}else {
				if(i == selectedPosition) {
					btnView.setBackgroundResource(R.drawable.converse_btn_middle_press);
					btnView.setTextColor(context.getResources().getColor(R.color.converse_tab_white_private));
				}else{
					btnView.setBackgroundResource(R.drawable.converse_btn_middle);
					btnView.setTextColor(context.getResources().getColor(R.color.converse_tab_green_private));
				}
			}
			btnView.setTag(i);
			
			// Equal weights split the row's width evenly among the buttons.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f); // 加权
			btnView.setLayoutParams(lp);
			
			btnView.setOnClickListener(btnsClicklistener);
			ll_btns.addView(btnView);
		}
	}
}
