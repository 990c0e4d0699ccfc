/*
 * Hosts the suggestion box as two swipeable tabs. Both tabs are SuggestConsultationListFragment,
 * given query type "1" (投票中) or "2" (已结束) through "key1". A page listener shows the title bar's
 * right button only on the first tab. That button opens the add-consultation page for users
 * allowed to operate, and shows a toast to the others.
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
 * 建议箱中心
 *
 */
public class SuggestConsultationlFragment extends BaseViewPagerFragment {

    protected void setSlidingBlock(PagerSlidingTabStrip mTabStrip) {
        mTabStrip.setSlidingBlockDrawable(getResources().getDrawable(R.drawable.image_sliding_block_blue));
    }


    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        adapter.setSlideTabStyle(ViewPageFragmentAdapter.SlideTabStyle.BULUE);
        final Bundle bundle = new Bundle();
        // "1" also makes this tab's list fragment register for EventBus refreshes.
        bundle.putString("key1", "1");
        adapter.addTab("投票中", "", SuggestConsultationListFragment.class, bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("key1", "2");
        adapter.addTab("已结束", "goodscomments", SuggestConsultationListFragment.class, bundle2);
        CommUtils.getPropertyUserInfo(mContext);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the 投票中 tab, the only page where the right button stays visible.
                if (position == 0) {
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
        setTitleLeftAndRight(getResources().getString(R.string.actionbar_title_property_suggest_box));
    }
    @Override
    protected void handleTitleBarRightButtonEvent() {
        PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
        // Only an is_operation of exactly "0" is refused. Any other value, null included, opens
        // the add page.
        if ("0".equals(propertyUserInfo.is_operation)) {
            CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
        } else {
            UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION_ADD);
        }
    }

}
