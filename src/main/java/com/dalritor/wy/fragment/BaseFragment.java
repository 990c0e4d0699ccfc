/*
 * Abstract base for fragments that wraps each inflated content layout in a vertical LinearLayout
 * with an optional title bar and a one-pixel-high divider, then wires the title bar's left and
 * right buttons to overridable hooks. onCreate must run before getViews or any dialog, since it
 * caches the host activity in mContext, which they all use. Both title buttons start invisible and
 * only the setTitle overloads that take icon ids show them. The left button hides the keyboard and
 * then either finishes the activity or, when isShowDialogOnKeyBack is overridden to return true,
 * asks for confirmation through showDialog. Lifecycle callbacks log their names and report page
 * start and end to MobclickAgent.
 */
package com.dalritor.wy.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.utils.L;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    /**
     * Static, so it is resolved once, when the class is first loaded, from
     * CustomApplication.context, which must already be set by then; every fragment instance shares
     * it.
     */
    public static InputMethodManager imm = (InputMethodManager) CustomApplication.context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    public FragmentActivity mContext;
    /**
     * Index into leftBtnBg for setTitleLeft and setTitleLeftAndRight. With the default 0 the left
     * button gets resource id 0; only 1 and 2 select back_selector, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    protected int versionType;
    protected String adType = null;
    // 左侧按钮图标，按 versionType 取值
    int[] leftBtnBg = {0, R.drawable.back_selector,
            R.drawable.back_selector};
    private TextView titleView;
    private String title;
    protected RelativeLayout titleLayout;
    protected Button rightButton;
    protected ImageView leftButton;
    /**
     * Screen size in pixels, filled in onCreate; it stays 0 until then.
     */
    public int SCREEN_WIDTH = 0;
    public int SCREEN_HEIGHT = 0;
    private RelativeLayout rightContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached host activity; getViews, the dialogs, the keyboard hiding and startToActivity all
        // read it.
        mContext = getActivity();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        L.i(getClass().getSimpleName() + "---------->onCreate()");
    }

    /**
     * 包装view，使其带标题栏
     * 
     * @param inflater
     * @param layoutId
     * @param container
     * @param isHasTitle
     * @return
     */
    public View getViews(LayoutInflater inflater, int layoutId,
            ViewGroup container, Boolean isHasTitle) {
        // Same wrapper without the divider.
        return getViews(inflater, layoutId, container, isHasTitle, false);
    }

    public View getViews(LayoutInflater inflater, int layoutId,
            ViewGroup container, Boolean isHasTitle, Boolean isHasDivider) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The same params object is reused for the content view, so with weight 1 the content
        // takes whatever height is left after the title bar and divider.
        params.weight = 1.0f;
        layout.setLayoutParams(params);

        // isHasTitle is a Boolean, so passing null throws on unboxing; without a title, titleView
        // and the buttons stay null.
        if (isHasTitle) {
            // Inflated with no root; its layout params come from the addView call below instead.
            View v = inflater.inflate(R.layout.titlebar, null);
            layout.addView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            initTitle(v);
        }

        if (isHasDivider) {
            ImageView dividerView = new ImageView(mContext);
            dividerView.setBackgroundColor(Color.parseColor("#DADADA"));
            // dp2px turns 1 dp into pixels, for example 2 px at density 2.0.
            layout.addView(dividerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp2px(mContext,
                            1f)));
        }

        // Inflated against container so the layout's own params resolve, but not attached; it is
        // added to the wrapper, and addView replaces those params with the shared weighted ones.
        View contentView = inflater.inflate(layoutId, container, false);
        layout.addView(contentView, params);
        // Returning false means the listener never consumes a touch, so events pass on as if no
        // listener were set.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        return layout;
    }

    protected void initTitle(View v) {
        // If the bar has no lyTitleBar view, nothing else is looked up and every title field stays
        // null.
        titleLayout = (RelativeLayout) v.findViewById(R.id.lyTitleBar);
        if (titleLayout != null) {
            titleView = (TextView) v.findViewById(R.id.titleText);
            rightContainer = (RelativeLayout) v
                    .findViewById(R.id.rightContainer);
            rightButton = (Button) v.findViewById(R.id.titleSave);
            leftButton = (ImageView) v.findViewById(R.id.titleBack);
            if (rightContainer != null) {
                // Hidden until setTitle(String, int) with a right icon, or setTitle(int, String,
                // int), makes them visible.
                rightContainer.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the bar's
                // natural height; the container is stretched to it so its tap area spans the full
                // bar height.
                titleLayout.measure(0, 0);
                int titleBarHeight = titleLayout.getMeasuredHeight();
                System.out.println("======>title bar height : " + titleBarHeight);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightContainer
                        .getLayoutParams();
                params.height = titleBarHeight;
                rightContainer.setLayoutParams(params);
            }
            if (leftButton != null) {
                // The left button gets the same full-height treatment, but its clicks go through
                // handleLeftEvent rather than handleTitleBarEvent.
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleLeftEvent(LEFT_BUTTON);
                    }
                });
                titleLayout.measure(0, 0);
                int titleBarHeight = titleLayout.getMeasuredHeight();
                System.out.println("======>title bar height : " + titleBarHeight);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftButton
                        .getLayoutParams();
                params.height = titleBarHeight;
                leftButton.setLayoutParams(params);
            }
        }
    }

    protected void handleLeftEvent(int type) {
        // Only LEFT_BUTTON is forwarded; any other type is ignored.
        if (type == LEFT_BUTTON) {
            handleTitleBarLeftButtonEvent();
        }
    }

    /**
     * Only updates the text; unlike the overloads that take an icon, it neither stores the title
     * in the title field nor touches either button.
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题的左右button
     * 
     * @param title
     */
    protected void setTitleLeftAndRight(String title) {
        // Needs a title bar from getViews, since rightButton and titleLayout are used without null
        // checks.
        ViewGroup.LayoutParams params = rightButton.getLayoutParams();
        titleLayout.measure(0, 0);
        int titleHeight = titleLayout.getMeasuredHeight();
        // The icon edge is the bar height minus height/1.8: a 90 px bar gives 90 - 50.0 = 40 px
        // for both width and height.
        params.width = (int) (titleHeight - titleHeight / 1.8);
        params.height = (int) (titleHeight - titleHeight / 1.8);
        rightButton.setLayoutParams(params);
        setTitle(leftBtnBg[versionType], title, R.drawable.actionbar_add_icon);
    }

    protected void setTitleLeft(String title) {
        setTitle(leftBtnBg[versionType], title);
    }

    protected void setTitle(String title, int rightBgId) {
        if (titleView != null) {
            titleView.setText(title);
            // -1 means no right icon, which leaves the right container and button in their current
            // visibility.
            if (rightBgId != -1) {
                rightContainer.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(rightBgId);
            }
        }
    }

    protected void setTitle(int leftBtnBgId, String title, int rightBgId) {
        this.title = title;
        // Once titleView exists, both buttons and the right container are assumed to exist too,
        // and both buttons are always made visible.
        if (titleView != null) {
            titleView.setText(title);
            rightContainer.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(rightBgId);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(leftBtnBgId);
        }
    }

    /**
     * Shows only the left button; the right side keeps whatever visibility it had.
     */
    protected void setTitle(int leftBtnBgId, String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(leftBtnBgId);
        }
    }

    /**
     * Only RIGHT_BUTTON reaches the right-button hook.
     */
    protected void handleTitleBarEvent(int type) {
        if (type == RIGHT_BUTTON) {
            handleTitleBarRightButtonEvent();
        }
    }

    /**
     * Empty hook that subclasses override to react to right-button taps.
     */
    protected void handleTitleBarRightButtonEvent() {

    }

    protected void handleTitleBarLeftButtonEvent() {
        // Hides the keyboard using the activity content view's window token before leaving or
        // prompting.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mContext.findViewById(
                    android.R.id.content).getWindowToken(), 0);
        }
        // Finishes the host activity directly unless a subclass opts in to the confirmation
        // dialog.
        if (isShowDialogOnKeyBack()) {
            showDialog();
        } else {
            // 返回键，可以覆盖此方法实现自己想要的动作
            mContext.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is the page name, so each subclass is reported as its own page;
        // onPause closes the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(getClass().getSimpleName() + "---------->onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(getClass().getSimpleName() + "---------->onViewCreated()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i(getClass().getSimpleName() + "---------->onDestroyView()");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(getClass().getSimpleName() + "---------->onActivityCreated()");
    }

    /**
     * 返回键 是否显示提示框 子类可覆盖
     * 
     * @return
     */
    protected boolean isShowDialogOnKeyBack() {
        // Default of false makes the left button finish the activity without asking.
        return false;
    }

    /**
     * 退出编辑框 提示框
     */
    protected void showDialog() {
        // Unlike handleTitleBarLeftButtonEvent, this hides the keyboard without checking isActive
        // first.
        imm.hideSoftInputFromWindow(mContext.findViewById(
                android.R.id.content).getWindowToken(), 0);
        // Confirm finishes the host activity; cancel has no listener, so it only dismisses.
        showDialog("提示", "信息尚未保存，确认离开吗？", "确认", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.finish();
                    }
                }, null);
    }

    /**
     * 
     * @param title
     *            提示框标题
     * @param content
     *            提示框内容
     * @param positiveHint
     *            肯定按钮提示
     * @param canceHint
     *            取消按钮提示
     * @param positiveListener
     *            肯定事件
     * @param canceListener
     *            取消事件
     */
    protected void showDialog(String title, String content,
            String positiveHint, String canceHint,
            final View.OnClickListener positiveListener,
            final View.OnClickListener canceListener) {
        View dlgView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_login_out, null);

        View line_horizontal = dlgView
                .findViewById(R.id.line_horizontal);
        View line_vertical = dlgView.findViewById(R.id.line_vertical);

        TextView tv_title = (TextView) dlgView.findViewById(R.id.tv_title);

        TextView tv_content = (TextView) dlgView
                .findViewById(R.id.tv_content);

        Button btn_ok = (Button) dlgView.findViewById(R.id.btn_ok);

        Button btn_cancel = (Button) dlgView.findViewById(R.id.btn_cancel);

        // Both divider lines and both button labels share one colour.
        line_horizontal.setBackgroundColor(Color.parseColor("#007aff"));
        line_vertical.setBackgroundColor(Color.parseColor("#007aff"));
        btn_ok.setTextColor(Color.parseColor("#007aff"));
        btn_cancel.setTextColor(Color.parseColor("#007aff"));

        // Full screen width and unchanged height, centred, and not cancelable by back or outside
        // taps, so only the two buttons close it.
        final Dialog dlg = this.showDialog(dlgView, false, 1.0, 1.0,
                Gravity.CENTER, R.style.dialogFloating);

        // Text and listeners are set after the dialog is built but before it is shown.
        tv_title.setText(title);
        tv_content.setText(content);
        btn_ok.setText(positiveHint);
        btn_cancel.setText(canceHint);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the caller's listener runs with the dialog already closed; a
                // null listener just closes it.
                dlg.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (canceListener != null) {
                    canceListener.onClick(v);
                }
            }
        });
        dlg.show();
    }

    /**
     * @param view
     *            要显示的view
     * @param canceledOnTouchOutside
     *            点击其他地方是否退出
     * @param widthRatio
     *            宽度屏幕比例
     * @param heightRatio
     *            高度宽度比例
     * @param gravity
     *            显示在什么位置
     * @param dialogstyle
     *            弹出方式 动画
     * @return
     */
    public Dialog showDialog(View view, boolean canceledOnTouchOutside,
            Double widthRatio, Double heightRatio, int gravity, int dialogstyle) {
        // dialogstyle is passed as the dialog's theme.
        Dialog commentDialog = new Dialog(mContext, dialogstyle);
        commentDialog.setContentView(view);
        Window dialogWindow = commentDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // One flag drives both settings, so false also stops the back key from cancelling.
        commentDialog.setCancelable(canceledOnTouchOutside);
        commentDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogWindow.setGravity(gravity);
        WindowManager m = mContext.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is the screen width times widthRatio, for example 1080 * 0.8 = 864 px.
        p.width = (int) (d.getWidth() * widthRatio); // 宽度设置为屏幕的百分比
        // heightRatio is relative to the width, not the screen: 864 * 0.5 = 432 px. At exactly 1.0
        // the window keeps its default height, and a null ratio throws on unboxing.
        if (heightRatio != 1.0) {
            p.height = (int) (p.width * heightRatio);
        }
        dialogWindow.setAttributes(p);
        return commentDialog;
    }

    /**
     * Not a Fragment callback, so it runs only when something calls it; it always shows the
     * leave-confirmation dialog and returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        showDialog();
        return false;
    }
    /**
     * 页面跳转
     * @param cls
     */
    public void startToActivity(Class<?> cls) {
        // The Intent is built from mContext, so this needs onCreate to have run.
        Intent actIntent = new Intent(mContext, cls);
        startActivity(actIntent);
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5
        // + 0.5 = 2 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public String getFragmentName() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(getClass().getSimpleName() + "---->onDestroy()");
    }
}
