/*
 * Builds the notice screen as three PropertyNoticeListFragment tabs that differ only in the type
 * string passed under "key1": "3", "2" and "1". A page listener shows the title bar's right button
 * only on the first tab. For users with write permission, that button opens the add-notice screen.
 * The title text depends on the user's user_type.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ViewPageFragmentAdapter;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.PagerSlidingTabStrip;

/**
 * 物业通知界面
 */
public class PropertyNoticeFragment extends BaseViewPagerFragment {

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // The blue tab style matches the blue sliding block set in setSlidingBlock.
        adapter.setSlideTabStyle(ViewPageFragmentAdapter.SlideTabStyle.BULUE);
        Bundle bundle_1 = new Bundle();
        // These type strings are sent as "type" in PropertyNoticeListFragment's request, where 1
        // is system, 2 is government and 3 is community.
        bundle_1.putString("key1", "3");//--社区通知
        adapter.addTab("社区通知", "vallage_notice", PropertyNoticeListFragment.class, bundle_1);

        Bundle bundle_2 = new Bundle();
        bundle_2.putString("key1", "2");//--政府通知
        adapter.addTab("政府通知", "government_notice", PropertyNoticeListFragment.class, bundle_2);

        Bundle bundle_3 = new Bundle();
        bundle_3.putString("key1", "1");//--系统通知
        adapter.addTab("系统通知", "system_notice", PropertyNoticeListFragment.class, bundle_3);


        CommUtils.getPropertyUserInfo(mContext);

        // The listener is attached to the tab strip, and the button's visibility changes only when
        // a page is selected.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //动态设置右上角按钮的可见性----仅社区通知页面可见
                if (position == 0) {
                    // Index 0 is the community-notice tab because it was added first. The add
                    // action applies only to that tab.
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void initTitle() {
        PropertyUserInfo userInfo = CommUtils.getPropertyUserInfo(mContext);
        //0--物业人员 1--业委会或社区人员
        if ("0".equals(userInfo.user_type)) {
            // A user_type other than "0" or "1" matches neither branch, so no title is set.
            setTitleLeftAndRight("物业通知");
        } else if ("1".equals(userInfo.user_type)) {
            setTitleLeftAndRight("社区通知");
        }
    }


    protected void setSlidingBlock(PagerSlidingTabStrip mTabStrip) {
        // Draws the blue sliding block under the tabs, matching the BULUE tab style.
        mTabStrip.setSlidingBlockDrawable(getResources().getDrawable(R.drawable.image_sliding_block_blue));
    }


    /**
     * 1.点击增加通知，进入PropertyNoticeAddFragment新增通知
     */
    @Override
    protected void handleTitleBarRightButtonEvent() {
        //操作权限--0 : 只读；1;读写
        if ("0".equals(CommUtils.getPropertyUserInfo(mContext).is_operation)) {
            // Uses the same rule as the detail screen: only the exact string "0" means read-only.
            // Anyone else goes on to the add screen.
            CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
        } else {
            UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE_ADD);
        }
    }

}
