/*
 * Main screen with two fragment pages, switched by a radio group, and a title decoded from the
 * stored property user info. An update check starts 1500 ms after creation and passes the server
 * reply to UpdateManager. The back key must be pressed twice within two seconds to exit the app.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.MyFragmentAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.UpdateBean;
import com.dalritor.wy.fragment.MainPersonalCenterFragment;
import com.dalritor.wy.fragment.MainPropertyServiceFragment;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.net.UpdateManager;
import com.dalritor.wy.utils.AppManager;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物业主页
 * 
 */
public class ProHomeActivity extends BaseActivity {
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long exitTime;
	@ViewInject(R.id.pp_main_radio_group)
	private RadioGroup mRadioGroup;
	@ViewInject(R.id.pp_main_viewpager)
	private CustomViewPager mViewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pp_home, false, true);
		ViewUtils.inject(this);
		PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
		setTitle(CommUtils.decode(propertyUserInfo.index_title));
		initView();
		// The left title button is hidden on this top-level screen.
		if (leftButton != null) {
			leftButton.setVisibility(View.GONE);
		}
		// The update request is delayed 1.5 s after creation rather than sent during onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 检查版本更新。
				checkAppUpdate();
			}
		}, 1500);

	}

	public void initView() {
		List<Fragment> data = new ArrayList<Fragment>();
		data.add(new MainPropertyServiceFragment());
		data.add(new MainPersonalCenterFragment());
		MyFragmentAdapter fragAdapter = new MyFragmentAdapter(
				getSupportFragmentManager(), data);
		mViewpager.setAdapter(fragAdapter);
		mViewpager.setCurrentItem(0);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio button maps to the page at the same index in the data list
						// built above.
						switch (checkedId) {
						case R.id.pp_property_service:
							mViewpager.setCurrentItem(0);
							break;
						case R.id.pp_personal_center:
							mViewpager.setCurrentItem(1);
							break;
						}
					}

				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second press within 2000 ms exits; for example, presses at t and t+1500 ms exit,
			// while a press at t+2500 ms only shows the hint again and resets the timer.
			if (((System.currentTimeMillis() - exitTime) > 2000)) {
				CommUtils.showToast(getApplicationContext(),
						"再按一次返回键退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				AppManager.getAppManager().appExit(ProHomeActivity.this);
			}
			// The back press is consumed in both branches, so the default handler never closes
			// this screen.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 检查版本更新
	 */
	private void checkAppUpdate() {
		JSONObject joPramas = new JSONObject();
		JsonHelper.put(joPramas, "platform_type", "1"); // 平台类型
		JsonHelper.put(joPramas, "old_version", CommUtils
				.getAppNewVersion(ProHomeActivity.this)); // 当前版本
		CustomApplication.HttpClient.networkHelper("getAppVersionByProperty",
				joPramas, 1, false,
				new MyCallback(), mContext);

	}

	class MyCallback implements CopyOfNetworkHelper.HttpCallback {
		@Override
		public void onSuccess(JSONObject result, int flag) {
			// The whole reply is parsed into UpdateBean, and UpdateManager decides what to show
			// from it.
			UpdateBean appUpdateInfo = GsonUtils.jsonToBean(result.toString(),
					UpdateBean.class);
			UpdateManager updateManager = UpdateManager.getUpdateManager();
			updateManager.checkAppUpdate(ProHomeActivity.this, appUpdateInfo,
					false);
		}

		@Override
		public boolean onSucessData(JSONObject result, int flag) {
			return false;
		}

		@Override
		public boolean onFailure(int flag) {
			return true;
		}
	};

}
