/*
 * Hosts one fragment chosen by the intent. On first creation the page value is looked up as a
 * SimpleBackPage, its class is instantiated reflectively and the result is placed in
 * layout_container. A flag set through setDialogIsShow decides whether back shows a prompt.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalritor.wy.R;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.utils.UIHelper;

/**
 * 显示单个Fragment的Activity（由UIHelper.showSimpleBack打开）。
 * Intent中UIHelper.BUNDLE_KEY_PAGE为SimpleBackPage的值，UIHelper.BUNDLE_KEY_ARGS为传给Fragment的参数。
 * 标题栏由各Fragment自己提供，这里不加标题栏。
 */
public class SimpleBackActivity extends BaseActivity {

	private static final String TAG = "FLAG_TAG";

	/** 按返回键时是否先弹出“信息尚未保存”提示框 */
	private boolean isDialogShow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment, false, false);
		// 重建时Fragment由FragmentManager恢复
		if (savedInstanceState == null) {
			initFromIntent(getIntent());
		}
	}

	private void initFromIntent(Intent data) {
		// A missing extra reads as 0, which is then looked up like any other page value.
		int pageValue = data.getIntExtra(UIHelper.BUNDLE_KEY_PAGE, 0);
		SimpleBackPage page = SimpleBackPage.getPageByValue(pageValue);
		if (page == null) {
			throw new IllegalArgumentException("can not find page by value:" + pageValue);
		}
		Fragment fragment;
		try {
			// newInstance needs a public no-argument constructor; its two checked reflection
			// failures are rethrown unchecked, so the activity fails at once instead of showing an
			// empty container.
			fragment = (Fragment) page.getClz().newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		Bundle args = data.getBundleExtra(UIHelper.BUNDLE_KEY_ARGS);
		if (args != null) {
			fragment.setArguments(args);
		}
		// Replace rather than add, so the container ends up holding only this fragment, registered
		// under TAG.
		fm.beginTransaction().replace(R.id.layout_container, fragment, TAG).commit();
	}

	/**
	 * 设置按返回键时是否弹出提示框（编辑类页面设为true）
	 */
	public void setDialogIsShow(boolean isDialogShow) {
		this.isDialogShow = isDialogShow;
	}

	@Override
	protected boolean isShowDialogOnKeyBack() {
		return isDialogShow;
	}
}
