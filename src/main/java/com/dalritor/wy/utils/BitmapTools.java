package com.dalritor.wy.utils;

import android.graphics.Bitmap;

import com.dalritor.wy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal Image Loader 的显示配置：加载中、地址为空、加载失败都显示默认图片，内存和磁盘都缓存。
 */
public class BitmapTools {

	/** 列表项里的图片 */
	public static DisplayImageOptions options_list_item_picture = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_rh_img_load)
			.showImageForEmptyUri(R.drawable.default_rh_img_load)
			.showImageOnFail(R.drawable.default_rh_img_load)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/** 头像（显示在CircleImageView里，圆形由控件处理） */
	public static DisplayImageOptions options_header = options_list_item_picture;

	/** 详情页顶部的大图 */
	public static DisplayImageOptions options_top_picture = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_rh_img_load)
			.showImageForEmptyUri(R.drawable.default_rh_img_load)
			.showImageOnFail(R.drawable.default_rh_img_load)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
}
