/*
 * Supplies BaseListFragment with what the manager-mailbox list needs: the row adapter, the request
 * URL and parameters, the rows taken from the parsed response, a cache key prefix and the title.
 * Each row shows the decoded title and content, the creator's name with a relative time, and the
 * first picture. Tapping a row opens the MANAGER_BOX_DETAIL page with the entry id under "key1",
 * the same key ManagerBoxDetailFragment reads back.
 */
package com.dalritor.wy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.adapter.ViewHolderWithPicture;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.ManagerMailBoxInfo;
import com.dalritor.wy.bean.PropertyUserInfo;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.net.CommonURL;
import com.dalritor.wy.utils.BitmapTools;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.utils.TimeTools;
import com.dalritor.wy.utils.UIHelper;

import java.util.List;

import org.json.JSONObject;

public class ManagerBoxListFragment extends BaseListFragment<ManagerMailBoxInfo> {

	@Override
	protected ListBaseAdapter<ManagerMailBoxInfo> getListAdapter() {
		return new ListBaseAdapter<ManagerMailBoxInfo>() {

			@Override
			protected View getRealView(int position, View convertView,
					ViewGroup parent) {
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.item_comm_list_with_picture, null);
				final ManagerMailBoxInfo item = getItem(position);
				ViewHolderWithPicture holder;
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolderWithPicture();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_comm_list_with_picture, null);
					holder.textTitle = (TextView) convertView.findViewById(R.id.item_title);
					holder.textCreateDate = (TextView) convertView.findViewById(R.id.item_time);
					holder.textContent = (TextView)convertView.findViewById(R.id.item_content);
					holder.imgPicture = (ImageView)convertView.findViewById(R.id.item_picture);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolderWithPicture) convertView.getTag();
				}
				// A null item leaves the row unfilled. pic_path must be non-null, and an empty
				// list hands ImageLoader an empty string instead of the first picture's
				// max_pic_path.
				if (item != null) {
					holder.textTitle.setText(CommUtils.decode(item.manageBox_title));
					holder.textContent.setText(CommUtils.decode(item.manageBox_content));
					// The subtitle is the decoded creator name, a space, then a relative
					// description of manageBox_create_time.
					holder.textCreateDate.setText(new StringBuilder().append(
							CommUtils.decode(item.manageBox_create_user_name)).append(" ").append(
									TimeTools.getDescriptionTimeFromTimestampStrTime(item.manageBox_create_time)));
					// 加载首张图片
					ImageLoader.getInstance().displayImage(
							item.pic_path.size() <= 0 ? "" : item.pic_path.get(0).max_pic_path, holder.imgPicture,
							BitmapTools.options_list_item_picture);
				}
				
				return convertView;
			}
		};
	}

	@Override
	protected List<ManagerMailBoxInfo> parseList(BaseBeanWithList baseBeanWithList) {
		// Receives the response already parsed into baseBeanWithList and returns its manageBoxList
		// field as the rows.
		return baseBeanWithList.manageBoxList;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		PropertyUserInfo propertyUserInfo = CommUtils.getPropertyUserInfo(mContext);
		JSONObject params = new JSONObject();
		// Without a stored user the bean is still returned, carrying an empty params object with
		// no user, village or time fields.
		if (propertyUserInfo != null) {
			JsonHelper.put(params, "vallage_id", propertyUserInfo.vallage_id);
			JsonHelper.put(params, "userid", propertyUserInfo.user_id);
			JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(params, "operate_type","default");
			// Start and end times are sent as empty strings, alongside the fixed operate_type
			// "default".
			JsonHelper.put(params, "start_time", "");
			JsonHelper.put(params, "end_time", "");
		}
		return new RequestURLAndParamsBean(CommonURL.getManageBoxList, params, mHandler);
	}

	@Override
	protected String getCacheKeyPrefix() {
		return "manager_box_list";
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position) {
		ManagerMailBoxInfo item = (ManagerMailBoxInfo) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		// The id is turned into a string because the detail fragment reads it back with
		// getString("key1").
		bundle.putString("key1", String.valueOf(item.manageBox_id));
		UIHelper.showSimpleBack(mContext,
				SimpleBackPage.MANAGER_BOX_DETAIL, bundle);
	}
	
	@Override
	protected void initTitle() {
		// Uses the same title resource as the detail screen, so list and detail share one heading.
		setTitleLeft(getResources().getString(R.string.actionbar_title_property_manager_box));
	}
}
