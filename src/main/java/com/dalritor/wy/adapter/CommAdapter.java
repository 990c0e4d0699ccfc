/*
 * Base list adapter that binds each element of a caller-owned list to one row layout. getView
 * obtains a ViewHolder for the recycled or new row and passes it, together with the element, to
 * the subclass's convert.
 */
package com.dalritor.wy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用Adapter：每一行inflate同一个layout，由convert填充。
 * 持有传入的List本身，调用方修改List后调用notifyDataSetChanged即可。
 */
public abstract class CommAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old holder and views, so convert must set every view it uses or
		// earlier values remain.
		ViewHolder holder = ViewHolder.get(convertView, parent, mItemLayoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
