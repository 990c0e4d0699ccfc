/*
 * Plain holder for a list row with title, content and date text and one picture, filled in by
 * whoever inflates the row.
 */
package com.dalritor.wy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带图片的列表行(item_comm_list_with_picture等)的ViewHolder
 */
public class ViewHolderWithPicture {
	public TextView textTitle;
	public TextView textContent;
	public TextView textCreateDate;
	public ImageView imgPicture;
}
