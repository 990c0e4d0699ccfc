/*
 * Offers a fixed list of units within a chosen building and, depending on the flag passed down
 * from the earlier pages, opens either the owner-info list or the payment owner-info list.
 * onCreate reads the building, vallage id and flag from "key1" to "key3". The click handler
 * repacks these values together with the chosen unit into the key layout each target page expects.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.UIHelper;

import java.util.ArrayList;

/**
 * 选择单元
 */
public class SelectUnitFragment extends BaseFragment {
	
	private CommAdapter<String> mAdapter;
	private ArrayList<String> mListData;
	private String vallageId;
	private String flag;
	private String seat;
	/**
	 * Of the four flag values declared here, only flag_owner_info and flag_owner_info_payment are
	 * acted on when a unit is tapped; any other flag leaves the tap with no effect.
	 */
	public static final String flag_personal_info_setting = "personal_info_setting";
	public static final String flag_owner_info = "owner_info";
	public static final String flag_owner_info_payment = "owner_info_payment";
	public static final String flag_register_user = "register_user";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present here; the keys follow the layout written by
		// SelectSeatFragment.
		seat = getArguments().getString("key1");
		vallageId = getArguments().getString("key2");
		flag = getArguments().getString("key3");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getViews(inflater, R.layout.listvew, null, true, true);
		setTitleLeft("选择单元");
		ListView listView = (ListView) view.findViewById(R.id.listview);
		initView(listView);
		return view;
	}
	
	public void initView(ListView listView){
		mListData = new ArrayList<String>();
		// The list holds "第1单元" to "第4单元" plus "其它", five entries in all.
		for (int i = 1; i <=4; i++)
			mListData.add("第"+i+"单元");
		mListData.add("其它");
		mAdapter = new CommAdapter<String>(mContext, mListData, R.layout.item_list1) {
					
					@Override
					public void convert(com.dalritor.wy.adapter.ViewHolder helper, String item) {
						helper.setText(R.id.tv_list1_text, item);
					}
				};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String unit = (String) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();

				// flag must be non-null, because equals is called on it directly.
				if (flag.equals(flag_owner_info)) {
					// The owner-info list receives a leading "1" in "key1", so building, unit and
					// vallage id move to "key2" to "key4".
					bundle.putString("key1", "1");
					bundle.putString("key2", seat);
					bundle.putString("key3", unit);
					bundle.putString("key4", vallageId);
					UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_OWNER_INFO_LIST, bundle);
				} else if (flag.equals(flag_owner_info_payment)) {
					// The payment list receives building, unit and vallage id in "key1" to "key3",
					// with no leading value.
					bundle.putString("key1", seat);
					bundle.putString("key2", unit);
					bundle.putString("key3", vallageId);
					UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PAYMENT_OWNER_INFO_LIST, bundle);
				}
			}
		});
	}
}
