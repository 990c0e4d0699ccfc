/*
 * Inflates the four-type bus shop layout and binds its annotated views. It adds no data loading or
 * behavior beyond what BaseFragment already provides.
 */
package com.dalritor.wy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.dalritor.wy.R;

public class BusShopTypeFourFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getViews(inflater, R.layout.fragment_bus_shop_type_four,
				container, false);
		// Injection needs the inflated view, so it must run after getViews and before the view is
		// returned.
		ViewUtils.inject(this, view);
		return view;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

}
