/*
 * Lists the buildings of one vallage and forwards the chosen one to the unit screen.
 * getRequestURLAndParams reads the vallage id from the "key1" extra into vallageId. It then builds
 * the "getVallageBuildInfo" request with the user id, the device id and that vallage id. parseList
 * takes the rows from the response's vallageBuildInfo, and the adapter shows each SeatBean's
 * build_name through CommUtils.decode. A tap sends the SeatBean and the stored vallageId to
 * SelectUnitActivitiy.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.bean.SeatBean;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

public class SelectSeatListActivity extends BaseListActivity<SeatBean> {
    /**
     * Set only in getRequestURLAndParams; onItemClick forwards whatever value that call stored, as
     * "key2".
     */
    private String vallageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择楼栋");
    }

    @Override
    protected ListBaseAdapter<SeatBean> getListAdapter() {
        return new ListBaseAdapter<SeatBean>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                SeatBean seatBean = getItem(position);
                ViewHolder holder;
                // A new row is inflated when there is no view to recycle or the recycled view has
                // no holder tag; otherwise the holder cached on the view is reused, so
                // findViewById runs once per inflated row.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(SelectSeatListActivity.this.mContext).inflate(R.layout.item_list1, null);
                    holder.textContent = (TextView) convertView.findViewById(R.id.tv_list1_text);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.textContent.setText(CommUtils.decode(seatBean.build_name));
                return convertView;
            }

            class ViewHolder {
                TextView textContent;
            }
        };
    }

    @Override
    protected List<SeatBean> parseList(BaseBeanWithList response) {
        // Rows come straight from the response's vallageBuildInfo field, without copying or
        // filtering.
        return response.vallageBuildInfo;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pull gestures are disabled, so pulling cannot trigger a refresh or a load-more; together
        // with isNeedListViewFooter returning false, the list has no paging controls.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        // The id is captured here as a side effect of building the request, and the field is what
        // later clicks read.
        vallageId = getIntent().getStringExtra("key1");
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "userid", CustomApplication.getProUserinfo().user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "vallage_id", vallageId);
        // mHandler is passed with the method name and params, so the reply comes back through this
        // activity's handler.
        return new RequestURLAndParamsBean("getVallageBuildInfo", params,
                mHandler);
    }

    @Override
    protected boolean isNeedListViewFooter() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position) {
        // After the base handling, the tapped SeatBean is sent whole as "key1";
        // SelectUnitActivitiy reads it with getSerializableExtra, so it travels as a Serializable.
        super.onItemClick(parent, view, position);
        SeatBean seat = (SeatBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(mContext, SelectUnitActivitiy.class);
        intent.putExtra("key1", seat);
        intent.putExtra("key2", vallageId);
        startActivity(intent);
    }
}
