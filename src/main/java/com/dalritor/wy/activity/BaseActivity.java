/*
 * Base activity that other screens extend: onCreate caches the context, input manager and
 * inflaters, registers the instance in the static list and AppManager, and records the screen
 * size. The setContentView overloads wrap the content in a vertical LinearLayout with an optional
 * title bar and divider, then initTitle finds the title bar views, hides both buttons and wires
 * their clicks. The setTitle overloads work on those views, so they must run after a content view
 * is set. Back key and left button both consult isShowDialogOnKeyBack, which subclasses override
 * to ask for confirmation before leaving. onResume and onPause report page starts and ends to
 * Umeng and JPush.
 */
package com.dalritor.wy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalritor.wy.R;
import com.dalritor.wy.utils.AppManager;
import com.dalritor.wy.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends FragmentActivity {

	public static final String LAST_TITLE = "lasttitle";
	public static final int LEFT_BUTTON = 1;
	public static final int RIGHT_BUTTON = 2;
	protected static final int RESULT_SELECTED = 100 ; //数据选择
	protected static final int DATA_REFRESHED = 101 ; //数据已更新

	protected LayoutInflater inflater;
	public LayoutInflater mLayoutInflater;
	public FragmentManager fm ;
	public Context mContext ;
	public InputMethodManager imm;
	/**
	 * Pixel size of the default display, overwritten by every onCreate; shared by all instances
	 * because it is static.
	 */
	public static int SCREENWIDTH ;
	public static int SCREENHEIGHT ;

	/**
	 * Instances in creation order: added in onCreate, removed in onDestroy. getLastTitle reads the
	 * second-to-last entry as the previous screen.
	 */
	public static List<Activity> sAllActivity = new LinkedList<Activity>() ;
	protected RelativeLayout titleBar ;
	protected ImageView leftButton ;
	private RelativeLayout rightContainer;		
	protected Button rightButton ;
	protected TextView titleView ;

	protected  String title ;
	protected String adType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getSupportFragmentManager();
		mContext = this;
		imm = (InputMethodManager)mContext. getSystemService(INPUT_METHOD_SERVICE);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mLayoutInflater = this.getLayoutInflater() ;
		// Registration must happen before any getLastTitle call so the current screen is the last
		// entry.
		sAllActivity.add(this) ;
		// 增加到AppManager中
		AppManager.getAppManager().addActivity(this);
		// 获取屏的宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SCREENWIDTH = dm.widthPixels;
		SCREENHEIGHT = dm.heightPixels;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Resolves through the int-type overload, which always passes hasTitle true, so a plain
		// layout id gets a title bar and no divider.
		setContentView(layoutResID, false, 0);
	}

	@Override
	public void setContentView(View view) {
		// A View passed here gets the same wrapping: title bar, no divider.
		setContentView(view, false, true);
	}

	/**
	 * Whatever type is given, the content is wrapped with a title bar.
	 */
	public void setContentView(int layoutResID, boolean hasDivider, int type) {
		View view = inflater.inflate(layoutResID, null);
		setContentView(view, hasDivider, true);
	}

	public void setContentView(int layoutResID, boolean hasDivider,
			boolean hasTitle) {
		View view = inflater.inflate(layoutResID, null);
		setContentView(view, hasDivider, hasTitle);
	}

	//获取ActionBar的高度
	public int getTitleBar(){
		// Needs a layout set with a title bar. It returns 0 until the first layout pass has
		// measured the bar.
		return titleBar.getHeight();
	}

	/**
	 * Builds the wrapper top to bottom: title bar (wrap_content height), an optional 1dp grey
	 * divider, then the content.
	 */
	public void setContentView(View view, boolean hasDivider,
			boolean hasTitle) {
		LinearLayout wrapper = new LinearLayout(this);
		wrapper.setOrientation(LinearLayout.VERTICAL);

		if (hasTitle) {
			titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			wrapper.addView(titleBar, layoutParams);
		}

		if (hasDivider) {
			ImageView divider = new ImageView(this);
			divider.setBackgroundColor(Color.parseColor("#DADADA"));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					dp2px(mContext, 1));
			wrapper.addView(divider, layoutParams);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 makes the content take all height left below the title bar and divider.
		layoutParams.weight = 1;
		view.setLayoutParams(layoutParams);
		wrapper.addView(view);

		// Calls super so the overridden setContentView(View) is not re-entered; re-entering would
		// wrap the wrapper again.
		super.setContentView(wrapper);
		// Runs after the wrapper is attached because initTitle looks the title views up through
		// findViewById on the window.
		initTitle();
	}

	public void setLeftImage(int leftImage){
		leftButton.setBackgroundResource(leftImage);
	}

	/**
	 * Skips the wrapper. initTitle then only acts if titleBar still holds a bar from an earlier
	 * wrapped call.
	 */
	protected void setContentViewNoTitle(int layoutResID) {

		super.setContentView(layoutResID);
		initTitle();
	}

	protected void setContentViewNoTitle(View view) {
		super.setContentView(view);
		initTitle();
	}

	/**
	 * Binds the title bar children and leaves both buttons invisible until a setTitle overload
	 * shows them.
	 */
	protected void initTitle() {
		if(titleBar != null) {
			leftButton = (ImageView)findViewById(R.id.titleBack);
			rightContainer = (RelativeLayout)findViewById(R.id.rightContainer);
			rightButton = (Button)findViewById(R.id.titleSave);
			titleView = (TextView)findViewById(R.id.titleText);
			if(titleView != null){
				titleView.setBackgroundDrawable(null);
			}
			if(leftButton != null) {
				leftButton.setVisibility(View.INVISIBLE);
				leftButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The left button follows the same rule as the back key: confirmation
						// dialog when enabled, otherwise handleLeftEvent, which finishes the
						// activity.
						if(isShowDialogOnKeyBack()) {
							showDialog();
						} else {
							handleLeftEvent(LEFT_BUTTON);
						}
					}
				});
				// measure(0, 0) passes UNSPECIFIED specs, so the bar reports its natural height
				// before layout. That height is copied to the left button so it spans the full
				// bar.
				titleBar.measure(0, 0);
				int titleHeight = titleBar.getMeasuredHeight();
				System.out.println("======>title bar height : " + titleHeight);
				RelativeLayout.LayoutParams leftButtonParams = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
				leftButtonParams.height = titleHeight;
				leftButton.setLayoutParams(leftButtonParams);
			}
			if(rightContainer != null) {
				rightContainer.setVisibility(View.INVISIBLE);
				// Clicks are taken on the container rather than the button itself, and are routed
				// to handleTitleBarRightButtonEvent.
				rightContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleTitleBarEvent(RIGHT_BUTTON);
					}
				});
				titleBar.measure(0, 0);
				int titleHeight = titleBar.getMeasuredHeight();
				System.out.println("======>title bar height : " + titleHeight);
				RelativeLayout.LayoutParams rightButtonParams = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
				rightButtonParams.height = titleHeight;
				rightContainer.setLayoutParams(rightButtonParams);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page name is the simple class name; onPause ends the page with the same name so start
		// and end pair up.
		MobclickAgent.onPageStart( this.getClass().getSimpleName());  //统计页面
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( this.getClass().getSimpleName() );
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removed before super so getLastTitle in other screens no longer sees this instance.
		sAllActivity.remove(this);
		super.onDestroy();
	}

	protected void setTitle(String title) {
		// hasRight true here makes the left back button visible.
		setTitle(true, title, (String)null);
	}

	protected void setTitle(boolean hasRight, String title) {
		setTitle(hasRight, title, (String)null);
	}
	protected void setTitle(int leftBtnImg, String title) {
		setTitle(leftBtnImg, title, (String) null);
	}

	protected void setTitle(String title, String rightBtnText) {
		setTitle(true, title, rightBtnText);
	}

	protected void setTitle(String title, int rightBtnImg) {
		setTitle(true, title, rightBtnImg);
	}

	/**
	 * Without a title bar only the title field is stored. A non-null rightBtnText shows the
	 * container and the button with text on the red shape background. hasRight controls the left
	 * button's visibility.
	 */
	protected void setTitle(boolean hasRight, String title, String rightBtnText) {
		this.title = title;
		if(titleView != null) {
			titleView.setText(title);
			if(rightBtnText != null) {
				rightContainer.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(rightBtnText);
				rightButton.setBackgroundResource(R.drawable.custom_btn_shape_red);
			}
			if(hasRight)
				leftButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sizes the right button as a square of titleHeight - titleHeight/1.8, e.g. a 90 px bar gives
	 * (int)(90 - 50.0) = 40 px. It throws if no title bar was created.
	 */
	protected void setRightButtonParams() {
		ViewGroup.LayoutParams buttonParams =rightButton. getLayoutParams();
		if(titleBar != null){
			titleBar.measure(0, 0);
			int titleHeight = titleBar.getMeasuredHeight();
			buttonParams.width = (int) (titleHeight-(titleHeight/1.8));
			buttonParams.height = (int) (titleHeight-(titleHeight/1.8));
			rightButton.setLayoutParams(buttonParams);
		}else{
			throw new RuntimeException("BaseActivity titleBar is not be null !");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isShowDialogOnKeyBack()) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				showDialog();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	protected void showDialog() {
		// Hides the soft keyboard first so it does not stay over the dialog.
		imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
		// Confirm finishes the activity. Cancel has no callback, so it only dismisses.
		showDialog("提示", "信息尚未保存，确认离开吗？", "确认", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null);
	}

	/**
	 * Fills the dialog_login_out layout with the given texts and colours its dividers and buttons.
	 * Each button dismisses the dialog before calling its callback; a null callback means dismiss
	 * only.
	 */
	public void showDialog(String title,String content,String positiveHint,
			String canceHint,final View.OnClickListener positiveOnClick,final View.OnClickListener canceOnClick){

		View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_out, null);

		View  line_horizontal_view   = layout.findViewById(R.id.line_horizontal);
		View  line_vertical_view     = layout.findViewById(R.id.line_vertical) ;
		TextView tv_title            = (TextView)             layout.findViewById(R.id.tv_title);
		TextView tv_content          = (TextView) 	        layout.findViewById(R.id.tv_content);
		Button   btn_ok              = (Button)               layout.findViewById(R.id.btn_ok);
		Button   btn_cancel          = (Button)    	        layout.findViewById(R.id.btn_cancel) ;

		line_horizontal_view .setBackgroundColor(Color.parseColor("#007aff"));
		line_vertical_view .setBackgroundColor(Color.parseColor("#007aff"));
		btn_ok.setTextColor(Color.parseColor("#007aff"));
		btn_cancel.setTextColor(Color.parseColor("#007aff"));

		// A width ratio of 1 makes the dialog span the display width. A height ratio of 1 leaves
		// the layout's own height. Not cancelable by back or outside touch.
		final Dialog dialog = showDialog(layout,false,Double.valueOf(1),Double.valueOf(1),Gravity.CENTER,R.style.dialogFloating);

		tv_title.setText(title);
		tv_content.setText(content);
		btn_ok.setText(positiveHint);
		btn_cancel.setText(canceHint);

		btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if(positiveOnClick != null)
					positiveOnClick.onClick(arg0);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if(canceOnClick != null)
					canceOnClick.onClick(arg0);
			}
		});

		dialog.show();
	}

	/*******************************返回键提示显示**********************************************************/

	protected boolean isShowDialogOnKeyBack() {
		// Default off; subclasses return true to guard back navigation with the unsaved-data
		// dialog.
		return false;
	}

	/**
	 * -1 means no right image; any other value is used as the button background and shows the
	 * container.
	 */
	protected void setTitle(boolean hasRight, String title, int rightBtnImg) {
		this.title = title;
		if(titleView != null) {
			titleView.setText(title);
			if(rightBtnImg != -1) {
				rightContainer.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setBackgroundResource(rightBtnImg);
			}
			if(hasRight)
				leftButton.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Always shows the left button and sets leftBtnImg as its image source. The right text is
	 * shown only when non-null.
	 */
	protected void setTitle(int leftBtnImg, String title, String rightBtnText) {
		this.title = title;
		if(titleView != null) {
			titleView.setText(title);
			if(rightBtnText != null) {
				rightContainer.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(rightBtnText);
			}
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setImageResource(leftBtnImg);
		}
	}
	/**
	 * Unconditionally shows both buttons, using the two ids as backgrounds.
	 */
	protected void setTitle(int leftBtnImg, String title, int rightBtnImg) {
		this.title = title;
		if(titleView != null) {
			titleView.setText(title);
			rightContainer.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(rightBtnImg);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(leftBtnImg);
		}
	}

	/**
	 * Returns the entry before the last one, e.g. list [A, B, C] gives index 1, B. It returns null
	 * when there is at most one entry, or when that screen never set a title.
	 */
	protected String getLastTitle() {
		int size = sAllActivity.size();
		String lastTitle = null;
		if(size > 1) {
			Activity lastActivity = sAllActivity.get(size - 2);
			if(lastActivity instanceof BaseActivity) {
				lastTitle = ((BaseActivity) lastActivity).title;
			} else {
				lastTitle = lastActivity.getTitle().toString();
			}
		}
		return lastTitle;
	}

	protected String getTitle2() {
		return title;
	}

	protected void handleTitleBarEvent(int button) {
		if(button == RIGHT_BUTTON) {
			handleTitleBarRightButtonEvent();
		}
	}

	/**
	 * finish() runs before the hook, so handleTitleBarLeftButtonEvent executes while the activity
	 * is already finishing.
	 */
	protected void handleLeftEvent(int button) {
		finish();
		if(button == LEFT_BUTTON) {
			handleTitleBarLeftButtonEvent();
		}
	}

	protected void handleTitleBarRightButtonEvent() {
		return;
	}

	protected void handleTitleBarLeftButtonEvent() {
		return;
	}

	/**
	 * 创建dialog（不显示）
	 *@param contentView  dialog布局
	 *@param canceledOnTouchOutside 点击外部是否隐藏
	 *@param widthRatio dialog占window的比例 0-1
	 *@param heightRatio dialog高宽的比例 0-1 
	 */
	public Dialog showDialog(View contentView,boolean canceledOnTouchOutside,Double widthRatio,Double heightRatio,int gravity,int dialogstyle){

		// Only builds and sizes the dialog; the caller must call show(). One flag drives both
		// setCancelable and setCanceledOnTouchOutside.
		final Dialog commentDialog = new Dialog(this,dialogstyle);
		//得到dialog布局
		commentDialog.setContentView(contentView);
		Window dialogWindow = commentDialog.getWindow();
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

		//响应返回
		commentDialog.setCancelable(canceledOnTouchOutside);
		//点击外部是否响应
		commentDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		//设置窗口弹开的动画
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		//设置dialog相对布局
		dialogWindow.setGravity(gravity);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// Width is display width times widthRatio, e.g. 1080 * 0.8 = 864 px. If heightRatio is not
		// 1, height becomes width times the ratio, e.g. 864 * 0.5 = 432 px; otherwise the window
		// keeps its default height.
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		//按widthRatio设置dialog的宽
		p.width = (int) (d.getWidth() * widthRatio);

		//设置dialog的高宽比
		if(heightRatio!=1)p.height=(int) (p.width *heightRatio);

		dialogWindow.setAttributes(p);

		return commentDialog ;
	}
	/***
	 * 将img标签的src当作drawable资源id加载，大小为20dp；资源不存在时返回空图片。
	 * 
	 * @param activity
	 *            :用来获取资源
	 * @return 供 {@link Html} 的 fromHtml 使用的 ImageGetter
	 */
	public Html.ImageGetter getImgGetter(final Activity activity) {
		// Each img src must be a decimal drawable id; non-numeric text throws
		// NumberFormatException, which is not caught. Found drawables get 20dp square bounds. A
		// missing id yields an empty BitmapDrawable instead.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String paths) {
				int drawId = Integer.parseInt(paths);
				Drawable draw;
				try {
					draw = activity.getResources().getDrawable(drawId);
					draw.setBounds(0, 0, DensityUtil.dip2px(activity, 20),
							DensityUtil.dip2px(activity, 20));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					draw = new BitmapDrawable();
				}
				return draw;
			}
		};
		return imgGetter;
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 1dp at density 1.5 gives
	 * (int)2.0 = 2.
	 */
	private int dp2px(Context cxt, float dp) {
		float densityDpi = cxt.getResources().getDisplayMetrics().density;
		return (int) (dp * densityDpi + 0.5f);
	}
}
