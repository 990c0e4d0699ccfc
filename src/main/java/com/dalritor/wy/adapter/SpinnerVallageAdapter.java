/*
 * Shows village names in a spinner. The closed view and each drop-down row are a single TextView,
 * inflated only when no view is recycled, and every name is passed through CommUtils.decode. An
 * optional color resource tints only the closed view.
 */
package com.dalritor.wy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wy.R;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.utils.CommUtils;

import java.util.List;

/**
 * 小区下拉框：显示小区名称，getSelectedItem得到VallageInfo
 */
public class SpinnerVallageAdapter extends CommSpinnerAdapter<VallageInfo> {

	/** 选中项文字颜色的资源id，0表示使用布局中的颜色 */
	private int textColorRes;

	public SpinnerVallageAdapter(Context mContext, List<VallageInfo> data) {
		super(mContext, data);
	}

	public void setTextColorRes(int textColorRes) {
		this.textColorRes = textColorRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both inflated roots are cast to TextView, so each layout's root must be a TextView.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner_convert_view, parent, false);
		}
		// 0, the field's default, keeps the layout's color; a recycled view keeps any color set on
		// it earlier.
		if (textColorRes != 0) {
			textView.setTextColor(mContext.getResources().getColor(textColorRes));
		}
		textView.setText(CommUtils.decode(data.get(position).vallage_name));
		return textView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_spinner_drop_down_view, parent, false);
		}
		textView.setText(CommUtils.decode(data.get(position).vallage_name));
		return textView;
	}
}
