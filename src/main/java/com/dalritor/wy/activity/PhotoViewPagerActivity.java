/*
 * Shows a list of local images as swipeable, zoomable pages, with a title-bar button that deletes
 * the current image after a confirm dialog. The list from the intent is shared with the adapter,
 * so removing an item changes what the pager shows. finish always returns the remaining list as
 * the result, so the caller sees any deletions however the screen closes.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.bean.ImageItem;
import com.dalritor.wy.view.photoview.HackyViewPager;
import com.dalritor.wy.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图像的详细页面
 *
 */
public class PhotoViewPagerActivity extends BaseActivity {
	private HackyViewPager mViewpager;
	private SamplePagerAdapter mAdapter;
	private ArrayList<ImageItem> data;
	public static String PICURLLIST = "piclist";
	public static int photo_type = 99 ;



	public static String CURRENTPAGE = "currentpage";
	private int currPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is set, so this comes ahead of
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout layout = new RelativeLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		mViewpager = new HackyViewPager(mContext);
		mViewpager.setBackgroundColor(getResources().getColor(R.color.white));
		RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(mViewpager, viewPagerParams);
		setContentView(layout, true, true);

		setTitle("查看图片", R.color.transparent);
		rightButton.setTextColor(getResources().getColor(R.color.font_red));
		rightButton.setText("删除");


		initView();
	}

	private void initView() {
		data = getIntent().getParcelableArrayListExtra(PICURLLIST);
		currPage = getIntent().getIntExtra("position", -1);
		// The title starts at "1/N" whatever the start page; selecting a page rewrites it.
		setTitle("查看照片" + 1 + "/" + data.size());

		// The listener is added before the jump to currPage, so a page change caused by that jump
		// can update the title.
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				setTitle("查看照片" + (position + 1) + "/" + data.size());
			}
		});

		if (data == null)
			throw new IllegalArgumentException("图片地址不能为空");
		mAdapter = new SamplePagerAdapter(data);
		mViewpager.setAdapter(mAdapter);
		if (currPage != -1)
			mViewpager.setCurrentItem(currPage);
	}

	/**
	 * 删除
	 */
	public void delect() {
		// The adapter holds the same list object, so removing from data also shrinks what the
		// adapter reports.
		int index = mViewpager.getCurrentItem();
		data.remove(index);

		if (data.size() == 0) {
			setTitle("查看照片" + 0 + "/" + data.size());
			mAdapter.notifyDataSetChanged();

			// Closing is delayed 100 ms after the empty list is applied, and finish then returns
			// the empty list.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 100);
		} else {
			// Setting the adapter again makes the pager rebuild its pages from the shortened list.
			mViewpager.setAdapter(mAdapter);
			int currItem = index;

			// The index is clamped into the new range; for example, deleting index 2 of 3 leaves a
			// size of 2, so currItem becomes 1 and the title reads "2/2".
			if (index > data.size() - 1) {
				currItem = data.size() - 1;
			} else if (index < 0) {
				currItem = 0;
			}
			setTitle("查看照片" + (currItem + 1) + "/" + data.size());
			mViewpager.setCurrentItem(currItem);
		}
	}

	@Override
	protected void handleTitleBarRightButtonEvent() {
		super.handleTitleBarRightButtonEvent();
		showDialog("提示", "确认要删除这张图片？", "确认", "取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delect();
					}
				}, null);
	}

	@Override
	public void finish() {
		// Any path that closes the screen returns the current list under "data" with result code
		// photo_type (99).
		Intent it = new Intent();
		it.putParcelableArrayListExtra("data", data);
		setResult(photo_type, it);
		super.finish();

	}

	class SamplePagerAdapter extends PagerAdapter {

		List<ImageItem> data = null;

		public SamplePagerAdapter(List<ImageItem> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			(container).removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			ImageLoader.getInstance().displayImage(
					data.get(position).getUriPath(), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}
	}
}
