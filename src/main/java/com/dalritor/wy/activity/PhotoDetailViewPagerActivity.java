/*
 * Shows a list of pictures from the intent as swipeable, zoomable pages, starting at an optional
 * page index. The list and index come from the intent extras under PICURLLIST and CURRENTPAGE. The
 * title shows position and total, and a page-change listener keeps it current.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.bean.PicturePath;
import com.dalritor.wy.view.photoview.HackyViewPager;
import com.dalritor.wy.view.photoview.PhotoView;

import java.util.List;

/**
 *  图像的详情页
 *
 */

public class PhotoDetailViewPagerActivity extends BaseActivity{
	private ViewPager mViewpager ;
	private SamplePagerAdapter mAdapter ;
	public static String PICURLLIST = "piclist";
	public static String CURRENTPAGE = "currentpage";
	private int currPage ;
	private List<PicturePath> data ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		mViewpager = new HackyViewPager(mContext);
		mViewpager.setBackgroundColor(getResources().getColor(R.color.white));
		RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(mViewpager, viewPagerParams);
		setContentView(layout,true,true);
		 
		initView() ;
		mViewpager.getCurrentItem() ;
	}


	private void initView() {
		
		data = getIntent().getParcelableArrayListExtra(PICURLLIST);
		currPage = getIntent().getIntExtra(CURRENTPAGE, -1);
		// With no CURRENTPAGE extra, currPage is -1 and the title reads "0/N" until a page is
		// selected; for example, index 2 of 5 gives "3/5".
		setTitle("查看图片"+(currPage+1)+"/"+data.size());
		if(data == null)throw new IllegalArgumentException("图片地址不能为空") ;
		mAdapter = new SamplePagerAdapter(data);
		mViewpager.setAdapter(mAdapter);
		// The jump happens only after setAdapter, because the pager needs a page count first.
		if(currPage != -1)mViewpager.setCurrentItem(currPage);
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				setTitle("查看图片"+(position+1)+"/"+data.size());
			}});		
		}
 
	 /**
	  * Each page is a new PhotoView that loads the picture's max_pic_path; the view itself is the
	  * page key, so isViewFromObject compares by identity and destroyItem removes that same view.
	  */
	 class SamplePagerAdapter extends PagerAdapter {
		 
		 List<PicturePath> data = null ;
		 public SamplePagerAdapter(List<PicturePath> data)
		 {
			 this.data = data ;
		 }

			@Override 
			public int getCount() { return data.size(); }

			@Override
			public boolean isViewFromObject(View view, Object object) { return view == object;}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {(container).removeView((View) object); }

			@Override
			public View instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(data.get(position).max_pic_path, photoView);
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				return photoView;
			}
	 } 

}
