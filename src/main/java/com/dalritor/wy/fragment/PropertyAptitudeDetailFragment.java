/*
 * Shows one qualification passed in the arguments under "key1": its decoded name and description
 * and, when it has pictures, a PictureShowFragment in the picture_show container.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.bean.PropertyAptitudeInfo;
import com.dalritor.wy.utils.CommUtils;

/**
 * 资质的详情
 */
public class PropertyAptitudeDetailFragment extends BaseFragment {

	private PropertyAptitudeInfo info;
	@ViewInject(R.id.pp_pa_desc)
	private TextView textDesc;
	@ViewInject(R.id.pp_pa_level)
	private TextView textLevel;
	@ViewInject(R.id.picture_show)
	private FrameLayout layoutPictureShow;
	private Fragment pictureShow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = getViews(inflater,
				R.layout.fragment_pp_property_aptitude, container, true);
		setTitleLeft(getResources().getString(
				R.string.actionbar_title_property_aptitude));
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindView();
	}
	
	/** 绑定数据 */
	public void bindView(){
		// The argument is the Serializable item put by PropertyAptitudeListFragment.onItemClick,
		// so the arguments must be set before the view is created.
		info = (PropertyAptitudeInfo) getArguments().getSerializable("key1");
		textDesc.setText(CommUtils.decode(info.vallage_naturl_detail));
		textLevel.setText(CommUtils.decode(info.vallage_naturl_name));
		
		// With no pictures the container stays as laid out. The child is added only if the child
		// manager has none there yet, so a restored one is not duplicated.
		if(info.pic_path.size() != 0){
			layoutPictureShow.setVisibility(View.VISIBLE);
			pictureShow = getChildFragmentManager().findFragmentById(R.id.picture_show);
			if(null == pictureShow){
				pictureShow = PictureShowFragment.newInstance(info.pic_path);
				getChildFragmentManager().beginTransaction().add(R.id.picture_show, pictureShow).commit();
			}
		}
	}
}
