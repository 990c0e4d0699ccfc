/*
 * Shows the property company's registration details and lets a user with write permission edit and
 * save them. Once the view exists, initData posts the user id, device id and property id to the
 * property-info endpoint. ParseTast turns the response into a PropertyInfo off the UI thread, and
 * bindView then fills the fields with decoded text. The one button does two jobs, chosen by the
 * isEditable flag. The first click unlocks the fields through switchStatus(true). The next click
 * runs updatePropertyInfo, which posts the encoded values and locks the form again through
 * switchStatus(false) once the server reports success.
 */
package com.dalritor.wy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业详情界面
 */
public class PropertyDetailInfoFragment extends BaseFragment {

    /**
     * Its label switches between the edit and save captions, and only switchStatus sets it, so the
     * label always matches isEditable.
     */
    @ViewInject(R.id.pp_property_detail_btn_edit)
    private Button btnPropertyEdit;

    //----------------关于我们_编辑信息--------------------
    @ViewInject(R.id.pp_property_detail_business_entity)
    private EditText editLegalPerson;//企业法人
    @ViewInject(R.id.pp_property_detail_registered_capital)
    private EditText editRegisterCapital;//注册资金
    @ViewInject(R.id.pp_property_detail_company_registration_no)
    private EditText editRegistrationNo;//营业执照注册号
    @ViewInject(R.id.pp_property_detail_operating_period)
    private EditText editOperaterPeriod;//经营期限
    @ViewInject(R.id.pp_property_detail_company_address)
    private EditText editCompanyAddress;//公司地址
    @ViewInject(R.id.pp_property_detail_customer_mobile)
    private EditText editCustomerMobile;
    @ViewInject(R.id.pp_property_detail_property_level)
    private EditText editPropertyLevel;
    @ViewInject(R.id.pp_property_detail_finance_person)
    private EditText editFinancePerson;
    @ViewInject(R.id.pp_property_detail_engineering_person)
    private EditText editEngineeringPerson;

    /**
     * Only switchStatus writes this flag. btnClick reads it to decide whether a click unlocks the
     * form or saves it.
     */
    boolean isEditable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ViewUtils.inject must run on this inflated view before any @ViewInject field is used.
        // The same call also binds the @OnClick handler for the edit button.
        View view = getViews(inflater, R.layout.fragment_pp_property_detail_info, null, Boolean.TRUE);
        setTitleLeft("物业详情");
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Runs after injection, so the EditTexts exist by the time bindView fills them from the
        // asynchronous response.
        initData();
    }

    private void initView() {

    }

    public void initData() {
        // The current user's record supplies user_id and property_id, which select whose property
        // details are returned.
        final PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);

        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "userid", userInfo.user_id);
        JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jsonObject, "property_id", userInfo.property_id);


        // Only the success callback is overridden. It hands the raw response to ParseTast, so the
        // JSON and Gson work happens in doInBackground instead of inside the callback.
        NetworkHelper net = new NetworkHelper(mContext, jsonObject, CommonURL.getPropertyInfo) {

            @Override
            public void onLoadDataSucc(String response) throws JSONException {

                new ParseTast().execute(response);
            }
        };

        // Building the helper does not send anything; the request starts only with this call.
        net.post();
    }

    /**
     * Parses the response in doInBackground and binds the result in onPostExecute, which AsyncTask
     * runs on the UI thread.
     */
    class ParseTast extends AsyncTask<String, String, PropertyInfo> {


        @Override
        protected PropertyInfo doInBackground(String... params) {
            // Stays null if the response is not valid JSON or has no property_info key, because
            // both cases throw JSONException and land in the catch below.
            PropertyInfo propertyInfo = null;
            try {
                JSONObject object = new JSONObject(params[0]);
                // getString returns the value as text even when property_info is a nested object.
                // For example, {"property_info":{"address":"x"}} yields the string
                // {"address":"x"}, so Gson receives JSON text either way.
                String respond = object.getString("property_info");
                propertyInfo = GsonUtils.jsonToBean(respond, PropertyInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return propertyInfo;
        }

        @Override
        protected void onPostExecute(PropertyInfo result) {
            // A null result means parsing failed. The fields keep whatever text they already had.
            if (result != null) {
                bindView(result);
            }
        }

    }

    /**
     * Every value except customer_mobile is passed through CommUtils.decode, which matches how
     * updatePropertyInfo encodes the same fields before sending.
     */
    private void bindView(PropertyInfo propertyInfo) {
        //编辑信息
        editLegalPerson.setText(CommUtils.decode(propertyInfo.legal_person));
        editRegisterCapital.setText(CommUtils.decode(propertyInfo.registered_capital));
        editRegistrationNo.setText(CommUtils.decode(propertyInfo.registration_number));
        editOperaterPeriod.setText(CommUtils.decode(propertyInfo.operating_period));
        editCompanyAddress.setText(CommUtils.decode(propertyInfo.address));
        editCustomerMobile.setText(propertyInfo.customer_mobile);
        editPropertyLevel.setText(CommUtils.decode(propertyInfo.property_level));
        editFinancePerson.setText(CommUtils.decode(propertyInfo.finance_person));
        editEngineeringPerson.setText(CommUtils.decode(propertyInfo.engineering_person));
    }

    @OnClick({R.id.pp_property_detail_btn_edit})
    private void btnClick(View view) {
        // Only the edit button's id is handled. Any other view id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            //编辑信息
            case R.id.pp_property_detail_btn_edit:
                //操作权限--0 : 只读；1;读写
                if ("0".equals(CommUtils.getPropertyUserInfo(mContext).is_operation)) {
                    // A read-only user gets a toast and the method returns before any mode change.
                    // Only the exact string "0" blocks; any other value, including null, is
                    // allowed through.
                    CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
                    return;
                }

                // With isEditable false, a click unlocks the fields and shows the save label. With
                // isEditable true, the same click sends the update.
                if (!isEditable) {
                    switchStatus(true);

                } else {
                    updatePropertyInfo();
                }

                break;


        }
    }

    /**
     * Sends the current field values as an update. Text fields go through CommUtils.encode, except
     * customer_mobile. The form only leaves edit mode when the server
     * reports success, so a failed save keeps the edits on screen.
     */
    private void updatePropertyInfo() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        // With no user record, the method returns without sending anything, and the form stays in
        // edit mode.
        if (userInfo == null)
            return;

        // The company name comes from the user record rather than from a form field, and it is
        // encoded like the edited values.
        String property_company_name = CommUtils.encode(userInfo.property_company_name);
        String legal_person = editLegalPerson.getText().toString();
        String registered_capital = editRegisterCapital.getText().toString();
        String operating_period = editOperaterPeriod.getText().toString();
        String registration_number = editRegistrationNo.getText().toString();
        String address = editCompanyAddress.getText().toString();
        String customer_mobile = editCustomerMobile.getText().toString();
        String property_level = editPropertyLevel.getText().toString();
        String finance_person = editFinancePerson.getText().toString();
        String engineering_person = editEngineeringPerson.getText().toString();

        // Identifies the property and the user in the same way initData does, so the update
        // targets the record that was loaded.
        JSONObject jsonParams = new JSONObject();
        JsonHelper.put(jsonParams, "property_id", userInfo.property_id);
        JsonHelper.put(jsonParams, "userid", userInfo.user_id);
        JsonHelper.put(jsonParams, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jsonParams, "property_company_name", property_company_name);
        JsonHelper.put(jsonParams, "customer_mobile", customer_mobile);
        JsonHelper.put(jsonParams, "registration_number", CommUtils.encode(registration_number));
        JsonHelper.put(jsonParams, "address", CommUtils.encode(address));
        JsonHelper.put(jsonParams, "registered_capital", CommUtils.encode(registered_capital));
        JsonHelper.put(jsonParams, "operating_period", CommUtils.encode(operating_period));
        JsonHelper.put(jsonParams, "legal_person", CommUtils.encode(legal_person));
        JsonHelper.put(jsonParams, "property_level", CommUtils.encode(property_level));
        JsonHelper.put(jsonParams, "finance_person", CommUtils.encode(finance_person));
        JsonHelper.put(jsonParams, "engineering_person", CommUtils.encode(engineering_person));

        NetworkHelper net = new NetworkHelper(mContext, jsonParams, CommonURL.updatePropertyInfo) {

            @Override
            public void onLoadDataSucc(String response) throws JSONException {
                // Locks the fields and restores the edit label only after the server accepts the
                // save.
                switchStatus(false);
                CommUtils.showToast(mContext, "成功修改物品信息");
            }
        };

        // The request is sent here; until its success callback fires, isEditable stays true.
        net.post();
    }

    /**
     * Sets the enabled state of the fields listed below. It is called only through switchStatus,
     * so the flag, the fields and the label change together.
     */
    private void switchEditStatus(boolean isEdit) {

        editLegalPerson.setEnabled(isEdit);
        editOperaterPeriod.setEnabled(isEdit);
        editRegistrationNo.setEnabled(isEdit);
        editRegisterCapital.setEnabled(isEdit);
        editCustomerMobile.setEnabled(isEdit);
        editPropertyLevel.setEnabled(isEdit);
        editFinancePerson.setEnabled(isEdit);
        editEngineeringPerson.setEnabled(isEdit);
    }

    /**
     * The parameter shadows the field of the same name. this.isEditable refers to the field, which
     * is what btnClick checks on the next click.
     */
    private void switchStatus(boolean isEditable) {
        if (isEditable) {
            switchEditStatus(true);

            this.isEditable = true;
            btnPropertyEdit.setText("保存");

        } else {
            this.isEditable = false;

            switchEditStatus(false);

            btnPropertyEdit.setText("编辑");
        }
    }
}
