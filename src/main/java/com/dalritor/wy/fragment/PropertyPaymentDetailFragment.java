/*
 * Shows the details of one payment record that arrives as a serialized PaymentInfo under the
 * argument key "key1". onCreateView inflates the layout, sets the title and injects the annotated
 * TextViews. onViewCreated then reads the argument and fills those views, so injection has to
 * happen first. Title and owner name go through CommUtils.decode; price, total, area and times are
 * shown as received.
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
import com.dalritor.wy.bean.PaymentInfo;
import com.dalritor.wy.utils.CommUtils;

public class PropertyPaymentDetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_property_payment_detail, null,
                true);
        setTitleLeft(getResources().getString(R.string.actionbar_title_property_payment));
        // Fills the @ViewInject fields below; bindView writes to them from onViewCreated, so they
        // must be set before this view is returned.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {
        // The caller has to put a PaymentInfo under "key1", as
        // PropertyPaymentListFragment.onItemClick does; bindView reads its fields directly.
        PaymentInfo info = (PaymentInfo) getArguments().getSerializable("key1");
        bindView(info);
    }

    @ViewInject(R.id.pp_payment_detail_title)
    private TextView textTitle;

    @ViewInject(R.id.pp_payment_detail_owner_name)
    private TextView textOwnerName;

    @ViewInject(R.id.pp_payment_detail_price)
    private TextView textPrice;

    @ViewInject(R.id.pp_payment_detail_total)
    private TextView textTotal;

    @ViewInject(R.id.pp_payment_detail_hourse_area)
    private TextView textHourseArea;

    @ViewInject(R.id.pp_payment_detail_date)
    private TextView textStartAndEndDate;

    private void bindView(PaymentInfo info) {
        textTitle.setText(CommUtils.decode(info.expenses_title));
        textOwnerName.setText(CommUtils.decode(info.owner_name));

        textPrice.setText(info.price);
        textTotal.setText(info.total);
        textHourseArea.setText(info.house_area);

        // Builds "start 至 end" by string concatenation, so a null time shows up as the text
        // "null".
        String startAndEndDate = info.start_time + " 至 " + info.end_time;
        textStartAndEndDate.setText(startAndEndDate);
    }
}
