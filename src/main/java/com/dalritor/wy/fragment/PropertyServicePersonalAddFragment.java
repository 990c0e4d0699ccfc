/*
 * Form for adding a new service staff member to one of the logged-in user's villages. onCreateView
 * sets the title from the stored user_type and injects the annotated views. onViewCreated then
 * calls bindView, which switches the form to add mode. The save button runs addPersonalInfo: it
 * reads and validates the fields, sends the JSON to CommonURL.addVallageUserInfo through
 * NetworkHelper, and on success posts the String event "PropertyServicePersonalListFragment" and
 * finishes the host activity. The host is told to keep its back-key dialog flag on, and
 * isShowDialogOnKeyBack returns true.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.adapter.SpinnerVallageAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.ValidateUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增 物业服务人员
 */
public class PropertyServicePersonalAddFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_property_service_personal, container, true);
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        // Stored user info must exist here. user_type "0" gives the property-staff title, "1" the
        // community-staff title, and any other value sets no title.
        if ("0".equals(userInfo.user_type)) {
            setTitleLeft("物业服务人员");
        } else if ("1".equals(userInfo.user_type)) {
            setTitleLeft("社区服务人员");
        }

        // Must run before onViewCreated, because bindView uses the injected views.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog flag is set only when the host is a SimpleBackActivity; other hosts are left
        // untouched.
        if (mContext instanceof SimpleBackActivity) {
            ((SimpleBackActivity) mContext).setDialogIsShow(true);
        }
    }

    @Override
    protected boolean isShowDialogOnKeyBack() {
        return true;
    }

    // 新增时显示小区下拉框，隐藏删除按钮
    private void bindView() {
        // In add mode the village is chosen from the spinner instead of being shown as fixed text.
        textVallage.setVisibility(View.GONE);
        spnVallage.setVisibility(View.VISIBLE);
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        // The spinner lists the villages stored with the logged-in user; an empty list leaves no
        // selection, which addPersonalInfo rejects.
        SpinnerVallageAdapter adapter = new SpinnerVallageAdapter(mContext, userInfo.vallageInfo);
        adapter.setTextColorRes(R.color.font_dark_gray_333);
        spnVallage.setAdapter(adapter);
        spnVallage.setPrompt("请选择小区");
        // The delete button is hidden; btnClick also ignores its id.
        btnDelete.setVisibility(View.GONE);
        textPasswordHint.setVisibility(View.VISIBLE);
    }

    @ViewInject(R.id.pp_psp_personal_name)
    private EditText editPersonalName;

    // 2 为性别中的 女
    @ViewInject(R.id.pp_psp_sex)
    private RadioGroup rgPersonalSex;

    @ViewInject(R.id.pp_psp_property_position)
    private EditText editPosition;

    @ViewInject(R.id.pp_psp_mobile)
    private EditText editMobile;

    @ViewInject(R.id.pp_psp_property_age)
    private EditText editAge;

    @ViewInject(R.id.pp_psp_id_card)
    private EditText editIdCard;

    @ViewInject(R.id.pp_psp_address)
    private EditText editAddress;

    @ViewInject(R.id.pp_psp_delete)
    private Button btnDelete;

    @ViewInject(R.id.pp_psp_save)
    private Button btnSave;

    @ViewInject(R.id.pp_psp_text_vallage)
    private TextView textVallage;

    @ViewInject(R.id.pp_psp_spn_vallage)
    private Spinner spnVallage;

    @ViewInject(R.id.pp_psp_user_is_login)
    private CheckBox checkBoxUserIsLogin;

    @ViewInject(R.id.pp_psp_user_is_operation)
    private CheckBox checkBoxUserIsOperation;

    @ViewInject(R.id.pp_psp_password_hint)
    private TextView textPasswordHint;

    @OnClick({R.id.pp_psp_delete, R.id.pp_psp_save})
    private void btnClick(View view) {
        // Only save does anything; the delete id falls through to default.
        switch (view.getId()) {
            case R.id.pp_psp_save:
                addPersonalInfo();
                break;
            default:
                break;
        }
    }

    private void addPersonalInfo() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);

        String user_name = editPersonalName.getText().toString().trim();
        String user_sex;
        // Any checked id other than the male button, including no selection at all, is sent as
        // "2".
        if (rgPersonalSex.getCheckedRadioButtonId() == R.id.pp_psp_sex_man) {   // 男
            user_sex = "1";
        } else {
            user_sex = "2";
        }
        String user_job = editPosition.getText().toString().trim();
        String user_mobile = editMobile.getText().toString().trim();
        String user_address = editAddress.getText().toString().trim();
        String vallage_user_age = editAge.getText().toString().trim();
        // The spinner has no selection when the user has no villages.
        if (spnVallage.getSelectedItem() == null) {
            CommUtils.showToast(mContext, "请选择小区");
            return;
        }
        // The selected VallageInfo's vallage_id is sent as text.
        String vallage_id = String.valueOf(((VallageInfo) spnVallage.getSelectedItem()).vallage_id);

        String vallage_user_id_card = editIdCard.getText().toString().trim();

        String user_is_login;
        String user_is_operation;
        // Each checkbox becomes "1" when checked and "0" otherwise.
        if (checkBoxUserIsLogin.isChecked()) {
            user_is_login = "1";
        } else {
            user_is_login = "0";
        }

        if (checkBoxUserIsOperation.isChecked()) {
            user_is_operation = "1";
        } else {
            user_is_operation = "0";
        }
        // 验证
        if (CommUtils.validateValueEmpty(mContext, user_name, "请输入物业服务人员姓名")
                && CommUtils.validateValueEmpty(mContext, user_job, "请输入物业服务人员岗位")
                && CommUtils.validateValueEmpty(mContext, user_mobile, "请输入物业服务人员电话")
                && CommUtils.validateValueEmpty(mContext, user_address, "请输入物业服务人员地址")
                && CommUtils.validateValueEmpty(mContext, vallage_user_age, "请输入物业服务人员年龄")
                && CommUtils.validateValueEmpty(mContext, vallage_user_id_card, "请输入物业服务人员身份证号")) {
            // Reached only when every && check above returned true, since the chain stops at the
            // first false one. The ID card format is then checked before the mobile number, and
            // the first failure shows its toast and returns without a request.
            if (!CommUtils.validateIDCard(vallage_user_id_card)) {
                CommUtils.showToast(mContext, "请输入正确的身份证号");
                return;
            }
            if (!ValidateUtils.isMobile(user_mobile)) {
                CommUtils.showToast(mContext, "请输入正确的手机号码");
                return;
            }
            // 发送请求
            JSONObject jsonObject = new JSONObject();
            JsonHelper.put(jsonObject, "userid", userInfo.user_id);
            JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(jsonObject, "property_id", userInfo.property_id);
            JsonHelper.put(jsonObject, "vallage_id", vallage_id);
            // Name, job and address are sent through CommUtils.encode; mobile, age and ID card are
            // sent as typed.
            JsonHelper.put(jsonObject, "user_name", CommUtils.encode(user_name));
            JsonHelper.put(jsonObject, "user_sex", user_sex);
            JsonHelper.put(jsonObject, "user_job", CommUtils.encode(user_job));
            JsonHelper.put(jsonObject, "user_mobile", user_mobile);
            JsonHelper.put(jsonObject, "user_address", CommUtils.encode(user_address));
            JsonHelper.put(jsonObject, "vallage_user_age", vallage_user_age);
            // The new staff member gets the logged-in user's user_type, the same value that chose
            // the title.
            JsonHelper.put(jsonObject, "user_type", userInfo.user_type);
            JsonHelper.put(jsonObject, "vallage_user_id_card", vallage_user_id_card);
            JsonHelper.put(jsonObject, "user_is_login", user_is_login);
            JsonHelper.put(jsonObject, "user_is_operation", user_is_operation);
            NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.addVallageUserInfo) {
                @Override
                public void onLoadDataSucc(String response) throws JSONException {
                    CommUtils.showToast(PropertyServicePersonalAddFragment.this.mContext, "增加服务人员成功");
                    // Posts the string "PropertyServicePersonalListFragment" as an EventBus event
                    // before the host activity is finished.
                    EventBus.getDefault().post("PropertyServicePersonalListFragment");
                    PropertyServicePersonalAddFragment.this.mContext.finish();
                }
            };
            // Only sends the request; the form closes only from onLoadDataSucc, so it stays open
            // while the request is pending.
            helper.post();
        }
    }
}
