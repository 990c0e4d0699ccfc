/*
 * Supplies the count, the items and position-based ids from a caller-owned list for spinners;
 * subclasses build both the closed view and the drop-down views.
 */
package com.dalritor.wy.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Spinner的基础Adapter，getView/getDropDownView由子类实现
 */
public abstract class CommSpinnerAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> data;

	public CommSpinnerAdapter(Context mContext, List<T> data) {
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, as in the other adapters here.
		return position;
	}
}
