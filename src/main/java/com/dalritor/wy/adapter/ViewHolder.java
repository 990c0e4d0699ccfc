/*
 * Caches a row's child views by id. get either inflates a new row and tags it with a fresh holder,
 * or reads the holder back from a recycled row. getView finds each id with findViewById on first
 * use and then serves it from the SparseArray.
 */
package com.dalritor.wy.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommAdapter用的通用ViewHolder：保存在convertView的tag中，按id缓存子View
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		// This tag is how get finds the holder again when the row is recycled.
		mConvertView.setTag(this);
	}

	/**
	 * convertView为空时inflate layoutId，否则取出convertView上的ViewHolder
	 */
	static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}
}
