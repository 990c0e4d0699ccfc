/*
 * Shows the units of the building that arrives as the "key1" extra and opens the owner list for
 * the unit picked. onCreate finds the views and then calls initView. initView reads the SeatBean
 * and the vallage id ("key2"). It then either shows the empty layout or copies seat.unitInfo into
 * a list bound through CommAdapter. A tap builds a bundle from a fixed "1", the decoded building
 * and unit names and the vallage id, and opens PROPERTY_OWNER_INFO_LIST through
 * UIHelper.showSimpleBack.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.SeatBean;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.EmptyLayout;

import java.util.ArrayList;

public class SelectUnitActivitiy extends BaseActivity {
    public static final String flag_personal_info_setting = "personal_info_setting";
    public static final String flag_register_user = "register_user";
    public static final String flag_owner_info = "owner_info";
    public static final String flag_owner_info_payment = "owner_info_payment";
    private ListView listView;
    private EmptyLayout emptyLayout;

    private ArrayList<SeatBean.UnitBean> mListData;
    private CommAdapter<SeatBean.UnitBean> mAdapter;
    /**
     * Kept as a field because the click listener reads build_name from it when building the
     * bundle.
     */
    private SeatBean seat;
    private String vallageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, true, true);
        setTitle("选择单元");
        listView = (ListView) findViewById(R.id.listview);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Has to run after both findViewById calls, since initView uses emptyLayout and listView.
        initView();
    }

    public void initView() {
        seat = (SeatBean) getIntent().getSerializableExtra("key1");
        vallageId = getIntent().getStringExtra("key2");
        // The null check comes first, so unitInfo is read only when seat exists; unitInfo itself
        // must be non-null. With no units, the NODATA state is shown and the list gets no adapter
        // or click listener.
        if (seat == null || seat.unitInfo.size() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            mListData = new ArrayList<>();
            // The adapter gets its own ArrayList filled from seat.unitInfo, not the bean's list
            // itself.
            mListData.addAll(seat.unitInfo);
            mAdapter = new CommAdapter<SeatBean.UnitBean>(mContext, mListData, R.layout.item_list1) {
                @Override
                public void convert(ViewHolder h, SeatBean.UnitBean item) {
                    // Each row shows the unit_name passed through CommUtils.decode.
                    h.setText(R.id.tv_list1_text, CommUtils.decode(item.unit_name));
                }
            };
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The unit is fetched from the adapter at the clicked position.
                    final SeatBean.UnitBean unit = (SeatBean.UnitBean) parent.getAdapter().getItem(position);
                    Bundle bundle = new Bundle();
                    // Values go in under positional keys: key1 is the fixed string "1", key2 and
                    // key3 hold the decoded building and unit names, and key4 holds the vallage
                    // id.
                    bundle.putString("key1", "1");
                    bundle.putString("key2", CommUtils.decode(seat.build_name));
                    bundle.putString("key3", CommUtils.decode(unit.unit_name));
                    bundle.putString("key4", vallageId);
                    UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_OWNER_INFO_LIST, bundle);
                }
            });
        }
    }
}
