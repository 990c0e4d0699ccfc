/*
 * Collects the extra details of a property company during registration and submits them. Province,
 * city, area and the chosen company arrive from picker screens as EventBus Message objects, keyed
 * by what: 1 and 2 carry province and city names, 3 an AreaInfo and 4 a PropertyInfo. Only the
 * what=4 message writes to the form, using the province, city and area kept from earlier messages.
 * Area and company are also copied onto the host ProRegisterActivity. The next button checks two
 * required fields, posts the form as JSON and, on success, checks the third tab of the activity's
 * process tab group.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.ProRegisterActivity;
import com.dalritor.wy.bean.AreaInfo;
import com.dalritor.wy.bean.PropertyInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.EditTextInScrollview;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectPropertyInfoFragment extends BaseFragment {
    private static String FLAG_FRAG = "flag_frag";
    @ViewInject(R.id.pp_perfect_scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.pp_perfect_province)
    private TextView textProvince;
    @ViewInject(R.id.pp_perfect_city)
    private TextView textCity;
    @ViewInject(R.id.pp_perfect_area)
    private TextView textArea;
    @ViewInject(R.id.pp_perfect_property_company)
    private TextView textPropertyCompany;
    @ViewInject(R.id.pp_perfect_registered_capital)
    private EditText editRegisterCapital;
    @ViewInject(R.id.pp_perfect_business_entity)
    private EditText editBusinessEntity;
    @ViewInject(R.id.pp_perfect_operating_period)
    private EditText editOperaterPeriod;
    @ViewInject(R.id.pp_perfect_company_registration_no)
    private EditText editRegistrationNo;
    @ViewInject(R.id.pp_perfect_company_address)
    private EditText editCompanyAddress;
    @ViewInject(R.id.pp_perfect_tel)
    private EditText editCustomerMobile;
    @ViewInject(R.id.pp_perfect_aptitude_level)
    private EditText editApitudeLevel;
    @ViewInject(R.id.pp_perfect_finance_person)
    private EditText editFinancePerson;
    @ViewInject(R.id.pp_perfect_project_director)
    private EditText editProjectDirector;
    @ViewInject(R.id.pp_perfect_edit_info)
    private EditTextInScrollview editUpdateInfo;
    /**
     * Null until a what=4 message arrives. savePerfectPropertyInfo refuses to submit while it is
     * null. area is set by what=3.
     */
    PropertyInfo propertyInfo;
    AreaInfo area;

    /**
     * Both start as "", so a what=4 message that comes before any what=1 or what=2 message shows
     * empty province and city text rather than failing.
     */
    String province = "";
    String city = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from onCreate until onDestroy, so picker messages posted
        // while another screen is in front still reach it as long as it has not been destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.pp_perfect_user_property_info, null, false);
        // Fills every @ViewInject field and binds the @OnClick method from this view. All later
        // uses of those fields depend on this having run.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after injection in onCreateView because both views used here are injected fields.
        editUpdateInfo.setParent_scrollview(scrollView);
    }

    @OnClick({R.id.pp_perfect_province, R.id.pp_perfect_btn_next})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.pp_perfect_province:
                Bundle mBundle = new Bundle();
                // The flag "2" travels down the picker chain: PerfectProvinceFragment reads it
                // from its arguments and forwards it unchanged to the city page.
                mBundle.putString("flag", "2"); // 完善资料,省市区跳转标志
                UIHelper.showSimpleBack(mContext, SimpleBackPage.perfect_PROVINCE_INFO, mBundle);
                break;
            case R.id.pp_perfect_btn_next:
                savePerfectPropertyInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted Message, so the view updates below
     * run on the UI thread. A what value other than 1 to 4 is ignored.
     */
    public void onEventMainThread(Message mess) {
        switch (mess.what) {
            case 1:
                // Sent by PerfectProvinceFragment already decoded, so it is shown as is later.
                province = (String) mess.obj;
                break;
            case 2:
                city = (String) mess.obj;
                break;
            case 3:
                area = (AreaInfo) mess.obj;
                ((ProRegisterActivity) mContext).area = area;
                break;
            case 4:
                propertyInfo = (PropertyInfo) mess.obj;
                ((ProRegisterActivity) mContext).propertyInfo = propertyInfo;
                // Province and city are plain strings kept from earlier messages. Only the bean
                // fields below go through CommUtils.decode.
                textProvince.setText(province);
                textCity.setText(city);
                textArea.setText(CommUtils.decode(area.area_name));
                textPropertyCompany.setText(CommUtils.decode(propertyInfo.property_company_name));
                editRegisterCapital.setText(CommUtils.decode(propertyInfo.registered_capital));
                // TextUtils.isEmpty is true for both null and "", so a missing field shows as ""
                // without calling decode. The area name, company name and registered capital above
                // are decoded without this check.
                editBusinessEntity.setText(TextUtils.isEmpty(propertyInfo.legal_person) ? "" : CommUtils.decode(propertyInfo.legal_person));
                editOperaterPeriod.setText(TextUtils.isEmpty(propertyInfo.operating_period) ? "" : CommUtils.decode(propertyInfo.operating_period));
                editRegistrationNo.setText(TextUtils.isEmpty(propertyInfo.registration_number) ? "" : CommUtils.decode(propertyInfo.registration_number));
                editCompanyAddress.setText(TextUtils.isEmpty(propertyInfo.address) ? "" : CommUtils.decode(propertyInfo.address));
                // The phone number is the only field shown without decoding, and it is also sent
                // without encoding.
                editCustomerMobile.setText(TextUtils.isEmpty(propertyInfo.customer_mobile) ? "" : propertyInfo.customer_mobile);
                editApitudeLevel.setText(TextUtils.isEmpty(propertyInfo.property_level) ? "" : CommUtils.decode(propertyInfo.property_level));
                editFinancePerson.setText(TextUtils.isEmpty(propertyInfo.finance_person) ? "" : CommUtils.decode(propertyInfo.finance_person));
                editProjectDirector.setText(TextUtils.isEmpty(propertyInfo.engineering_person) ? "" : CommUtils.decode(propertyInfo.engineering_person));
                editUpdateInfo.setText(TextUtils.isEmpty(propertyInfo.chang_remark) ? "" : CommUtils.decode(propertyInfo.chang_remark));
                break;
        }
    }

    /**
     * 完善物业公司资料
     */
    private void savePerfectPropertyInfo() {
        // A company must have been chosen first, because its property_id goes into the request.
        if (propertyInfo == null) {
            CommUtils.showToast(mContext, "请选择您的物业公司");
            return;
        }

        // All ten fields are read before validation, although only address and phone are checked.
        String legal_person = editBusinessEntity.getText().toString();
        String registered_capital = editRegisterCapital.getText().toString();
        String operating_period = editOperaterPeriod.getText().toString();
        String registration_number = editRegistrationNo.getText().toString();
        String address = editCompanyAddress.getText().toString();
        String customer_mobile = editCustomerMobile.getText().toString();
        String property_level = editApitudeLevel.getText().toString();
        String finance_person = editFinancePerson.getText().toString();
        String engineering_person = editProjectDirector.getText().toString();
        String chang_remark = editUpdateInfo.getText().toString();

        // Nothing is sent unless both checks return true. Because of &&, the phone check is
        // skipped when the address check returns false.
        if (CommUtils.validateValueEmpty(mContext, address, "请输入公司地址")
                && CommUtils.validateValueEmpty(mContext, customer_mobile, "请输入客服电话")) {
            JSONObject jsonParams = new JSONObject();
            // property_id comes from the selected or newly saved company, not from anything typed
            // into the form.
            JsonHelper.put(jsonParams, "property_id", propertyInfo.property_id);
            JsonHelper.put(jsonParams, "customer_mobile", customer_mobile);
            // Each text field except the phone goes through CommUtils.encode, matching the decode
            // used when the form was filled.
            JsonHelper.put(jsonParams, "legal_person", CommUtils.encode(legal_person));
            JsonHelper.put(jsonParams, "registered_capital", CommUtils.encode(registered_capital));
            JsonHelper.put(jsonParams, "operating_period", CommUtils.encode(operating_period));
            JsonHelper.put(jsonParams, "registration_number", CommUtils.encode(registration_number));
            JsonHelper.put(jsonParams, "address", CommUtils.encode(address));
            JsonHelper.put(jsonParams, "property_level", CommUtils.encode(property_level));
            JsonHelper.put(jsonParams, "finance_person", CommUtils.encode(finance_person));
            JsonHelper.put(jsonParams, "engineering_person", CommUtils.encode(engineering_person));
            JsonHelper.put(jsonParams, "chang_remark", CommUtils.encode(chang_remark));

            NetworkHelper helper = new NetworkHelper(mContext, jsonParams, CommonURL.perfectPropertyInfo) {
                @Override
                public void onLoadDataSucc(String response) throws JSONException {
                    // On success the registration moves to its next step by checking the radio
                    // button at index 2 of the activity's processTabGroup. This relies on the host
                    // being ProRegisterActivity, as the casts in onEventMainThread do.
                    RadioButton rb = (RadioButton) ((ProRegisterActivity) PerfectPropertyInfoFragment.this.mContext).processTabGroup.getChildAt(2);
                    rb.setChecked(true);
                }
            };
            helper.post();
        }

    }
}
