/*
 * Shows a list of pictures as one horizontally scrolling row and opens a full-screen pager when a
 * picture is tapped. The list arrives either through the arguments bundle read in onCreate or
 * through setPicPath, and either way it is copied into picPath. initGridView then sizes a one-row
 * GridView inside the HorizontalScrollView and binds it. Paddings and spacing are held in px,
 * converted from dp by dip2px, and are read only when initGridView runs, so setter changes show up
 * at the next build.
 */
package com.dalritor.wy.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.activity.PhotoDetailViewPagerActivity;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.bean.PicturePath;
import com.dalritor.wy.utils.BitmapTools;

import java.util.ArrayList;

/**
 * 图片展示
 */
public class PictureShowFragment extends BaseFragment {
	private View mRootView;
	/**
	 * Holds the fragment's own copy of the pictures; the adapter and the click handler both read
	 * this same list.
	 */
	private ArrayList<PicturePath> picPath = new ArrayList<PicturePath>();
	private GridView mGridView;
	private HorizontalScrollView scrollView;

	/**
	 * Gap between columns in px, also used in the column-width and grid-width arithmetic.
	 */
	private int horizontalSpacing;
	/** 图片列表距离左边屏幕的距离，单位为 px */
	private int leftPadding;
	/** 图片列表距离右边屏幕的距离，单位为 px */
	private int rightPadding;
	/** 一屏内显示的列数 */
	private float columnWidthPecent = 3.5f;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = getViews(inflater, R.layout.fragment_picture_show, container, false);
		ViewUtils.inject(this, mRootView);
		return mRootView;
	}

	public PictureShowFragment() {
		initParams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// The key matches the one written by newInstance.
			ArrayList<PicturePath> list = args.getParcelableArrayList("key1");
			picPath.clear();
			picPath.addAll(list);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built once the view exists, since initGridView looks up its views from mRootView.
		initGridView();
	}

	/**
	 * Default paddings and spacing are converted from dp to px here, when the fragment is made,
	 * before any setter runs, so a setter called later replaces them.
	 */
	private void initParams() {
		leftPadding = dip2px(10);
		rightPadding = dip2px(10);
		horizontalSpacing = dip2px(8);
	}
	
	/** 创建实例 */
	public static PictureShowFragment newInstance(ArrayList<PicturePath> data) {
		PictureShowFragment fragment = new PictureShowFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("key1", data);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The view must already be created, because initGridView reads mRootView and its children
	 * right away.
	 */
	public void setPicPath(ArrayList<PicturePath> picPath) {
		this.picPath.clear();
		// The caller's pictures are copied, so passing the same list again keeps them.
		this.picPath.addAll(picPath);
		initGridView();
	}

	@SuppressWarnings("deprecation")
	private void initGridView() {
		// With no pictures the whole scroll view is hidden and no adapter is set.
		if (picPath.size() == 0) {
			mRootView.findViewById(R.id.hsv_photo).setVisibility(View.GONE);
		} else {
			scrollView = (HorizontalScrollView) mRootView.findViewById(R.id.hsv_photo);
			scrollView.setVisibility(View.VISIBLE);
			
			DisplayMetrics dm = new DisplayMetrics();
			mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int size = picPath.size();
			// Width of one column, chosen so that columnWidthPecent columns and the gaps between
			// them fill the screen width minus both paddings; e.g. 1080 px wide at density 2.75
			// (paddings 28, spacing 22): (1080 - 28 - 28 - 2.5 * 22) / 3.5 = 969 / 3.5, cast to
			// 276.
			final int columnWidth = (int) ((dm.widthPixels - leftPadding - rightPadding - (columnWidthPecent - 1) * horizontalSpacing) / (columnWidthPecent));
			// The grid spans every picture in one row, with one gap fewer than columns; 5 pictures
			// give (276 + 22) * 5 - 22 = 1468 px, wider than the screen, so the scroll view
			// scrolls.
			final int gridviewWidth = (columnWidth + horizontalSpacing) * size - horizontalSpacing;

			mGridView = (GridView) mRootView.findViewById(R.id.noScrollgridview);

			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			mGridView.setLayoutParams(params);
			mGridView.setColumnWidth(columnWidth);
			mGridView.setHorizontalSpacing(horizontalSpacing);
			// NO_STRETCH with as many columns as pictures keeps every cell at exactly columnWidth
			// and lays them out in a single row.
			mGridView.setStretchMode(GridView.NO_STRETCH);
			mGridView.setNumColumns(size);

			CommAdapter<PicturePath> mAdapter = new CommAdapter<PicturePath>(mContext, picPath, R.layout.item_picture) {
				// One square size, columnWidth by columnWidth, shared by every item's image view.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, columnWidth / 1);

				@Override
				public void convert(ViewHolder helper, PicturePath item) {
					ImageView ivPic = (ImageView) helper.getView(R.id.item_goods_pic);
					ivPic.setLayoutParams(params);
					ImageLoader.getInstance().displayImage(item.max_pic_path, ivPic, BitmapTools.options_list_item_picture);
				}
			};
			mGridView.setAdapter(mAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The pager gets the whole list plus the tapped index, so it can open on that
					// picture and page through the rest.
					Intent it = new Intent(mContext, PhotoDetailViewPagerActivity.class);
					it.putParcelableArrayListExtra(PhotoDetailViewPagerActivity.PICURLLIST, picPath);
					it.putExtra(PhotoDetailViewPagerActivity.CURRENTPAGE, position);
					startActivity(it);
				}
			});
		}

	}
	
	/**
	 * Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28 px.
	 * The screen's density is used, so this works before the fragment is attached.
	 */
	private int dip2px(int dip) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	/**
	 * Takes dp and stores px, while the getter returns px; the new value is used only at the next
	 * initGridView.
	 */
	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = dip2px(horizontalSpacing);
	}

	public int getLeftPadding() {
		return leftPadding;
	}

	public void setLeftPadding(int leftPadding) {
		this.leftPadding = dip2px(leftPadding);
	}

	public int getRightPadding() {
		return rightPadding;
	}

	public void setRightPadding(int rightPadding) {
		this.rightPadding = dip2px(rightPadding);
	}

	public float getColumnWidthPecent() {
		return columnWidthPecent;
	}

	/**
	 * Number of columns that fit across one screen, possibly fractional; it must not be zero,
	 * since initGridView divides by it.
	 */
	public void setColumnWidthPecent(float columnWidthPecent) {
		this.columnWidthPecent = columnWidthPecent;
	}

}
