/*
 * Base adapter that serves the service grid's GridViewItem tiles from a caller-owned list. getView
 * is left to subclasses, which pair it with getConvertViewId's layout and the static ViewHolder.
 */
package com.dalritor.wy.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.wy.bean.GridViewItem;
import com.dalritor.wy.view.BadgeView;

import java.util.List;

/**
 * 物业服务功能宫格的Adapter，getView由使用者实现(用getConvertViewId的布局和ViewHolder)
 */
public abstract class PropertyServiceFunctionAdapter extends BaseAdapter {

	protected Context mContext;
	protected List<GridViewItem> mListData;
	/** 图标边长 = 屏幕宽度 / pecent */
	protected float pecent;

	public PropertyServiceFunctionAdapter(Context mContext, List<GridViewItem> mListData) {
		this.mContext = mContext;
		this.mListData = mListData;
	}

	/** 每一格的布局 */
	protected abstract int getConvertViewId();

	/**
	 * pecent stays 0 until this is called.
	 */
	public void setPecent(float pecent) {
		this.pecent = pecent;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public GridViewItem getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the icon, title and badge views of one tile, so a subclass can keep it as the tile's
	 * tag.
	 */
	public static class ViewHolder {
		public ImageView ivItemIcon;
		public TextView tvItemTitle;
		public BadgeView badge;
	}
}
