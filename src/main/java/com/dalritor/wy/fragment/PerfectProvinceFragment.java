/*
 * Shows the province list for the profile-completion flow and passes the chosen province on. The
 * raw province response is read through SPUtils under province_city_vallage, or fetched from the
 * server when that entry is empty. ParseTask parses it into beans off the main thread. Tapping a
 * province opens the city page with the province and the received flag. It also posts a what=1
 * Message with the decoded province name, which PerfectPropertyInfoFragment keeps.
 */
package com.dalritor.wy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.ProvinceInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.SPUtils;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 完善资料：选择省份
 */
public class PerfectProvinceFragment extends BaseFragment {

    /**
     * Backing list of the adapter. ParseTask appends to it and then notifies the adapter.
     */
    private ArrayList<ProvinceInfo> mListData;
    private CommAdapter<ProvinceInfo> mAdapter;

    /**
     * Becomes null when the arguments exist but lack "flag", since Bundle.getString returns null
     * for a missing key. It is forwarded unchanged to the city page in either case.
     */
    private String flag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.ptrl_listvew, null, true);
        setTitleLeft("选择省份");
        PullToRefreshListView ptrlList = (PullToRefreshListView) view.findViewById(R.id.ptrl_listview);
        // initView runs before flag is read below. This is harmless because flag is only read when
        // an item is clicked.
        initView(ptrlList);

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            flag = mBundle.getString("flag");
        }
        return view;
    }

    public void initView(View view) {
        PullToRefreshListView ptrlList = (PullToRefreshListView) view;
        mListData = new ArrayList<>();
        mAdapter = new CommAdapter<ProvinceInfo>(mContext, mListData, R.layout.item_list1) {
            @Override
            public void convert(ViewHolder helper, ProvinceInfo item) {
                helper.setText(R.id.tv_list1_text, CommUtils.decode(item.province_name));
            }
        };
        ptrlList.setAdapter(mAdapter);
        ptrlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through the parent's adapter accounts for any header rows the
                // list wraps around the data, which an index into mListData would not.
                ProvinceInfo provinceInfo = (ProvinceInfo) parent.getAdapter().getItem(position);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("key1", provinceInfo);
                mBundle.putString("flag", flag);
                UIHelper.showSimpleBack(mContext, SimpleBackPage.perfect_CITY_INFO, mBundle);

                // Posted after the city page is opened. Subscribers such as
                // PerfectPropertyInfoFragment store this name as the province.
                Message mess = new Message();
                mess.what = 1;
                mess.obj = CommUtils.decode(provinceInfo.province_name);
                EventBus.getDefault().post(mess);
            }
        });

        // The default "" stands for nothing cached, and it selects the network path below.
        String local_response = (String) SPUtils.get(mContext, "province_city_vallage", "");
        if (TextUtils.isEmpty(local_response)) {
            // The request is sent with null parameters, so the same full response serves every
            // visit once cached.
            NetworkHelper helper = new NetworkHelper(mContext, null, CommonURL.getOrgInfo) {
                @Override
                public void onLoadDataSucc(String response) throws JSONException {
                    // The raw response is cached before parsing. A response that fails to parse
                    // is dropped from the cache again by ParseTask.
                    SPUtils.put(PerfectProvinceFragment.this.mContext, "province_city_vallage", response);

                    ParseTask task = new ParseTask();
                    task.execute(response);
                }
            };
            helper.post();
        } else {
            // The cached response takes the same background parse as a fresh one.
            ParseTask task = new ParseTask();
            task.execute(local_response);
        }
    }

    /**
     * doInBackground runs on a worker thread and only stores the parsed bean in data.
     * onPostExecute runs afterwards on the main thread, where it is safe to change the list and
     * adapter. The String result is always null and unused.
     */
    class ParseTask extends AsyncTask<String, String, String> {
        BaseBeanWithList data = null;

        @Override
        protected String doInBackground(String... params) {
            data = GsonUtils.jsonToBean(params[0], BaseBeanWithList.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A body without a province list leaves the list empty without any message to the
            // user, and is dropped from the cache so the next visit asks the server again.
            if (data != null && data.province != null) {
                mListData.addAll(data.province);
                mAdapter.notifyDataSetChanged();
            } else {
                SPUtils.put(mContext, "province_city_vallage", "");
            }
        }
    }

}
