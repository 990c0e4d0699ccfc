/*
 * Lists the vallages held in the stored property user info and starts the building-then-unit
 * selection flow for the one tapped. The flag from the "key1" argument is not used here; it is
 * forwarded to the seat page together with the chosen vallage id, and from there it decides which
 * page the unit selection opens.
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
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;

import java.util.ArrayList;

/**
 * 选择小区
 */
public class SelectVallageFragment extends BaseFragment {
	
	private CommAdapter<VallageInfo> mAdapter;
	private ArrayList<VallageInfo> mListData;
	private String flag;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getViews(inflater, R.layout.listvew, null, true);
		setTitleLeft("选择小区");
		ListView listView = (ListView) view.findViewById(R.id.listview);
		initView(listView);
		// The flag is read after the list is set up, which is enough because it is used only on a
		// row tap.
		Bundle args = getArguments();
		if (args != null) {
			flag = args.getString("key1");
		}
		return view;
	}
	
	public void initView(ListView listView){
		
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		mListData = new ArrayList<VallageInfo>();
		// Stored user info and its vallageInfo list must both be non-null, or this line throws;
		// the entries are added into a new list owned by the adapter.
		mListData.addAll(userInfo.vallageInfo);
		mAdapter = new CommAdapter<VallageInfo>(mContext, mListData, R.layout.item_list1) {
					@Override
					public void convert(com.dalritor.wy.adapter.ViewHolder helper, VallageInfo item) {
						// Vallage names are decoded with CommUtils.decode before display.
						helper.setText(R.id.tv_list1_text, CommUtils.decode(item.vallage_name));
					}
				};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				VallageInfo vallage = (VallageInfo) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				// The numeric vallage_id is sent as a string under "key1", with the flag under
				// "key2".
				bundle.putString("key1", String.valueOf(vallage.vallage_id));
				bundle.putString("key2", flag);
				UIHelper.showSimpleBack(mContext, SimpleBackPage.SELECT_SEAT, bundle);
			}
		});
	}
}
