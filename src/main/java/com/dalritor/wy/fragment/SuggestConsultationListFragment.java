/*
 * Lists consultations for a single suggestion-box tab. query_type comes from "key1" ("1" or "2" in
 * SuggestConsultationlFragment). BaseListFragment drives the list: it builds the request from
 * getRequestURLAndParams, pulls items with parseList and renders them through the adapter from
 * getListAdapter. Only the "1" instance registers with EventBus, so it reloads when the string
 * event "SuggestConsultationListFragment" is posted. onCreate and onDestroy test the same
 * condition, so each register has a matching unregister.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.ConsultationInfo;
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

/**
 * 建议箱 投票中、已结束
 */
public class SuggestConsultationListFragment extends BaseListFragment<ConsultationInfo> {

    /**
     * Read once in onCreate, this sets the request's query_type, the cache key and whether
     * EventBus is used.
     */
    private String query_type;
    private static final String CACHE_KEY_PREFIX = "suggest_consulation_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query_type = getArguments().getString("key1");

        // Only the "1" tab listens for refresh events, and onDestroy unregisters under the same
        // test.
        if("1".equals(query_type)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_pull_refresh_listview, container, false);
        initTitle();
        return view;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected ListBaseAdapter<ConsultationInfo> getListAdapter() {
        return new ListBaseAdapter<ConsultationInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                ViewHoler holder;
                // A recycled row without a tag gets a fresh inflate, so the cast in the else
                // branch only sees ViewHoler tags.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHoler();
                    convertView = View.inflate(mContext, R.layout.item_comm_list_line2, null);
                    holder.textTitle = (TextView) convertView.findViewById(R.id.item_title);
                    holder.textTime = (TextView) convertView.findViewById(R.id.item_time);
                    holder.textContent = (TextView) convertView.findViewById(R.id.item_content);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHoler) convertView.getTag();
                }
                ConsultationInfo consultationInfo = getItem(position);
                if (consultationInfo != null) {
                    holder.textTitle.setText(CommUtils.decode(consultationInfo.consultation_title));
                    holder.textTime.setText(TimeTools.strTimeToString(consultationInfo.create_date));
                    holder.textContent.setText(CommUtils.decode(consultationInfo.consultation_content));
                }

                return convertView;
            }

            class ViewHoler {
                public TextView textTitle;
                public TextView textTime;
                public TextView textContent;
            }
        };
    }

    @Override
    protected List<ConsultationInfo> parseList(BaseBeanWithList bean) {
        // Rows come only from the response's consultationList field.
        return bean.consultationList;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
        JSONObject joParams = new JSONObject();
        // Without stored user info, the request is still built, but with an empty JSON body.
        if (propertyUserInfo != null) {
            JsonHelper.put(joParams, "vallage_id", propertyUserInfo.vallage_id);
            JsonHelper.put(joParams, "userid", propertyUserInfo.user_id);
            JsonHelper.put(joParams, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(joParams, "query_type", query_type);
            JsonHelper.put(joParams, "operate_type", "default");
            // operate_type "default" and empty start and end times are sent on every call from
            // here.
            JsonHelper.put(joParams, "start_time", "");
            JsonHelper.put(joParams, "end_time", "");
        }

        RequestURLAndParamsBean paramsBean = new RequestURLAndParamsBean(
                CommonURL.getConsultationList, joParams, mHandler);
        return paramsBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        super.onItemClick(parent, view, position);
        ConsultationInfo consultationInfo = (ConsultationInfo) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The id is turned into a string because the detail fragment reads it with
        // getString("key1").
        bundle.putString("key1", String.valueOf(consultationInfo.consultation_id));
        UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION_DETAIL, bundle);

    }

    @Override
    public String getCacheKeyPrefix() {
        // For example, query_type "2" gives "suggest_consulation_list_2", so the two tabs keep
        // separate caches.
        return CACHE_KEY_PREFIX + "_" + query_type;
    }

    /**
     * EventBus calls this on the main thread for any posted String. Only the exact text
     * "SuggestConsultationListFragment" reloads the list, through sendRequestData("default").
     */
    public void onEventMainThread(String result) {
        if ("SuggestConsultationListFragment".equals(result)) {
            sendRequestData("default");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if("1".equals(query_type)){
            EventBus.getDefault().unregister(this);
        }
    }

}
