/*
 * Runs a swipeable intro whose pages are built once from two parallel drawable arrays and shown
 * with a circle indicator. The page listener shows the start button only on the last page and the
 * skip button on every other page. Either button marks the intro as seen in SPUtils, stores the
 * current app version, opens LoginPropertyActivity and finishes. viewList holds the inflated pages
 * and is shared by the adapter and the last-page check.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalritor.wy.R;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;
import com.dalritor.wy.view.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener{
	private CirclePageIndicator mIndicator;
	private ViewPager mPager;
	private GuideAdapter mAdapter;
	private Button tvGuideOver;
	private Button btnStartExperience;

	private ArrayList<View> viewList;
	/**
	 * 图片id数组
	 */
	int[] imageIDsTop={R.drawable.guide_01_top,R.drawable.guide_02_top};
	/**
	 * Must be at least as long as imageIDsTop, because the loop indexes both arrays by
	 * imageIDsTop.length.
	 */
	int[] imageIDsCenter={R.drawable.guide_01_center,R.drawable.guide_02_center};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide, false, false);
		initViews();
	}

	private void initViews() {
		tvGuideOver=(Button) findViewById(R.id.guide_btn_skip);
		btnStartExperience=(Button) findViewById(R.id.guide_btn_start);

		mPager=(ViewPager) findViewById(R.id.pager);
		mIndicator=(CirclePageIndicator) findViewById(R.id.indicator);
		btnStartExperience.setOnClickListener(this);
		tvGuideOver.setOnClickListener(this);

		mAdapter=new GuideAdapter();
		viewList=new ArrayList<>();

		for (int i = 0; i < imageIDsTop.length; i++) {
			View view= View.inflate(mContext, R.layout.guide_view, null);
			ImageView topImage=(ImageView) view.findViewById(R.id.img_top);
			ImageView centerImage=(ImageView) view.findViewById(R.id.img_center);
			topImage.setImageResource(imageIDsTop[i]);
			centerImage.setImageResource(imageIDsCenter[i]);

			//调整图片大小
			RelativeLayout.LayoutParams imgTop=(RelativeLayout.LayoutParams) topImage.getLayoutParams();
			// Sizes follow a 640-wide design. For SCREENWIDTH 1080, the top image is 675 wide, 253
			// high and 141 from the top. The center image is an 877 square with a 67 margin (all
			// integer division).
			imgTop.width=SCREENWIDTH*400/640;
			imgTop.height=imgTop.width*150/400;//设置图片真实比例
			imgTop.topMargin=SCREENWIDTH*84/640;
			topImage.setLayoutParams(imgTop);

			RelativeLayout.LayoutParams ImgCenter=(RelativeLayout.LayoutParams) centerImage.getLayoutParams();
			ImgCenter.width=SCREENWIDTH*520/640;
			ImgCenter.height=ImgCenter.width;//设置图片真实比例
			ImgCenter.topMargin=SCREENWIDTH*40/640;
			centerImage.setLayoutParams(ImgCenter);
			viewList.add(view);
		}
		mPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mPager);
		mIndicator.setFillColor(0xff1679cb);
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// With two pages the last index is 1, so the start button appears only on the
				// second page.
				if(position==viewList.size()-1){
					btnStartExperience.setVisibility(View.VISIBLE);
					tvGuideOver.setVisibility(View.GONE);
				}else{
					btnStartExperience.setVisibility(View.GONE);
					tvGuideOver.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	class GuideAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the View itself, as returned by instantiateItem.
			return view==object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in viewList and is re-added later rather than
			// re-inflated.
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view=viewList.get(position);
			container.addView(view);
			return view;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
			// Both buttons share this handler, so skip and start have the same effect:
			// is_first_login becomes false before moving to login.
			SPUtils.put(this, "is_first_login", false);
			SPUtils.put(this, "laster_version", CommUtils.getAppNewVersion(mContext));
			startActivity(new Intent(this, LoginPropertyActivity.class));
			finish();
	}
}
