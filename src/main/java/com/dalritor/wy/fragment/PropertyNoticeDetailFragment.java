/*
 * Displays one notification passed in the arguments under "key1". Its title, date and content are
 * decoded into three TextViews, and no request is made.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.bean.NotificationInfo;
import com.dalritor.wy.utils.CommUtils;

/**
 * 通知详情界面
 */
public class PropertyNoticeDetailFragment extends BaseFragment {

    @ViewInject(R.id.tv_message_detail_title)
    private TextView textTitle;
    @ViewInject(R.id.tv_message_detail_time)
    private TextView textTime;
    @ViewInject(R.id.tv_message_detail_content)
    private TextView textContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = getViews(inflater, R.layout.activity_community_notice_detail, null, Boolean.TRUE);
        setTitleLeft("通知详情");
        // Injection fills the three TextViews used by bindView.
        ViewUtils.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {

        // Requires arguments containing a NotificationInfo under "key1", which is how
        // PropertyNoticeListFragment.onItemClick opens this screen.
        NotificationInfo info = (NotificationInfo) getArguments().getSerializable("key1");
        bindView(info);
    }

    private void bindView(NotificationInfo info) {
        textTitle.setText(CommUtils.decode(info.mess_title));
        // Here the date is only decoded, whereas the list rows format the same field with
        // TimeTools.
        textTime.setText(CommUtils.decode(info.mess_create_date));
        textContent.setText(CommUtils.decode(info.mess_content));
    }
}
