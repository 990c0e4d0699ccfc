/*
 * Lists the districts of the city chosen on PerfectCityFragment. On a tap it opens the property
 * company page for that district and announces the choice on EventBus. The district list is the
 * chosen CityAreaInfo's own areaInfo list, shown without any network request.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.AreaInfo;
import com.dalritor.wy.bean.CityAreaInfo;
import com.dalritor.wy.bean.ProvinceInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 *区县
 *
 */
public class PerfectAreaFragment extends BaseFragment {
	private CityAreaInfo cityAreaInfo;
	private ProvinceInfo provinceInfo;
	private ArrayList<AreaInfo> mListData;
	private CommAdapter<AreaInfo> mAdapter;
	private String flag="";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null){
			// key1 holds the chosen city and key2 its province, as put by PerfectCityFragment.
			// mListData refers to that city's own list object.
			cityAreaInfo=(CityAreaInfo) bundle.getSerializable("key1");  //本身
			provinceInfo=(ProvinceInfo) bundle.getSerializable("key2");  //父亲
			mListData=cityAreaInfo.areaInfo;
			flag=bundle.getString("flag");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=getViews(inflater, R.layout.ptrl_listvew, null, true);
		setTitleLeft("选择区县");
		PullToRefreshListView ptrlList=(PullToRefreshListView) view.findViewById(R.id.ptrl_listview);
		initView(ptrlList);
		return view;
	}
	
	public void initView(View view) {
		PullToRefreshListView ptrlList=(PullToRefreshListView) view;
		// With no arguments mListData is still null, so an empty list keeps the adapter supplied
		// with data.
		if (mListData == null) {
			mListData = new ArrayList<AreaInfo>();
		}
		mAdapter = new CommAdapter<AreaInfo>(mContext, mListData, R.layout.item_list1) {
			@Override
			public void convert(ViewHolder helper, AreaInfo item) {
				helper.setText(R.id.tv_list1_text,CommUtils.decode(item.area_name));
			}
		};
		ptrlList.setAdapter(mAdapter);
		ptrlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Taking the item from the parent's adapter keeps the position aligned if the list
				// view adds header rows.
				AreaInfo info = (AreaInfo) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				// The next page receives only the district code, under key1.
				bundle.putString("key1", info.code);
				UIHelper.showSimpleBack(mContext, SimpleBackPage.PERFECT_SELECT_PROPERRY_COMPANY, bundle);
				Message mess=new Message();
				// what=3 marks a district choice and carries the whole AreaInfo. The city page
				// posts what=2 with a plain String, so a subscriber must check what before casting
				// obj.
				mess.what=3;
				mess.obj=info;
				EventBus.getDefault().post(mess);
			}
		});
	}
}
