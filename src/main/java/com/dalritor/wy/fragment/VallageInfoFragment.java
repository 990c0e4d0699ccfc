/*
 * Shows the current user's villages as pages of a ViewPager, one VallageInfoDetailFragment per
 * entry, loaded from the server when the view is created. The title bar's right button opens the
 * edit screen for the page on screen, passing its VallageInfo under "key1". The fragment stays
 * registered on EventBus from onCreate to onDestroy. While registered, the "VallageInfoFragment"
 * string posted after a successful edit triggers a fresh load, which replaces every page through
 * the adapter's setFragments.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.MyFragmentAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.bean.VallageInfoBean;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.net.NetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VallageInfoFragment extends BaseFragment {

	@ViewInject(R.id.pp_property_vallage_viewpager) private ViewPager mViewPager;
	@ViewInject(R.id.pp_property_vallage__indicator) private CirclePageIndicator mIndicator;

	private VallageFragmentAdapter mAdapter;
	private ArrayList<Fragment> mListData;
	private int currentPosition;
	private VallageInfoBean vallageInfoBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_vallage, container, true);
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		ViewGroup.LayoutParams params = rightButton.getLayoutParams();
		// Measuring with 0, an unspecified spec, gives the title bar's natural height before
		// layout. The button is sized to about 44% of that height; for example, a height of 90
		// gives 90 - 50 = 40 pixels square.
		titleLayout.measure(0, 0);
		int titleHeight = titleLayout.getMeasuredHeight();
		params.width = (int) (titleHeight - (titleHeight / 1.8));
		params.height = (int) (titleHeight - (titleHeight / 1.8));
		rightButton.setLayoutParams(params);
		// The title and edit icon are set only for user types "0" and "1".
		if ("0".equals(userInfo.user_type)) {
			setTitle(leftBtnBg[versionType], "小区信息", R.drawable.pp_edit);
		} else if ("1".equals(userInfo.user_type)) {
			setTitle(leftBtnBg[versionType], "社区信息", R.drawable.pp_edit);
		}
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initData();
	}

	private void bindView(VallageInfoBean bean) {
		// The dots indicator is attached only when there is more than one page.
		if (bean.vallageList.size() > 1) {
			mIndicator.setViewPager(mViewPager);
		}
		ArrayList<Fragment> data = new ArrayList<Fragment>();
		for (VallageInfo info : bean.vallageList) {
			VallageInfoDetailFragment fragment = new VallageInfoDetailFragment();
			Bundle args = new Bundle();
			args.putSerializable("key1", info);
			fragment.setArguments(args);
			data.add(fragment);
		}
		// The edit button shows only when there is at least one village; the click handler indexes
		// vallageList by the current page.
		if (bean.vallageList.size() != 0) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
		mAdapter.setFragments(data);
	}

	private void initView() {
		mListData = new ArrayList<Fragment>();
		// The adapter starts with an empty list, and pages appear only after initData's response
		// reaches bindView.
		mAdapter = new VallageFragmentAdapter(mContext.getSupportFragmentManager(), mListData);
		mViewPager.setAdapter(mAdapter);
		// currentPosition is 0 on first creation. onEventMainThread updates it, and the value is
		// applied here when the view is created again.
		mViewPager.setCurrentItem(currentPosition);
	}

	public void initData() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		if (userInfo != null) {
			JSONObject jsonObject = new JSONObject();
			JsonHelper.put(jsonObject, "vallage_id", userInfo.vallage_id);
			JsonHelper.put(jsonObject, "userid", userInfo.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
			NetworkHelper helper = new NetworkHelper(mContext, jsonObject, CommonURL.getVallageInfoOfProperty) {
				@Override
				public void onLoadDataSucc(String response) throws JSONException {
					// The parsed bean is kept so that the right button can look up the VallageInfo
					// of the page being shown. Pages and list share the same order.
					vallageInfoBean = GsonUtils.jsonToBean(response, VallageInfoBean.class);
					bindView(vallageInfoBean);
				}
			};
			helper.post();
		}
	}

	@Override
	protected void handleTitleBarRightButtonEvent() {
		PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
		// Only "0" blocks; any other value, null included, goes on to the edit screen. Nothing
		// happens while no data has loaded.
		if ("0".equals(userInfo.is_operation)) {
			CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
		} else {
			if (vallageInfoBean != null) {
				VallageInfo vallageInfo = vallageInfoBean.vallageList.get(mViewPager.getCurrentItem());
				Bundle args = new Bundle();
				args.putSerializable("key1", vallageInfo);
				UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_VALLAGE_INFO_ADD, args);
			}
		}
	}

	/**
	 * EventBus calls this on the main thread for every posted String. Only the flag posted by
	 * VallageInfoEditFragment after a save triggers a reload.
	 */
	public void onEventMainThread(String flag) {
		if ("VallageInfoFragment".equals(flag)) {
			currentPosition = mViewPager.getCurrentItem();
			initData();
		}
	}

	class VallageFragmentAdapter extends MyFragmentAdapter {

		public VallageFragmentAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm, list);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes the pager destroy and rebuild all pages on
			// notifyDataSetChanged, so a reload shows the new fragments rather than cached ones.
			return POSITION_NONE;
		}

		/**
		 * The old fragments are removed and the removal is executed at once, before the list is
		 * swapped; otherwise the manager would keep or restore stale pages under the same tags. The
		 * reload can come while the screen is stopped under the edit screen, so the removal is allowed
		 * after the state was saved, as the pager's own transactions are.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (list != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : list) {
					ft.remove(f);
				}
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
			list = fragments;
			notifyDataSetChanged();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus keeps no reference to a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
	}
}
