/*
 * Pull-to-refresh list of complaints filtered by a query type taken from the arguments. Its
 * overrides supply the base list fragment with a request body, a cache key, a parser for the
 * reply's compaintList and a row adapter. Tapping a row opens the accept-detail page with that
 * complaint. After an accept there, the EventBus event arrives in onEventMainThread, which removes
 * the row or reloads the list depending on the query type.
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
import com.dalritor.wy.bean.CompaintInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 投诉列表(投诉受理--未受理/已受理)
 */
public class ComplaintAccpteListFragment extends
		BaseListFragment<CompaintInfo> {

	private static final String CACHE_KEY_PREFIX = "complaint_accept_list4";

	public static final int CATALOG_NO_ACCEPT = 1;
	public static final int CATALOG_ACCEPTED = 2;

	/**
	 * Set from the "key1" argument in onCreate before any request. It goes into both the request
	 * body and the cache key, so lists of different types keep separate cached data.
	 */
	private String query_type;

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		// With no stored user, the body is sent as an empty JSON object.
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		JSONObject jsonObject = new JSONObject();
		if (userInfo != null) {
			JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(jsonObject, "query_type", query_type);
			JsonHelper.put(jsonObject, "operate_type", "default");// 操作类型
			JsonHelper.put(jsonObject, "start_time", "");// 起始时间
			JsonHelper.put(jsonObject, "end_time", "");// 终止时间

		}
		return new RequestURLAndParamsBean(
				CommonURL.getCompaintList, jsonObject, mHandler);
	}

	@Override
	protected String getCacheKeyPrefix() {
		// For example, query_type "0" gives "complaint_accept_list4_0".
		return CACHE_KEY_PREFIX + "_" + query_type;
	}

	private ArrayList<CompaintInfo> mListData;

	class MyAdapter extends ListBaseAdapter<CompaintInfo> {

		@Override
		protected View getRealView(int position, View convertView,
				ViewGroup parent) {
			ViewHolderWithPicture holderWithPicture = null;
			CompaintInfo complaintInfo = getItem(position);
			// Rows are reused only when they carry a holder tag; otherwise a fresh row is inflated
			// and its holder is stored as the tag.
			if (convertView != null && convertView.getTag() != null) {
				holderWithPicture = (ViewHolderWithPicture) convertView
						.getTag();
			} else {
				holderWithPicture = new ViewHolderWithPicture();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_comm_list_with_picture, null);
				holderWithPicture.textTitle = (TextView) convertView
						.findViewById(R.id.item_title);
				holderWithPicture.textCreateDate = (TextView) convertView
						.findViewById(R.id.item_time);
				holderWithPicture.textContent = (TextView) convertView
						.findViewById(R.id.item_content);

				holderWithPicture.imgPicture = (ImageView) convertView
						.findViewById(R.id.item_picture);
				convertView.setTag(holderWithPicture);
			}
			if (complaintInfo != null) {
				holderWithPicture.textTitle.setText(CommUtils
						.decode(complaintInfo.compaint_title));
				holderWithPicture.textContent.setText(CommUtils
						.decode(complaintInfo.compaint_content));
				holderWithPicture.textCreateDate
						.setText(CommUtils
								.decode(complaintInfo.compaint_create_user_name)
								+ " "
								+ TimeTools
										.getDescriptionTimeFromTimestampStrTime(complaintInfo.compaint_create_time));
				// Rows show the first picture's max_pic_path; with no pictures, an empty path is
				// passed to the image loader.
				String pic_path = complaintInfo.pic_path.size() <= 0 ? ""
						: complaintInfo.pic_path.get(0).max_pic_path;
				ImageLoader.getInstance().displayImage(pic_path,
						holderWithPicture.imgPicture,
						BitmapTools.options_list_item_picture);
			}
			return convertView;
		}

	}

	private MyAdapter myAdapter;

	@Override
	protected ListBaseAdapter<CompaintInfo> getListAdapter() {
		myAdapter = new MyAdapter();
		return myAdapter;
	}

	@Override
	protected List<CompaintInfo> parseList(BaseBeanWithList response) {
		// Keeps the parsed page in mListData as well as returning it.
		mListData = response.compaintList;
		return mListData;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here pairs with the unregister in onDestroy; query_type must be read before
		// the first request uses it.
		query_type = getArguments().getString("key1");
		EventBus.getDefault().register(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position) {

		// The clicked complaint goes to the detail page under "key1", the same key that page reads
		// its argument from.
		CompaintInfo complaintInfo = (CompaintInfo) parent.getAdapter()
				.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("key1", complaintInfo);
		UIHelper.showSimpleBack(mContext,
				SimpleBackPage.COMPLAINT_ACCEPT_DETAIL, bundle);
	}

	// 受理后删除item或刷新列表
	public void onEventMainThread(CompaintInfo complaintInfo) {
		// Type "0" drops the accepted complaint from the list and shows the no-data layout when it
		// was the last row. Type "2" reloads through a "down" request, and other types ignore the
		// event.
		if ("0".equals(query_type)) {
			mAdapter.removeItem(complaintInfo);
			if (mAdapter.getDataSize() == 0) {
				// 无数据
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			}
		} else if ("2".equals(query_type)) {
			sendRequestData("down");
		}

	}

	// 页面初始化后----->初始化标题栏
	@Override
	protected void initTitle() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getViews(inflater, R.layout.fragment_pull_refresh_listview,
				container, false);
		// initTitle is empty here, so no title bar setup happens.
		initTitle();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
