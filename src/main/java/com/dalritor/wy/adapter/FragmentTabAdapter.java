/*
 * Switches fragments in one container from a RadioGroup. The constructor adds the start fragment,
 * checks its button and only then starts listening. Each check change maps the checked id to its
 * child index, hides the current fragment, shows or adds the new one, and informs the extra
 * listener. currentTab is the state shared between the constructor and showTab.
 */
package com.dalritor.wy.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalritor.wy.fragment.BaseFragment;

import java.util.List;

/**
 * RadioGroup切换Fragment：第i个RadioButton对应fragments中第i个Fragment，显示在containerId中。
 * 选中其他按钮时隐藏当前Fragment，显示(首次则添加)对应的Fragment。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Indexed like the RadioGroup's children: fragment i belongs to child i.
	 */
	private List<BaseFragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	/** 当前显示的tab */
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<BaseFragment> fragments,
			int fragmentContentId, RadioGroup rgs, int start) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
		this.currentTab = start;

		// 显示第start个Fragment，并选中对应的按钮(此时还未监听，不会再次切换)
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		ft.add(fragmentContentId, fragments.get(start));
		ft.commit();
		((RadioButton) rgs.getChildAt(start)).setChecked(true);

		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Searches the direct children by id, because the callback supplies an id rather than a
		// position.
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				showTab(i);
				onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				break;
			}
		}
	}

	private void showTab(int index) {
		// Re-checking the tab already shown does nothing; without this guard the same fragment
		// would be hidden and then shown in one transaction.
		if (index == currentTab) {
			return;
		}
		BaseFragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		ft.hide(fragments.get(currentTab));
		// A fragment is added only on its first visit and afterwards only hidden or shown, so its
		// views and state survive between switches.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(fragmentContentId, fragment);
		}
		ft.commit();
		currentTab = index;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/**
	 * 切换tab后的额外回调，index为选中按钮在RadioGroup中的位置
	 */
	public class OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
		}
	}
}
