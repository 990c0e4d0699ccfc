/*
 * Lists the vallages stored with the logged-in property user and opens SelectSeatListActivity for
 * the one tapped. onCreate reads the "key1" extra into flag and finds the views. initView then
 * loads PropertyUserInfo through CommUtils.getPropertyUserInfo and either shows the empty state or
 * binds the vallageInfo entries with CommAdapter. A tap passes the vallage id as a string in
 * "key1" and passes flag on unchanged as "key2".
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.view.EmptyLayout;

import java.util.ArrayList;

public class SelectVallageActivity extends BaseActivity {
    private ListView listView;
    private EmptyLayout emptyLayout;

    private ArrayList<VallageInfo> mListData;
    private CommAdapter<VallageInfo> mAdapter;
    /**
     * Received as "key1" and forwarded as "key2" on every item tap.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, false, true);
        setTitle("选择小区");
        flag = getIntent().getStringExtra("key1");
        listView = (ListView) findViewById(R.id.listview);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        initView(listView);
    }

    public void initView(ListView listView) {
        PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
        // Both propertyUserInfo and its vallageInfo must be non-null here. With zero entries,
        // NODATA is shown and no adapter is set.
        if (propertyUserInfo.vallageInfo.size() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            mListData = new ArrayList<>();
            // The entries are copied into a new list, so the adapter does not hold the
            // PropertyUserInfo's own list.
            mListData.addAll(propertyUserInfo.vallageInfo);
            mAdapter = new CommAdapter<VallageInfo>(mContext, mListData, R.layout.item_list1) {
                @Override
                public void convert(ViewHolder h, VallageInfo item) {
                    h.setText(R.id.tv_list1_text, CommUtils.decode(item.vallage_name));
                }
            };
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VallageInfo vallage = (VallageInfo) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(mContext, SelectSeatListActivity.class);
                    // Sent through String.valueOf because SelectSeatListActivity reads "key1" with
                    // getStringExtra, which returns null for an extra of another type.
                    intent.putExtra("key1", String.valueOf(vallage.vallage_id));
                    intent.putExtra("key2", flag);
                    startActivity(intent);
                }
            });
        }
    }
}
