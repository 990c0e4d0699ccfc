/*
 * Changes the logged-in property user's password. A tap on the submit button runs
 * validatePassword, which requires both the old and new passwords to pass CommUtils' 6–16 length
 * check and the confirmation to match the new one. On success, updatePassword posts the user id,
 * device id and old and new passwords to the update-password endpoint. A success response opens a
 * dialog whose two buttons both log the user out. A failure response shows a toast.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordFragment extends BaseFragment {

    /**
     * Every view field here is set by ViewUtils.inject in onCreateView and is null before that
     * call.
     */
    @ViewInject(R.id.update_pw_old_password)
    private EditText editOldPassword;
    @ViewInject(R.id.update_pw_new_password)
    private EditText editNewPassword;
    @ViewInject(R.id.update_pw_new_password_confirm)
    private EditText editNewPasswordConfirm;

    @ViewInject(R.id.line_horizontal_1)
    private View line_horizontal_1;
    @ViewInject(R.id.line_horizontal_2)
    private View line_horizontal_2;
    @ViewInject(R.id.line_horizontal_3)
    private View line_horizontal_3;

    @ViewInject(R.id.line_vertical_1)
    private TextView line_vertical_1;
    @ViewInject(R.id.line_vertical_2)
    private TextView line_vertical_2;
    @ViewInject(R.id.line_vertical_3)
    private TextView line_vertical_3;

    @ViewInject(R.id.update_pw_btn_submit)
    private Button btnSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.activity_update_password, container, true);
        setTitleLeft("修改密码");
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnSave.setBackgroundResource(R.drawable.selecter_btn_bule);
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.update_pw_btn_submit})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.update_pw_btn_submit:
                updatePassword();
                break;
            default:
                break;
        }
    }

    private void updatePassword() {

        if (validatePassword()) {
            PropertyUserInfo propertyUserInfo = CommUtils
                    .getPropertyUserInfo(mContext);
            // With no stored user info, nothing is sent and no message is shown.
            if (propertyUserInfo != null) {
                JSONObject joParams = new JSONObject();
                JsonHelper.put(joParams, "userid", propertyUserInfo.user_id);
                JsonHelper.put(joParams, "uuid", CustomApplication.getDeviceId_2());
                JsonHelper.put(joParams, "old_password", editOldPassword
                        .getText().toString());
                // The confirmation field is never sent; it is checked only in validatePassword.
                JsonHelper.put(joParams, "new_password", editNewPassword
                        .getText().toString());

                NetworkHelper networkHelper = new NetworkHelper(mContext,
                        joParams, CommonURL.updatePassword) {

                    @Override
                    public void onLoadDataSucc(String response) {
                        // One listener serves both the confirm and cancel buttons, so either
                        // choice calls logoutOfProperty.
                        ClickListener clickListener = new ClickListener();
                        UpdatePasswordFragment.this.showDialog("提示", "密码修改成功，请重新登录", "确认",
                                "取消", clickListener, clickListener);

                    }

                    @Override
                    public void onLoadDataSuccFailed(JSONObject jsonObject)
                            throws JSONException {
                        CommUtils.showToast(UpdatePasswordFragment.this.mContext, "密码修改失败，请重新修改");
                    }

                };
                // The request is sent through postDelay with 100L instead of post.
                networkHelper.postDelay(100L);
            }
        }

    }

    private boolean validatePassword() {


        String oldPassword = editOldPassword.getText().toString();
        String newPassword = editNewPassword.getText().toString();
        String newPasswordConfirm = editNewPasswordConfirm.getText().toString();

        // 检验输入的密码是否符合要求
        if (CommUtils.validatePasswordLength(mContext, oldPassword, 6, 16)
                && CommUtils.validatePasswordLength(mContext, newPassword, 6, 16)) {
            // 验证两次密码是否一致
            if (!newPassword.equals(newPasswordConfirm)) {
                // Example: a new password "abc123" with confirmation "abc124" passes the length
                // checks, reaches here, shows the toast and clears both new-password fields, while
                // the old password stays.
                CommUtils.showToast(mContext, "两次密码输入不一致，请重新输入");
                editNewPasswordConfirm.setText("");
                editNewPassword.setText("");
            } else {
                return true;
            }
        }
        return false;
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CommUtils.logoutOfProperty(mContext);
        }
    }
}
