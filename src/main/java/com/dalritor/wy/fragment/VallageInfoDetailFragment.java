/*
 * Shows the details of one community. The VallageInfo object arrives as a Serializable under
 * "key1". The title depends on the user's user_type. The ViewPager is resized to half the screen
 * width, then bindView fills the text fields and builds one ImageView per picture path, or a
 * single one when there are none. ViewpagerAdapter loads each picture's max_pic_path into its
 * ImageView, and the indicator is attached only when there is more than one picture.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.MyViewpagerAdapter;
import com.dalritor.wy.bean.PicturePath;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.utils.BitmapTools;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业端 小区信息
 *
 */
public class VallageInfoDetailFragment extends BaseFragment {
    /**
     * Set in onCreate from the arguments and read later by both bindView and ViewpagerAdapter.
     */
    private VallageInfo vallageInfo;
    @ViewInject(R.id.pp_vallage_name)
    private TextView textVallageName;

    @ViewInject(R.id.pp_vallage_viewpager)
    private ViewPager mViewPager;

    @ViewInject(R.id.pp_vallage_indicator)
    private CirclePageIndicator mIndicator;

    @ViewInject(R.id.pp_vallage_address)
    private TextView textVallageAddress;

    @ViewInject(R.id.pp_vallage_size)
    private TextView textVallageSize;

    @ViewInject(R.id.pp_vallage_bulid_date)
    private TextView textVallageBulidDate;

    @ViewInject(R.id.pp_vallage_is_contract)
    private TextView textIsContract;

    @ViewInject(R.id.pp_vallage_mobblie)
    private TextView textVallageMobile;

    @ViewInject(R.id.pp_vallage_desc)
    private TextView textVallageDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vallageInfo = (VallageInfo) getArguments().getSerializable(
                "key1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_vallage_info, container, false);
        PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
        // A user_type of "0" gets 小区信息 and "1" gets 社区信息; any other value leaves the title unset.
        if ("0".equals(propertyUserInfo.user_type)) {
            setTitleLeft("小区信息");
        } else if ("1".equals(propertyUserInfo.user_type)) {
            setTitleLeft("社区信息");
        }
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        // initView sizes the pager before bindView sets its adapter.
        bindView(vallageInfo);

    }

    private void initView() {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewPager
                .getLayoutParams();
        lp.width = ViewPager.LayoutParams.MATCH_PARENT;
        // For example, a screen 1080 pixels wide gives a 540-pixel pager. The cast above requires
        // the pager's parent to be a RelativeLayout.
        lp.height = screenWidth / 2;
        mViewPager.setLayoutParams(lp);
    }


    private void bindView(VallageInfo vallage) {
        textVallageName.setText(CommUtils.decode(vallage.vallage_name));
        textVallageAddress.setText(CommUtils.decode(vallage.vallage_address));
        textVallageSize.setText(CommUtils.decode(vallage.vallage_scale));
        textVallageBulidDate.setText("".equals(vallage.vallage_build_time) ? "" : vallage.vallage_build_time);
        // Only "0" shows 否; every other value, null included, shows 是.
        textIsContract.setText("0". equals(vallage.vallage_signed_contract) ? "否" : "是");
        textVallageMobile.setText(vallage.vallage_ec_tel);
        textVallageDesc.setText(CommUtils.decode(vallage.vallage_detail));

        List<ImageView> imageViewList = new ArrayList<ImageView>();
        // Each picture path adds one blank ImageView, so pager pages and path indices match one to
        // one. An empty list still gets one page.
        if (vallage.vallage_pic_path.size() != 0) {
            for (PicturePath picturePath : vallage.vallage_pic_path) {
                addView(imageViewList);
            }
        } else {
            addView(imageViewList);
        }

        mViewPager.setAdapter(new ViewpagerAdapter(imageViewList));
        // With one picture or none, the indicator is not attached to the pager.
        if (vallage.vallage_pic_path.size() > 1) {
            mIndicator.setViewPager(mViewPager);
        }
    }

    private void addView(List<ImageView> imageViewList) {
        ImageView imgTop = new ImageView(mContext);
        ViewPager.LayoutParams logoParams = new ViewPager.LayoutParams();
        logoParams.height = ViewPager.LayoutParams.MATCH_PARENT;
        logoParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        imgTop.setLayoutParams(logoParams);
        imgTop.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewList.add(imgTop);
    }

    class ViewpagerAdapter extends MyViewpagerAdapter<ImageView> {
        public ViewpagerAdapter(List<ImageView> itemList) {
            super(itemList);
        }

        @Override
        protected void initView(ViewGroup container, int position, View view) {
            if (view instanceof ImageView) {
                ImageView itemView = (ImageView) view;
                // With no pictures, the single page is given an empty URL; otherwise the page's
                // position picks the path at the same index.
                ImageLoader.getInstance().displayImage(vallageInfo.vallage_pic_path.size() == 0 ? "" :
                                vallageInfo.vallage_pic_path.get(position).max_pic_path, itemView,
                        BitmapTools.options_top_picture);
            }
        }
    }
}
