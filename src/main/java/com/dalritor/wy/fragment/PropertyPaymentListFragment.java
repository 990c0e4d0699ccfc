/*
 * Lists the logged-in user's payment records and opens a detail page when one is tapped. Its
 * overrides supply the pieces of a BaseListFragment: the request for
 * CommonURL.getExpensesCallList, extraction of expensesList from the response, a row adapter, and
 * a cache key prefix. It is registered on EventBus from onCreate to onDestroy, and a posted String
 * equal to "PropertyPaymentListFragment" triggers a "default" reload. The title bar's right button
 * opens the owner-info add screen only for users whose stored is_operation is not "0".
 */
package com.dalritor.wy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritor.wy.R;
import com.dalritor.wy.activity.ProPaymentOwnerInfoAddActivity;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.PaymentInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class PropertyPaymentListFragment extends BaseListFragment<PaymentInfo> {
    /**
     * Prefix for this list's cached data; it differs from the owner list's "12", so the two lists
     * keep separate cache entries.
     */
    private static final String CACHE_KEY_PREFIX = "property_payment_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; without it onEventMainThread
        // never receives reload events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected ListBaseAdapter<PaymentInfo> getListAdapter() {
        return new ListBaseAdapter<PaymentInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                ViewHolderPayment holder = null;
                // A recycled row is reused only if it carries a holder tag; a row without a tag is
                // replaced by a fresh inflate.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolderPayment();
                    // Rows reuse the notice list item layout, using its title and create-date
                    // fields.
                    convertView = View.inflate(PropertyPaymentListFragment.this.mContext, R.layout.item_notice_list, null);
                    holder.textTitle = (TextView) convertView.findViewById(R.id.item_notice_title);
                    holder.textTime = (TextView) convertView.findViewById(R.id.item_notice_create_date);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderPayment) convertView.getTag();
                }

                PaymentInfo info = getItem(position);
                // For a null item the row keeps whatever text it already held.
                if (info != null) {
                    holder.textTitle.setText(CommUtils.decode(info.expenses_title));
                    holder.textTime.setText(TimeTools.strTimeToString(info.create_date));
                }
                return convertView;
            }

            class ViewHolderPayment {
                public TextView textTitle;
                public TextView textTime;
            }
        };
    }

    @Override
    protected List<PaymentInfo> parseList(BaseBeanWithList response) {
        return response.expensesList;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        JSONObject jsonObject = new JSONObject();
        // With no stored user info the JSON object stays empty and the request is still built.
        if (userInfo != null) {
            JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
            JsonHelper.put(jsonObject, "userid", userInfo.user_id);
            JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(jsonObject, "operate_type", "default");

            // Empty times together with operate_type "default" ask for the default, unfiltered
            // range.
            JsonHelper.put(jsonObject, "start_time", "");
            JsonHelper.put(jsonObject, "end_time", "");
        }

        RequestURLAndParamsBean params = new RequestURLAndParamsBean(CommonURL.getExpensesCallList, jsonObject, mHandler);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        PaymentInfo info = (PaymentInfo) parent.getAdapter().getItem(position);
        Bundle args = new Bundle();
        // "key1" is the key that PropertyPaymentDetailFragment.initData reads the record back
        // from.
        args.putSerializable("key1", info);
        UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PAYMENT_DETAIL, args);
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }

    @Override
    protected void initTitle() {
        setTitleLeftAndRight(getResources().getString(R.string.actionbar_title_property_payment));
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        // A stored is_operation of "0", or no stored user info, blocks adding; any other value,
        // null included, is let through.
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        if (userInfo == null || "0".equals(userInfo.is_operation)) {
            CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
        } else {
            startActivity(new Intent(mContext, ProPaymentOwnerInfoAddActivity.class));
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(String flag) {
        if ("PropertyPaymentListFragment".equals(flag)) {
            sendRequestData("default");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no events are delivered after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
