/*
 * Shows the splash layout for one second and then routes the user. When the stored
 * "is_first_login" flag is true, the guide opens. Otherwise an auto-login runs with the saved
 * credentials. A "login" response goes through processResponse: user_role "2" caches the response
 * and opens ProHomeActivity or ProRegisterActivity depending on is_preferce_info. No saved
 * credentials, another role, a JSON error, onSucessData and onFailure each end in goLogin. Each of
 * these navigations finishes this activity.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.UserAndPasswordBean;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Request tag passed to networkHelper and matched again in MyHttpCallBack.onSuccess.
     */
    private static final int flag_login = 1;
    private boolean isFirstLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash, false, false);
        // Defaults to true, so the guide is shown when the key has never been stored.
        isFirstLogin = (Boolean) SPUtils.get(this, "is_first_login", true);

        // The Handler is created on the main thread here, so the Runnable runs on the UI thread
        // after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstLogin) {
                    startActivity(new Intent(mContext, GuideActivity.class));
                    finish();
                } else {
                    autoLogin();
                }
            }
        }, 1000);
    }

    private void autoLogin() {
        UserAndPasswordBean bean = CommUtils.getUsernameAndPassword();
        // A null bean means nothing is saved, and the login screen opens at once.
        if (bean != null) {
            login(bean.username, bean.password);
        } else {
            goLogin();
        }
    }

    private void login(String userPhone, String userPasswd) {
        try {
            JSONObject joParams = new JSONObject();
            // The login name goes through CommUtils.encode; the password is put in as returned by
            // getUsernameAndPassword.
            joParams.put("login_name", CommUtils.encode(userPhone));
            joParams.put("password", userPasswd);
            joParams.put("registration_id", JPushInterface.getRegistrationID(this));
            joParams.put("login_device_type", "1");
            joParams.put("uuid", CustomApplication.getDeviceId_2());

            CustomApplication.HttpClient.networkHelper("login", joParams, flag_login, false, new MyHttpCallBack(), mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void processResponse(JSONObject jsonResponse) throws JSONException {
        // getString throws JSONException if user_role or a key read later is missing; onSuccess
        // catches it and falls back to goLogin.
        String userRole = jsonResponse.getString("user_role");
        if ("2".equals(userRole)) { // 2为物业员工
            // The whole response is stored under "property_user_info" before either branch
            // navigates.
            SPUtils.put(mContext, "property_user_info", jsonResponse.toString());
            // The value "0" goes to the home screen; any other value stores user_id and opens
            // registration with "LoginActivity" as "key1".
            if ("0".equals(jsonResponse.getString("is_preferce_info"))) {
                Intent it = new Intent(mContext, ProHomeActivity.class);
                startActivity(it);
                finish();
            } else {
                SPUtils.put(mContext, "property_register_user_id", jsonResponse.getString("user_id"));
                Intent intent = new Intent(mContext, ProRegisterActivity.class);
                intent.putExtra("key1", "LoginActivity");
                startActivity(intent);
                finish();
            }
        } else {
            goLogin();
        }
    }

    private void goLogin() {
        Intent intent = new Intent(mContext, LoginPropertyActivity.class);
        // Marks where the login screen was started from by putting "appstart" in "key1".
        intent.putExtra("key1", "appstart");
        startActivity(intent);
        finish();
    }

    class MyHttpCallBack implements CopyOfNetworkHelper.HttpCallback {
        @Override
        public void onSuccess(JSONObject jsonObject, int flag) {
            // Only flag_login is handled; a success carrying any other flag does nothing and
            // leaves the splash open.
            switch (flag) {
                case flag_login:
                    try {
                        processResponse(jsonObject);
                    } catch (JSONException e) {
                        goLogin();
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public boolean onSucessData(JSONObject jsonObject, int flag) {
            // Both this and onFailure send the user to the login screen and return false.
            goLogin();
            return false;
        }

        @Override
        public boolean onFailure(int flag) {
            goLogin();
            return false;
        }
    }

}
