/*
 * Implements a verification-code button that, when first pressed with a phone number set, sends a
 * getMessCode request and runs a 120-second countdown on its label. The pressed flag and a
 * timestamp are stored in the validateCode SharedPreferences, and the static MAX_TIME holds the
 * remaining milliseconds; every instance shares both. When the button detaches, it cancels its
 * timer and records the time. The next instance's init compares the elapsed time with MAX_TIME and
 * either resumes the countdown or returns to the idle look. While isClicked is stored as true,
 * presses are ignored.
 */
package com.dalritor.wy.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.JsonHelper;

import org.json.JSONObject;

/**
 * ValidateCodeButton
 * 获取验证码按钮
 */
public class ValidateCodeButton extends Button {
    //倒计时时长(毫秒),倒计时过程中记录剩余时间,倒计时结束后恢复为初始值
    private static long MAX_TIME=120000;
    /**
     * Background resources for the idle and counting states; init fills them from XML attributes
     * and falls back to the defaults below.
     */
    private int nomalImageBg = 0;
    private int pressedImageBg = 0;
    private int defaultNomalImageBg = R.drawable.bg_shape_blue;
    private int defaultPressedImageBg = R.drawable.bg_shape_grey;
    //sharepreference保存
    private static SharedPreferences sharePrefer;
    /**
     * The mobile number and mess_flag value sent with the request; callers set these before any
     * press.
     */
    private String phone;
    private String type;
    private Context context;
    //正在进行的倒计时
    private ButtonCount count;

    public ValidateCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    /**
     * 自定义布局属性
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ValidateCodeButton);
        nomalImageBg = ta.getResourceId(R.styleable.ValidateCodeButton_nomalImageBg, defaultNomalImageBg);
        pressedImageBg = ta.getResourceId(R.styleable.ValidateCodeButton_pressedImageBg, defaultPressedImageBg);
        ta.recycle();
        sharePrefer = context.getSharedPreferences("validateCode", Context.MODE_PRIVATE);
        //判断按钮是否已经被按下,尤其是在后台挂了的时候
        if (sharePrefer.getBoolean("isClicked", false)) {
            // For example, if the last run detached with MAX_TIME at 45000 and 10000 ms have
            // passed since, elapsedTime is 10000 and the branch below restarts the timer at 35000
            // ms.
            long elapsedTime = getElapsedTime();
            //根据时间差判断时候倒计时是否已经完成
            if (elapsedTime < MAX_TIME) {
                setBackgroundResource(pressedImageBg);
                //保存点击状态
                SharedPreferences.Editor editor = sharePrefer.edit();
                editor.putBoolean("isClicked", true);
                editor.commit();
                count = new ButtonCount(MAX_TIME - elapsedTime, 1000);
                count.start();
            } else {
                SharedPreferences.Editor editor = sharePrefer.edit();
                editor.putBoolean("isClicked", false);
                editor.commit();
                // Restores the full duration, because MAX_TIME still holds what was left from the
                // interrupted run.
                MAX_TIME=120000;
                setText("获取验证码");
                setBackgroundResource(nomalImageBg);
            }
        } else {//如果按钮为点击,则正常显示
            setText("获取验证码");
            setBackgroundResource(nomalImageBg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only while no countdown is recorded; otherwise every touch falls through and
        // returns false.
        if (!sharePrefer.getBoolean("isClicked", false)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // An empty phone consumes the touch with a toast and starts neither the request
                // nor the countdown.
                if(getPhone().equals("")){
                    Toast.makeText(context,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    return true;
                }
                getCode();
                //保存点击状态
                SharedPreferences.Editor editor = sharePrefer.edit();
                editor.putBoolean("isClicked", true);
                editor.commit();
                setBackgroundResource(pressedImageBg);
                count = new ButtonCount(MAX_TIME, 1000);
                count.start();
                return false;
            }
        }
        return false;
    }
    /**
     * 按钮随界面销毁时停止倒计时，记下此刻时间；MAX_TIME留着剩余时长，新建的按钮从这里接着倒计时
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running countdown needs its moment saved; MAX_TIME already holds what was left at
        // the last onTick.
        if (count != null && sharePrefer.getBoolean("isClicked", false)) {
            count.cancel();
            setCurrentTime();
        }
    }

    //发送验证码
    public void getCode(){
        JSONObject jsonObject=new JSONObject();

        JsonHelper.put(jsonObject, "mobile",getPhone());
        JsonHelper.put(jsonObject, "mess_flag",getType());
        // Request code 1 is the value onSuccess switches on to show the sent toast.
        CustomApplication.HttpClient.networkHelper("getMessCode", jsonObject, 1, false, new Httpback(), context);
    }

    /**
     * Callback for the getMessCode request; only onSuccess acts, and the other two methods return
     * false.
     */
    public class Httpback implements CopyOfNetworkHelper.HttpCallback{
        @Override
        public boolean onSucessData(JSONObject response, int code) {
            return false;
        }

        @Override
        public void onSuccess(JSONObject jsonObject, int code) {
            switch (code){
                case 1:
                    Toast.makeText(context, "短信已发送，请注意查收！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @Override
        public boolean onFailure(int code) {
            return false;
        }
    }


    /**
     * Countdown that updates the label each second and keeps the shared MAX_TIME and stored state
     * in step with it.
     */
    public class ButtonCount extends CountDownTimer {
        /**
         * CountDownTimer
         * 时间间隔
         *
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public ButtonCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText("获取验证码");
            setBackgroundResource(nomalImageBg);
            //保存当前倒计时完成的时间
            SharedPreferences.Editor editor = sharePrefer.edit();
            editor.putLong("time", System.currentTimeMillis());
            editor.putBoolean("isClicked", false);
            editor.commit();
            // Resets the duration so the next press counts down the full 120 seconds.
            MAX_TIME=120000;
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Recording the remaining time lets a later instance resume from it after this one
            // detaches.
            MAX_TIME = millisUntilFinished;
            // Integer division drops the fraction, so 119600 ms shows 119秒后重试.
            setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }

    //保存当前时间
    public void setCurrentTime() {
        SharedPreferences.Editor editor = sharePrefer.edit();
        editor.putLong("time", System.currentTimeMillis());
        // Writes isClicked back with its stored value, so only the timestamp changes.
        editor.putBoolean("isClicked", sharePrefer.getBoolean("isClicked", false));
        editor.commit();
    }

    //获取当前时间距离上一次的时间
    public long getElapsedTime() {
        // Milliseconds since the last stored timestamp, which is written on detach or when the
        // countdown finishes.
        return System.currentTimeMillis() - sharePrefer.getLong("time", 0);
    }

    public int getNomalImageBg() {
        return nomalImageBg;
    }

    public void setNomalImageBg(int nomalImageBg) {
        this.nomalImageBg = nomalImageBg;
    }

    public int getPressedImageBg() {
        return pressedImageBg;
    }

    public void setPressedImageBg(int pressedImageBg) {
        this.pressedImageBg = pressedImageBg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
