/*
 * Collects a user name, mobile number, password with confirmation and SMS code to register a
 * property-client account. Pressing the code button first checks the mobile number, and only then
 * lets the button act with that number. Pressing next runs register, which validates every field
 * and posts them to registeredProperty. On success the returned user_id is saved in shared
 * preferences and the host activity's second tab is selected. onPause calls setCurrentTime on the
 * code button.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.ProRegisterActivity;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.SPUtils;
import com.dalritor.wy.utils.ValidateUtils;
import com.dalritor.wy.view.ValidateCodeButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要功能:物业客户端注册界面
 *
 * @FileName com.dalritor.wy.fragment.RegisterFragment.java
 */
public class RegisterFragment extends BaseFragment {
    /**
     * These views are injected by ViewUtils.inject in onCreateView and stay null until then.
     */
    @ViewInject(R.id.pp_register_username)
    private EditText editUserName;
    @ViewInject(R.id.pp_register_mobile)
    private EditText editMoblie;
    @ViewInject(R.id.pp_register_password)
    private EditText editPassword;
    @ViewInject(R.id.pp_register_confirm_password)
    private EditText editConfirmPassword;
    @ViewInject(R.id.pp_register_edit_verification_code)
    private EditText editVerificationCode;
    @ViewInject(R.id.pp_register_btn_verification_code)
    private ValidateCodeButton btnVerificationCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_login_register, null, false);
        ViewUtils.inject(this, view);
        // initView must run after injection because it attaches a listener to btnVerificationCode.
        initView();
        return view;
    }

    private void initView() {
        // A touch listener vets the phone number before the button reacts. On ACTION_DOWN with an
        // invalid number it shows a toast and returns true, which keeps that down event from the
        // button's own touch handling. With a valid number it hands the trimmed number and type
        // "1" to the button and returns false, so the button handles the press as usual.
        btnVerificationCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!ValidateUtils.isMobile(
                            editMoblie.getText().toString())) {
                        Toast.makeText(mContext, "请输入正确手机号码",
                                Toast.LENGTH_SHORT).show();
                        consumed = true;
                    } else {
                        btnVerificationCode.setPhone(editMoblie
                                .getText().toString().trim());
                        btnVerificationCode.setType("1");
                    }
                }
                return consumed;
            }
        });
    }

    @Override
    public void onPause() {
        // The null check covers a pause before injection has filled the field.
        if (btnVerificationCode != null)
            btnVerificationCode.setCurrentTime();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.pp_register_btn_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.pp_register_btn_next:
                register();
                break;
        }
    }

    private void register() {
        String userName = editUserName.getText().toString().trim();
        String mobile = editMoblie.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        String confirmPassword = editConfirmPassword.getText().toString()
                .trim();
        String verificationCode = editVerificationCode.getText().toString()
                .trim();

        // The && chain stops at the first check that returns false, so the order decides which
        // check's message can appear. For example, with user name and mobile both empty, only the
        // user-name check runs its message. The password must also satisfy the bounds 6 and 16
        // passed to validatePasswordLength.
        if (CommUtils.validateValueEmpty(mContext, userName, "请输入用户名")
                && CommUtils.validateValueEmpty(mContext, mobile,
                "请输入电话号码")
                && CommUtils
                .validateValueEmpty(mContext, password, "请输入密码")
                && CommUtils.validateValueEmpty(mContext, confirmPassword,
                "请输入确认密码")
                && CommUtils.validateValueEmpty(mContext, verificationCode,
                "请输入验证码")
                && CommUtils.validatePasswordLength(mContext,
                password, 6, 16)) {
            // Equality is tested on trimmed text, so "abc123 " and "abc123" count as a match.
            if (!password.equals(confirmPassword)) {
                CommUtils.showToast(mContext,
                        "两次密码输入不一致，请重新输入");
            } else {
                JSONObject jsonObject = new JSONObject();
                JsonHelper.put(jsonObject, "user_name", userName);
                JsonHelper.put(jsonObject, "mobile", mobile);
                JsonHelper.put(jsonObject, "password", password);
                JsonHelper.put(jsonObject, "code", verificationCode);
                // The success callback shows its toast before parsing. A response lacking user_id
                // therefore still shows the toast, then throws JSONException from getString and
                // skips the save and the tab switch.
                NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.registeredProperty) {
                    @Override
                    public void onLoadDataSucc(String response) throws JSONException {
                        CommUtils.showToast(RegisterFragment.this.mContext,
                                "注册成功，请完善个人信息");
                        JSONObject json = new JSONObject(response);
                        SPUtils.put(RegisterFragment.this.mContext, "property_register_user_id", json.getString("user_id"));
                        // mContext must be a ProRegisterActivity whose processTabGroup has a
                        // RadioButton at index 1; checking it selects the group's second tab.
                        RadioButton completeButton = (RadioButton) ((ProRegisterActivity) RegisterFragment.this.mContext).processTabGroup
                                .getChildAt(1);
                        completeButton.setChecked(true);
                    }
                };
                helper.post();
            }
        }
    }
}
