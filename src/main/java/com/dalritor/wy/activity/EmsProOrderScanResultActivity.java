/*
 * Displays orders read from a scanned string and transfers them all to the property in one
 * request. initView parses the "key1" extra as JSON whose order_water, recevice_name, s_user_id
 * and vallageid fields are comma-separated lists aligned by index, builds one row per order number
 * and records orderCount. The save button rebuilds a payload from the same fields through
 * getOrderWater. On success, the dialog's confirm button posts a refresh string for the order list
 * screen and closes this one.
 */
package com.dalritor.wy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalritor.wy.R;
import com.dalritor.wy.adapter.CommAdapter;
import com.dalritor.wy.adapter.ViewHolder;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.OrderInfo;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.GsonUtils;
import com.dalritor.wy.utils.JsonHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmsProOrderScanResultActivity extends BaseActivity {

	private ListView listView;
	private CommAdapter<OrderInfo> mAdapter;
	private Button btnSave;
	private static final int flag_order = 1;
	private String orderWater;
	private int orderCount;
	private String vallageid;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ems_pro_order_scallresult, false,
				true);
		setTitle("订单详情");
		ViewUtils.inject(this);
		initView();
	}

	@SuppressWarnings("unchecked")
	public void initView() {
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setDividerHeight(0);
		// With no extra or an empty one, no adapter is set and orderCount stays 0, so save only
		// shows the error toast.
		String order = this.getIntent().getStringExtra("key1");
		if (!TextUtils.isEmpty(order)) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(order);
				System.out.println("jo==" + jo.toString());
				orderWater = jo.getString("order_water");
				String userName = jo.getString("recevice_name");
				userId = jo.getString("s_user_id");
				vallageid = jo.getString("vallageid");

				// 拼接json
				String[] waters = orderWater.split(",");
				String[] userIds = userId.split(",");
				String[] userNames = userName.split(",");
				String[] vallageids = vallageid.split(",");
				// Every other list needs at least as many entries as order_water, and surplus
				// entries are ignored. Example: order_water "A,B" with s_user_id "u1" gives 1 < 2,
				// so the JSONException goes to the catch and the error toast shows.
				if (userIds.length < waters.length
						|| userNames.length < waters.length
						|| vallageids.length < waters.length) {
					throw new JSONException("order fields do not match");
				}
				// Save builds its payload from orderCount and sends nothing while it is 0, as it
				// stays when parsing fails.
				orderCount = waters.length;
				JSONArray orders = new JSONArray();
				for (int i = 0; i < orderCount; i++) {
					JSONObject item = new JSONObject();
					// Rows are built as JSON and passed to Gson to produce OrderInfo objects;
					// order_id takes the s_user_id entry at the same index.
					item.put("order_id", userIds[i]);
					item.put("order_num", waters[i]);
					item.put("recevice_name", userNames[i]);
					orders.put(item);
				}

				List<OrderInfo> data = GsonUtils.changeGsonToList(
						orders.toString(),
						new TypeToken<List<OrderInfo>>() {
						}.getType());

				mAdapter = new CommAdapter<OrderInfo>(mContext, data,
						R.layout.item_ems_pro_order_scallresult) {
					@Override
					public void convert(ViewHolder helper, OrderInfo item) {
						helper.setText(R.id.text_order_num, item.order_num);
						helper.setText(R.id.text_recevice_name,
								item.recevice_name);
					}
				};
				listView.setAdapter(mAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
				CommUtils.showToast(mContext, "订单信息有误");
			}
		}
	}

	@OnClick({ R.id.pro_order_save })
	private void click(View view) {
		switch (view.getId()) {
		case R.id.pro_order_save:
			if (orderCount == 0) {
				CommUtils.showToast(mContext, "订单信息有误");
				break;
			}
			JSONObject params = new JSONObject();
			JsonHelper.put(params, "userid", CustomApplication.getProUserinfo().user_id);
			JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(params, "propertyinfo", CustomApplication.getProUserinfo().property_id);
			System.out.println("getOrderWater==" + getOrderWater());
			JsonHelper.put(params, "order_water", getOrderWater());
			System.out.println("params==" + params.toString());
			CustomApplication.HttpClient.networkHelper(
					"logisticstransferproperty", params, flag_order, true,
					new MyHttpCallback(), mContext);
			break;
		}
	}

	/**
	 * Joins each order as 'water':vallageid:userId with "#" between orders, splitting the stored
	 * strings again for each index. Example: orderWater "A,B", vallageid "v1,v2", userId "u1,u2"
	 * and orderCount 2 give 'A':v1:u1#'B':v2:u2. orderCount is non-zero only after initView
	 * checked that every list has enough entries.
	 */
	public String getOrderWater() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < orderCount; i++) {
			sb.append("'" + orderWater.split(",")[i] + "':"
					+ vallageid.split(",")[i] + ":" + userId.split(",")[i]);
			if (i != orderCount - 1) {
				sb.append("#");
			}
		}
		return sb.toString();
	}

	class MyHttpCallback implements CopyOfNetworkHelper.HttpCallback {

		@Override
		public boolean onSucessData(JSONObject result, int code) {
			// For the transfer request this shows the failure dialog and returns false.
			switch (code) {
			case flag_order:
				CommUtils.showDialog(mContext, R.drawable.icon_dialog_error, "订单转交失败", "确认", "", "#007aff", null,
						null);
			}
			return false;
		}

		@Override
		public void onSuccess(JSONObject result, int code) {
			switch (code) {
			case flag_order:
				CommUtils.showDialog(mContext, R.drawable.icon_dialog_finish, "订单转交成功", "确认", "", "#007aff", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// EmsProOrderListActivity listens for this exact string while registered
						// and reloads its list when it arrives.
						EventBus.getDefault().post("EmsProOrderListActivity");
						EmsProOrderScanResultActivity.this.finish();
					}
				}, null);
				break;
			}
		}

		@Override
		public boolean onFailure(int code) {
			return false;
		}

	}

}
