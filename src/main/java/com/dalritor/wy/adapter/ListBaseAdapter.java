/*
 * Base adapter for paged lists. Data rows come from the subclass's getRealView, and any position
 * past the data shows one shared footer whose look follows state. The owner sets state and
 * extra_size as pages load, and calls addData, clear or removeItem, each of which refreshes the
 * list.
 */
package com.dalritor.wy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritor.wy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的基础Adapter：数据行由子类的getRealView生成，数据行之后有extra_size个附加行(底部的加载更多行)。
 * getCount() = 数据条数 + extra_size，extra_size为0时没有底部行。
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	/** 没有任何数据 */
	public static final int STATE_EMPTY_ITEM = 0;
	/** 还可以加载更多 */
	public static final int STATE_LOAD_MORE = 1;
	/** 没有更多数据 */
	public static final int STATE_NO_MORE = 2;
	/** 加载失败，滑到底部时重新加载 */
	public static final int STATE_NETWORK_ERROR = 5;

	/**
	 * Starts in load-more, so a fresh list shows the loading footer.
	 */
	protected int state = STATE_LOAD_MORE;
	/** 数据之外的附加行数(底部行) */
	protected int extra_size = 1;
	protected List<T> mDatas = new ArrayList<T>();
	/** 底部行，没有子类的ViewHolder tag，复用时子类会重新inflate */
	private View mFooterView;

	protected abstract View getRealView(int position, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		// Example: 10 items with extra_size 1 give 11 rows, with position 10 as the footer; with
		// extra_size 0 there are only the 10 data rows.
		return getDataSize() + extra_size;
	}

	@Override
	public T getItem(int position) {
		// 底部行没有对应的数据
		if (position < mDatas.size()) {
			return mDatas.get(position);
		}
		// For the footer position, for example 10 of 11, the result is null, so callers handling
		// row clicks must check for it.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Branches on the data size rather than the row count, so every row past the data gets the
		// footer view.
		if (position < getDataSize()) {
			return getRealView(position, convertView, parent);
		}
		return getFooterView(parent);
	}

	/**
	 * 底部行：按state显示加载中、没有更多、暂无数据或加载失败
	 */
	private View getFooterView(ViewGroup parent) {
		if (mFooterView == null) {
			// Created once and then reused; each call only updates its progress bar and text.
			mFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_footer, null);
		}
		ProgressBar progress = (ProgressBar) mFooterView.findViewById(R.id.progressbar);
		TextView text = (TextView) mFooterView.findViewById(R.id.text);
		// A state other than these four constants leaves the footer as it was last drawn.
		switch (state) {
		case STATE_LOAD_MORE:
			progress.setVisibility(View.VISIBLE);
			text.setText(R.string.loading);
			break;
		case STATE_NO_MORE:
			progress.setVisibility(View.GONE);
			text.setText(R.string.loading_no_more);
			break;
		case STATE_EMPTY_ITEM:
			progress.setVisibility(View.GONE);
			text.setText(R.string.no_data);
			break;
		case STATE_NETWORK_ERROR:
			progress.setVisibility(View.GONE);
			text.setText(R.string.network_request_fail);
			break;
		}
		return mFooterView;
	}

	/**
	 * 开始加载下一页时，底部行显示加载中(状态不变)
	 */
	public void setFooterViewLoading() {
		// 没有底部行的列表(extra_size为0)还没有创建底部View
		if (mFooterView != null) {
			// Only the views change; state stays as it was, so the next getView redraws the footer
			// according to state.
			mFooterView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
			((TextView) mFooterView.findViewById(R.id.text)).setText(R.string.loading);
		}
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setExtra_size(int extra_size) {
		this.extra_size = extra_size;
	}

	public int getExtra_size() {
		return extra_size;
	}

	public List<T> getData() {
		return mDatas;
	}

	public int getDataSize() {
		return mDatas.size();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/** 尾部插入 */
	public void addData(List<T> data) {
		mDatas.addAll(data);
		notifyDataSetChanged();
	}

	/** 在position处插入(下拉刷新时插入到头部) */
	public void addData(int position, List<T> data) {
		// position must lie in 0..size; 0 puts the new items before the existing ones.
		mDatas.addAll(position, data);
		notifyDataSetChanged();
	}

	public void removeItem(T obj) {
		mDatas.remove(obj);
		notifyDataSetChanged();
	}
}
