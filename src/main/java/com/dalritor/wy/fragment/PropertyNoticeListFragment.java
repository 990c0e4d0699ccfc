/*
 * Shows one tab of the notice list. The query_type from the arguments selects both the notice type
 * requested and the cache key. BaseListFragment drives loading: getRequestURLAndParams builds the
 * request, parseList extracts messInfo, and getListAdapter renders each row. Only the type "3"
 * instance registers on EventBus. When the add screen posts "PropertyNoticeListFragment", that
 * instance reloads through sendRequestData("down"). Clicking a row opens the detail screen with
 * the NotificationInfo serialized into the arguments.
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
import com.dalritor.wy.bean.NotificationInfo;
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
 * 物业通知列表界面
 */
public class PropertyNoticeListFragment extends
        BaseListFragment<NotificationInfo> {

    private static final String CACHE_KEY_PREFIX = "property_notice_list";

    /**
     * Holds "1", "2" or "3" as set by PropertyNoticeFragment's tabs.
     */
    private String query_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before the request and cache-key methods use it.
        query_type = getArguments().getString("key1");//通知类型

        // onDestroy checks the same condition, so registration and unregistration stay paired for
        // the community tab.
        if ("3".equals(query_type)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against the container without attaching it, since the tab adapter
        // attaches the view.
        View view = getViews(inflater, R.layout.fragment_pull_refresh_listview, container, Boolean.FALSE);
        // initTitle is empty here, so the tab leaves the title bar to the parent notice screen.
        initTitle();
        return view;
    }

    @Override
    protected ListBaseAdapter<NotificationInfo> getListAdapter() {
        return new ListBaseAdapter<NotificationInfo>() {
            @Override
            protected View getRealView(int position, View convertView,
                                       ViewGroup parent) {
                ViewHolderLine holder;
                // A recycled row with no holder tag is inflated again rather than cast, which
                // avoids a null holder.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolderLine();
                    convertView = View.inflate(mContext, R.layout.item_comm_list_line2, null);
                    holder.textTitle = (TextView) convertView.findViewById(R.id.item_title);
                    holder.textTime = (TextView) convertView.findViewById(R.id.item_time);
                    holder.textContent = (TextView) convertView.findViewById(R.id.item_content);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderLine) convertView.getTag();
                }

                //设置数据
                NotificationInfo info = getItem(position);

                // A null item skips binding, so a recycled row keeps the text it showed before.
                if (info != null) {
                    holder.textTitle.setText(CommUtils.decode(info.mess_title));
                    // The time is formatted with TimeTools, while the title and content are
                    // decoded.
                    holder.textTime.setText(TimeTools.strTimeToString(info.mess_create_date));
                    holder.textContent.setText(CommUtils.decode(info.mess_content));
                }

                return convertView;
            }

            class ViewHolderLine {
                public TextView textTitle;
                public TextView textTime;
                public TextView textContent;
            }
        };
    }

    @Override
    protected List<NotificationInfo> parseList(BaseBeanWithList resultBean) {

        // The rows come from the messInfo list of the parsed response.
        return resultBean.messInfo;
    }


    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);

        JSONObject jsonObject = new JSONObject();
        // With no user record, an empty JSON object is still sent.
        if (userInfo != null) {
            JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
            JsonHelper.put(jsonObject, "area_code", userInfo.areacode);
            JsonHelper.put(jsonObject, "userid", userInfo.user_id);
            JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(jsonObject, "type", query_type);//--1:系统通知；2：政府通知；3：社区通知
            JsonHelper.put(jsonObject, "operate_type", "default");
            // Empty start and end times are sent with operate_type "default".
            JsonHelper.put(jsonObject, "start_time", "");
            JsonHelper.put(jsonObject, "end_time", "");
        }

        RequestURLAndParamsBean requestURLAndParamsBean =
                new RequestURLAndParamsBean(CommonURL.getNoticeList, jsonObject, mHandler);
        return requestURLAndParamsBean;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For example, type "2" gives "property_notice_list_2", so each tab keeps its own cache.
        return CACHE_KEY_PREFIX + "_" + query_type;
    }

    /**
     * EventBus delivers posted String events to this method on the main thread. Any string other
     * than the expected one is ignored.
     */
    public void onEventMainThread(String event) {
        if ("PropertyNoticeListFragment".equals(event)) {
            // Reloads the list with the "down" mode so a newly published notice appears.
            sendRequestData("down");
        }
    }

    //点击每个item,进入详情页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        NotificationInfo messInfo = (NotificationInfo) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The "key1" key matches what PropertyNoticeDetailFragment reads with getSerializable.
        bundle.putSerializable("key1", messInfo);
        UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE_DETAIL, bundle);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only the instance that registered in onCreate.
        if ("3".equals(query_type)) {
            //反注册
            EventBus.getDefault().unregister(this);
        }

    }
}
