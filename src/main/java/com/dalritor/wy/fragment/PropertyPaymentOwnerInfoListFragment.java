/*
 * Searches for property owners in the seat, unit and village passed as arguments "key1", "key2"
 * and "key3", and shows each owner's name and address. getRequestURLAndParams builds the initial
 * JSON for CommonURL.searchOwner. The overridden sendRequestData then rewrites operate_type, the
 * time range and searchTxt in the inherited jsonRequestParams, encrypts the whole object into one
 * "biz" field and posts it to the inherited url. A search header added in initView calls
 * sendRequestData("default") on every text change. Tapping an owner opens
 * ProPaymentOwnerInfoAddActivity with that OwnerInfo.
 */
package com.dalritor.wy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.ProPaymentOwnerInfoAddActivity;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.OwnerInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.HttpUtils;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.Des3Util;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.TabSearchHeaderView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业主列表
 */
public class PropertyPaymentOwnerInfoListFragment extends BaseListFragment<OwnerInfo> {
    private TabSearchHeaderView searchHeader;

    @Override
    protected ListBaseAdapter<OwnerInfo> getListAdapter() {
        return new ListBaseAdapter<OwnerInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new row and ignores convertView, so recycled rows are never
                // reused.
                ViewHolder holder = new ViewHolder();
                View view = View.inflate(PropertyPaymentOwnerInfoListFragment.this.mContext, R.layout.pp_item_payment_owner_info, null);
                holder.textName= (TextView) view.findViewById(R.id.pp_owner_info_name);
                holder.textAddress = (TextView) view.findViewById(R.id.pp_owner_info_address);
                view.setTag(holder);

                OwnerInfo info = getItem(position);
                if (info != null) {
                    // Stored owner name and address are run through CommUtils.decode before
                    // display.
                    holder.textName.setText(CommUtils.decode(info.owner_name));
                    holder.textAddress.setText(CommUtils.decode(info.owner_address));
                }
                return view;
            }

            class ViewHolder {
                TextView textName;
                TextView textAddress;

            }
        };
    }

    @Override
    protected List<OwnerInfo> parseList(BaseBeanWithList response) {
        return response.ownerInfoList;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        JSONObject jsonObject = new JSONObject();

        Bundle bundle = getArguments();
        // getArguments() must not be null here; key1 is the seat, key2 the unit, key3 the village
        // id.
        String seat = bundle.getString("key1");
        String unit = bundle.getString("key2");
        String vallageid = bundle.getString("key3");

        if (userInfo != null) {
            // The village id comes from the arguments, not from the stored user as in the payment
            // list.
            JsonHelper.put(jsonObject, "vallage_id", vallageid);
            JsonHelper.put(jsonObject, "userid", userInfo.user_id);
            JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(jsonObject, "operate_type", "default");
            JsonHelper.put(jsonObject, "searchTxt", "");
            JsonHelper.put(jsonObject, "seat", CommUtils.encode(seat));
            JsonHelper.put(jsonObject, "unit", CommUtils.encode(unit));
            // These keys have to be present: sendRequestData only rewrites operate_type and the
            // times when operate_type, start_time and end_time all exist.
            JsonHelper.put(jsonObject, "start_time", "");
            JsonHelper.put(jsonObject, "end_time", "");
        }

        RequestURLAndParamsBean params = new RequestURLAndParamsBean(CommonURL.searchOwner, jsonObject, mHandler);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        OwnerInfo info = (OwnerInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(mContext, ProPaymentOwnerInfoAddActivity.class);
        // Passes the tapped owner to the add screen under "key1".
        intent.putExtra("key1", info);
        startActivity(intent);
    }

    @Override
    protected void sendRequestData(String operate_type) {
        RequestParams params = null;
        // If jsonRequestParams is null, params stays null and the post is sent with no parameters.
        if (jsonRequestParams != null) {
            params = new RequestParams();
            // When no user info was stored, the object built in getRequestURLAndParams is empty,
            // so this block is skipped and only searchTxt is added.
            if (jsonRequestParams.has("operate_type")
                    && jsonRequestParams.has("start_time")
                    && jsonRequestParams.has("end_time")) {
                JsonHelper.put(jsonRequestParams, "operate_type", operate_type);
                // "default" clears the range; any other type sends the inherited start_time and
                // end_time, for example when reloading a filtered range.
                if ("default".equals(operate_type)) {
                    JsonHelper.put(jsonRequestParams, "start_time", "");
                    JsonHelper.put(jsonRequestParams, "end_time", "");
                } else {
                    JsonHelper.put(jsonRequestParams, "start_time", start_time);
                    JsonHelper.put(jsonRequestParams, "end_time", end_time);
                }
            }
            try {
                // searchHeader is still null before initView runs, so an empty search text is
                // sent.
                if (searchHeader == null) {
                    jsonRequestParams.put("searchTxt", "");
                } else {
                    jsonRequestParams.put("searchTxt", CommUtils.encode(searchHeader.getSearchKey()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Records the type of the request now being sent in the inherited field.
            this.operate_type = operate_type;
            // The whole JSON text is encrypted with Des3Util.encodeDES and sent as the single form
            // field "biz".
            params.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
        }
        HttpUtils.post(url, params, mHandler);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The header is attached to actualListView. Each text change reloads with "default", which
        // also resets the time range to empty.
        searchHeader = new TabSearchHeaderView(mContext, actualListView) {

            @Override
            public void onSearchTextChange(CharSequence s) {
                PropertyPaymentOwnerInfoListFragment.this.sendRequestData("default");
            }
        };
    }

    @Override
    protected boolean isNeedEmptyView() {
        return false;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Cache key prefix for this list, separate from the payment list's prefix.
        return "12";
    }

    @Override
    protected void initTitle() {
        setTitleLeft("业主列表");
    }
}
