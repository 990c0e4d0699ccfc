/*
 * Lists the cities of the province passed in as key1. On a tap it opens the district page with
 * that city and province and posts the city name on EventBus. The list is the province's own
 * cityInfo list, shown without any network request, and flag is only carried forward to the next
 * page.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.CityAreaInfo;
import com.dalritor.wy.bean.ProvinceInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 *选择城市
 *
 */
public class PerfectCityFragment extends BaseFragment {
	private ArrayList<CityAreaInfo> mListData;
	private CommAdapter<CityAreaInfo> mAdapter;
	private ProvinceInfo provinceInfo;
	private String flag="";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null){
			// mListData refers to the province's cityInfo list object, so the adapter shows that
			// list directly.
			provinceInfo=(ProvinceInfo) bundle.getSerializable("key1");
			mListData=provinceInfo.cityInfo;
			flag=bundle.getString("flag");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=getViews(inflater, R.layout.ptrl_listvew, null, true);
		setTitleLeft("选择城市");
		ViewUtils.inject(this, view);
		PullToRefreshListView ptrlList=(PullToRefreshListView) view.findViewById(R.id.ptrl_listview);
		initView(ptrlList);
		return view;
	}
	
	public void initView(View view) {
		PullToRefreshListView ptrlList=(PullToRefreshListView) view;
		// With no arguments mListData is still null, so an empty list keeps the adapter supplied
		// with data.
		if (mListData == null) {
			mListData = new ArrayList<CityAreaInfo>();
		}
		mAdapter = new CommAdapter<CityAreaInfo>(mContext, mListData, R.layout.item_list1) {
			@Override
			public void convert(ViewHolder helper, CityAreaInfo item) {
				helper.setText(R.id.tv_list1_text,CommUtils.decode(item.city_name));
			}
		};
		ptrlList.setAdapter(mAdapter);
		ptrlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Taking the item from the parent's adapter keeps the position aligned if the list
				// view adds header rows.
				CityAreaInfo cityInfo = (CityAreaInfo) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				// These keys match what PerfectAreaFragment reads: key1 is the city and key2 the
				// province, and flag is passed on unchanged.
				bundle.putSerializable("key1", cityInfo);
				bundle.putSerializable("key2", provinceInfo);
				bundle.putString("flag", flag);
				UIHelper.showSimpleBack(mContext, SimpleBackPage.perfect_AREA_INFO, bundle);
				Message mess=new Message();
				// what=2 carries the decoded city name as a String, while the district page posts
				// what=3 with an AreaInfo object.
				mess.what=2;
				mess.obj=CommUtils.decode(cityInfo.city_name);
				EventBus.getDefault().post(mess); //城市
			}
		});
	}
}
