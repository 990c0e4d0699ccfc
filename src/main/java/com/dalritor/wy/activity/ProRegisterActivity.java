/*
 * Runs property/community registration as four fragments switched by a radio-button tab group
 * through FragmentTabAdapter. A launch whose extra key1 is "LoginActivity" starts on the second
 * fragment instead of the first. The public area and propertyInfo fields are not set anywhere in
 * this class. The title-bar left button and the hardware back key both go through back(), which
 * maps the checked tab to an action code.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.FragmentTabAdapter;
import com.dalritor.wy.bean.AreaInfo;
import com.dalritor.wy.bean.PropertyInfo;
import com.dalritor.wy.fragment.BaseFragment;
import com.dalritor.wy.fragment.BusShopTypeFourFragment;
import com.dalritor.wy.fragment.PerfectPropertyInfoFragment;
import com.dalritor.wy.fragment.PerfectVallageInfoFragment;
import com.dalritor.wy.fragment.RegisterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册activity
 */
public class ProRegisterActivity extends BaseActivity {

	@ViewInject(R.id.process_tab_group)
	public RadioGroup processTabGroup;
	public FragmentTabAdapter tabAdapter;
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	public AreaInfo area;
	public PropertyInfo propertyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_property_process, false, true);
		ViewUtils.inject(this);
		setTitle("物业/社区注册");
		((RadioButton) (processTabGroup.getChildAt(0))).setChecked(true);

		fragments.add(new RegisterFragment());
		fragments.add(new PerfectPropertyInfoFragment());
		fragments.add(new PerfectVallageInfoFragment());
		fragments.add(new BusShopTypeFourFragment());

		// Index into fragments, passed to FragmentTabAdapter as the tab shown first.
		int currentId = 0;
		String flagSourse = this.getIntent().getStringExtra("key1");
		if ("LoginActivity".equals(flagSourse)) {
			currentId = 1;
		}

		tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.frag_content, processTabGroup, currentId);

		// The left title-bar button is hidden only while menu_collected is checked and shown on
		// the other three tabs.
		tabAdapter.setOnRgsExtraCheckedChangedListener(tabAdapter.new OnRgsExtraCheckedChangedListener() {

			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				switch (radioGroup.getCheckedRadioButtonId()) {

				case R.id.menu_nearby:// 基本信息
					leftButton.setVisibility(View.VISIBLE);
					break;
				case R.id.menu_life:// 账户信息
					leftButton.setVisibility(View.VISIBLE);
					break;
				case R.id.menu_collected:// 小区信息
					leftButton.setVisibility(View.GONE);
					break;
				case R.id.menu_message:// 服务设置
					leftButton.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

			}

		});
	}


	@Override
	protected void handleTitleBarLeftButtonEvent() {
		// super runs first and back() then decides; code 1 has no case because back() has already
		// switched to the second tab.
		super.handleTitleBarLeftButtonEvent();
		
		switch (back()) {
		case 2:
			finish();
			break;
		case 3:
			showDialog("提示",
					"您的信息未完善，您确定要退出吗？",
					"确认", "取消",
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(mContext,
									LoginPropertyActivity.class));
							finish();
						}
					}, null);

			break;
		case 4:
			startActivity(new Intent(mContext,
					LoginPropertyActivity.class));
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void handleLeftEvent(int leftButtonEvent) {
		if (leftButtonEvent == LEFT_BUTTON) {
			handleTitleBarLeftButtonEvent();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled; repeats and other keys fall through
		// to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			
			int flag = back();

			// Each recognised code consumes the key so the base class does not also act on it.
			if (flag == 1) {
				return true;
			} else if (flag == 3) {
				showDialog("提示",
						"您的信息未完善，您确定要退出吗？",
						"确认", "取消",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								startActivity(new Intent(mContext,
										LoginPropertyActivity.class));
								finish();
							}
						}, null);
				return true;
			} else if (flag == 2) {
				finish();
				return true;
			} else if (flag == 4) {
				startActivity(new Intent(mContext,
						LoginPropertyActivity.class));
				finish();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Codes: 2 finishes (the default for any tab not listed), 4 opens LoginPropertyActivity and
	 * finishes, 3 asks for confirmation before doing the same, and 1 means the tab has already
	 * been switched. Because it changes the checked tab for menu_message, callers act on its
	 * single result rather than calling it twice.
	 */
	private int back() {
		int flag = 2;
		switch (processTabGroup.getCheckedRadioButtonId()) {

		case R.id.menu_life:
			flag = 4;
			break;

		case R.id.menu_collected:
			flag = 3;
			break;

		case R.id.menu_message:// 服务设置
			((RadioButton) (processTabGroup.getChildAt(1))).setChecked(true);
			flag = 1;
			break;
		default:
			break;
		}
		return flag;
	}
}
