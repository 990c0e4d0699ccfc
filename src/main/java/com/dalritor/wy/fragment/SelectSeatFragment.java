/*
 * Offers a fixed list of building names and forwards the chosen one to the unit-selection page.
 * The vallage id and flag that arrive as "key1" and "key2" are passed through unchanged, shifted
 * to "key2" and "key3" with the building name in "key1", which is the key layout
 * SelectUnitFragment reads.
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
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.UIHelper;

import java.util.ArrayList;

/**
 * 选择楼栋
 */
public class SelectSeatFragment extends BaseFragment {
	
	private CommAdapter<String> mAdapter;
	private ArrayList<String> mListData;
	private String vallageId;
	private String flag;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = getViews(inflater, R.layout.listvew, null, true, true);
		setTitleLeft("选择楼栋");
		ListView listView = (ListView) view.findViewById(R.id.listview);
		initView(listView);
		// Arguments are read after the list is built, which still works because they are needed
		// only when a row is tapped.
		Bundle args = getArguments();
		if (args != null) {
			vallageId = args.getString("key1");
			flag = args.getString("key2");
		}
		return view;
	}
	
	public void initView(ListView listview){
		listview.setHeaderDividersEnabled(true);
		mListData = new ArrayList<String>();
		// This loop adds twenty numbered buildings, and five lettered ones plus "其它" follow, so
		// the list always has 26 entries.
		for (int i = 1; i<=20; i++ ){
			mListData.add("第"+i+"栋");
		}
		mListData.add("A栋");
		mListData.add("B栋");
		mListData.add("C栋");
		mListData.add("D栋");
		mListData.add("E栋");
		mListData.add("其它");
		mAdapter = new CommAdapter<String>(mContext,mListData , R.layout.item_list1) {
			
			
			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tv_list1_text, item);
			}
		};
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is taken back from the adapter, so the string forwarded is exactly the
				// label shown.
				String seat = (String) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("key1", seat);
				bundle.putString("key2", vallageId);
				bundle.putString("key3", flag);
				UIHelper.showSimpleBack(mContext, SimpleBackPage.SELECT_UNIT, bundle);
			}
		});
	}
}
