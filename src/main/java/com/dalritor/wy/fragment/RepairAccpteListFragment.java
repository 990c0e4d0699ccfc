/*
 * Shows a pull-to-refresh list of repair records for one query type, which is read from the "key1"
 * argument in onCreate and then shapes the request body, the cache key and how events are handled.
 * The base list fragment gets the request from getRequestURLAndParams, takes rows from parseList,
 * and renders each row through the adapter returned by getListAdapter. Tapping a row opens the
 * repair-accept detail page with that record's id. The fragment stays registered with EventBus
 * from onCreate to onDestroy, so a RepairInfo posted anywhere reaches onEventMainThread: query
 * type "0" drops that record locally, while type "2" reloads from the server.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.adapter.ViewHolderWithPicture;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RepairInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.utils.BitmapTools;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class RepairAccpteListFragment extends BaseListFragment<RepairInfo> {

    private static final String CACHE_KEY_PREFIX = "repair_accept_list";
    /**
     * Set once in onCreate and read by the request builder, the cache key and the event handler,
     * so it must be known before any of them run.
     */
    private String query_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present and carry "key1"; a missing value leaves query_type null,
        // which makes the cache key end in "_null" and matches neither event branch.
        query_type = getArguments().getString("key1");
        // Registration is what lets onEventMainThread receive RepairInfo events; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_pull_refresh_listview, container, false);
        return view;
    }

    @Override
    protected ListBaseAdapter<RepairInfo> getListAdapter() {
        return new ListBaseAdapter<RepairInfo>() {

            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                ViewHolderWithPicture holder = null;

                RepairInfo item = getItem(position);
                // A recycled view without a tag has no holder, so it is inflated fresh just like a
                // missing one; otherwise the cached holder avoids repeated findViewById calls.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolderWithPicture();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comm_list_with_picture, null);
                    holder.textTitle = (TextView) convertView.findViewById(R.id.item_title);
                    holder.textCreateDate = (TextView) convertView.findViewById(R.id.item_time);
                    holder.textContent = (TextView) convertView.findViewById(R.id.item_content);
                    holder.imgPicture = (ImageView) convertView.findViewById(R.id.item_picture);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderWithPicture) convertView.getTag();
                }

                if (item != null) {
                    holder.textTitle.setText(CommUtils.decode(item.repair_title));
                    holder.textContent.setText(CommUtils.decode(item.repair_content));
                    // The time line joins the decoded creator name and a description of the
                    // creation timestamp, separated by one space.
                    holder.textCreateDate.setText(CommUtils.decode(item.repair_create_user_name) + " " + TimeTools.getDescriptionTimeFromTimestampStrTime(item.repair_create_time));

                    // Only the first picture's max_pic_path is shown, and an empty string is
                    // passed when the list is empty; pic_path itself must not be null.
                    ImageLoader.getInstance().displayImage(item.pic_path.size()>0?item.pic_path.get(0).max_pic_path:"", holder.imgPicture, BitmapTools.options_list_item_picture);
                }

                return convertView;
            }
        };
    }

    @Override
    protected List<RepairInfo> parseList(BaseBeanWithList response) {
        return response.repairList;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        JSONObject jsonObject = new JSONObject();
        // Without stored user info the request is still sent, but with an empty JSON body.
        if(userInfo != null) {
            JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
            JsonHelper.put(jsonObject, "userid", userInfo.user_id);
            JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(jsonObject, "query_type", query_type);
            JsonHelper.put(jsonObject, "operate_type", "default");
            JsonHelper.put(jsonObject, "start_time", "");
            JsonHelper.put(jsonObject, "end_time", "");
        }
        // Responses are delivered to mHandler, from which the base class is expected to call
        // parseList.
        RequestURLAndParamsBean params = new RequestURLAndParamsBean(CommonURL.getRepairList, jsonObject, mHandler);
        return params;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For example, query_type "2" gives "repair_accept_list_2", so each query type keeps its
        // own cached list.
        return CACHE_KEY_PREFIX + "_" + query_type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // The row comes from the adapter itself, and its numeric repair_id is passed to the detail
        // page as a string under "key1".
        RepairInfo item = (RepairInfo) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("key1", String.valueOf(item.repair_id));
        UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_REPAIR_ACCEPT_DETAIL, bundle);
    }

    @Override
    protected void initTitle() {
        // do nothing
    }

    /**
     * 刷新列表 -- 由主线程执行
     */
    public void onEventMainThread(RepairInfo repairInfo) {
        // Each query type other than "0" and "2" ignores the event.
        if("0".equals(query_type)) {
            // The item is removed from the adapter's data directly, with no server round trip.
            mAdapter.removeItem(repairInfo);
            if(mAdapter.getDataSize() == 0) {
                // Once the last item is removed, the no-data view is shown in place of the list.
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        } else if("2".equals(query_type)) {
            sendRequestData("down");// 还是刷新下拉
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
