/*
 * Shows the details of one public facility handed in through the arguments bundle. Fields are
 * injected from the inflated layout in onCreateView. onViewCreated then calls bindView, which
 * reads the facility and shows its decoded description. When the facility has pictures, bindView
 * also reveals the picture frame and hosts a PictureShowFragment in it.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.bean.PublicFacilityInfo;
import com.dalritor.wy.utils.CommUtils;

/**
 * 主要功能:物业公共服务详情界面
 * 
 * @FileName com.dalritor.wy.fragment.PublicFacilityDetailFragment.java
 * 
 */
public class PublicFacilityDetailFragment extends BaseFragment {

	private PublicFacilityInfo info;
	@ViewInject(R.id.pp_public_facility_desc)
	private TextView textDesc;
	@ViewInject(R.id.picture_show)
	private FrameLayout layoutPictureShow;
	private Fragment pictureShow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = getViews(inflater, R.layout.fragment_pp_public_facility,
				container, true);
		setTitleLeft(getResources().getString(
				R.string.actionbar_title_property_public_facility));
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindView();
	}

	public void bindView() {
		// The bundle must hold a PublicFacilityInfo under "key1", the key that
		// PublicFacilityListFragment.onItemClick writes.
		info = (PublicFacilityInfo) getArguments().getSerializable("key1");
		textDesc.setText(CommUtils.decode(info.vallage_public_detail));
		if (info.pic_path.size() != 0) {
			layoutPictureShow.setVisibility(View.VISIBLE);
			// A child already in the frame, such as one the child manager restored after
			// recreation, is reused so that a second copy is not stacked on it.
			pictureShow = getChildFragmentManager().findFragmentById(
					R.id.picture_show);
			if (pictureShow == null) {
				pictureShow = PictureShowFragment.newInstance(info.pic_path);
				getChildFragmentManager().beginTransaction()
						.add(R.id.picture_show, pictureShow).commit();
			}
		}
	}
}
