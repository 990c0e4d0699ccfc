/*
 * Shows the property user's courier orders in a list and lets each one be marked finished. The
 * base list activity fetches rows with the request built by getRequestURLAndParams, parseList
 * takes the rows from the response, and getListAdapter renders them. Confirming a row's complete
 * action sends a completion request, and its callback drops that row from the adapter's data. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy; while registered, a
 * posted "EmsProOrderListActivity" string reloads the list, and the title bar's right button opens
 * the scanner.
 */
package com.dalritor.wy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wy.R;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.bean.BaseBeanWithList;
import com.dalritor.wy.bean.EmsOrderInfoList;
import com.dalritor.wy.bean.RequestURLAndParamsBean;
import com.dalritor.wy.net.CopyOfNetworkHelper;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.JsonHelper;
import com.dalritor.wy.view.camera.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class EmsProOrderListActivity extends BaseListActivity<EmsOrderInfoList>{

	private RelativeLayout layoutContiner;
	/**
	 * Request code passed to networkHelper for completion and matched in MyHttpCallBack.onSuccess,
	 * which ignores any other code.
	 */
	private static final int flag_completed_order = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onEventMainThread receive the refresh string; the matching
		// unregister in onDestroy stops the bus delivering to a destroyed activity.
		EventBus.getDefault().register(this);
		setTitle("云帆订单", R.drawable.icon_ems_pro_scan);
		setRightButtonParams();
	}

	@Override
	protected void initView() {
		super.initView();
		actualListView.setDividerHeight(0);
	}

	@Override
	protected ListBaseAdapter<EmsOrderInfoList> getListAdapter() {
		return new ListBaseAdapter<EmsOrderInfoList>(){

			@Override
			protected View getRealView(int position, View convertView,
					ViewGroup parent) {
				final EmsOrderInfoList info = getItem(position);
				ViewHolder holder = null;
				// A recycled row is reused only when it carries a holder tag; otherwise a new row
				// is inflated and its views are cached in a fresh holder.
				if (convertView != null&&convertView.getTag()!=null) {
					holder=(ViewHolder) convertView.getTag();
				}else{
					holder=new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ems_property_order, null);
					holder.textOrderNum = (TextView) convertView.findViewById(R.id.text_order_num);
					holder.textReceiveName= (TextView) convertView.findViewById(R.id.text_get_name);
					holder.textReceiveMoblie= (TextView) convertView.findViewById(R.id.text_mobile);
					holder.textReceiveAddress= (TextView) convertView.findViewById(R.id.text_address);
					holder.layoutCompleteOrder= (RelativeLayout) convertView.findViewById(R.id.layout_completed_order);
					convertView.setTag(holder);
				}
				if (info!=null) {
					holder.textOrderNum.setText(info.order_water);
					holder.textReceiveName.setText(CommUtils.decode(info.user_name));
					holder.textReceiveMoblie.setText(info.user_mobile);
					holder.textReceiveAddress.setText(CommUtils.decode(info.user_address));
				}
				// Listeners are set on every bind, not only on inflate, so a recycled row acts on
				// the order now at this position rather than the one it first showed.
				holder.textReceiveMoblie.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						CommUtils.callTel(mContext, info.user_mobile);
					}
					
				});
				holder.layoutCompleteOrder.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// The completion request is sent only from the dialog's confirm button; no
						// action is given for cancel.
						CommUtils.showDialog(mContext, -1, "是否完成订单", "确认", "取消", "#007aff", new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								completeOrder(info);
							}
							
						}, null);
					}
				});
				return convertView;
			}
			
			class ViewHolder{
				TextView textOrderNum;
				TextView textReceiveName;
				TextView textReceiveMoblie;
				TextView textReceiveAddress;
				RelativeLayout layoutCompleteOrder;
			}
		};
	}

	@Override
	protected List<EmsOrderInfoList> parseList(BaseBeanWithList response) {
		return response.orderInfoList;
	}

	@Override
	protected boolean isNeedListViewFooter() {
		return false;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		JSONObject joParams = new JSONObject();
		// The list request identifies the logged-in property user, this device and the user's
		// property.
		JsonHelper.put(joParams, "userid", CustomApplication.getProUserinfo().user_id);
		JsonHelper.put(joParams, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(joParams, "propertyinfoid", CustomApplication.getProUserinfo().property_id);
		JsonHelper.put(joParams, "operate_type", "default");
		JsonHelper.put(joParams, "start_time", "");
		JsonHelper.put(joParams, "end_time", "");
		return new RequestURLAndParamsBean("propertyorder", joParams, mHandler);
	}
	
	private void completeOrder(EmsOrderInfoList info){
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getProUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "propertyinfo", CustomApplication.getProUserinfo().property_id);
		// The server identifies the order by order_water; the same info object goes to the
		// callback so that exact row can be removed after success.
		JsonHelper.put(params, "order_water", info.order_water);
		CustomApplication.HttpClient.networkHelper("propertycompleteorder",params, flag_completed_order, true,new MyHttpCallBack(info), mContext);
	}
	
	@Override
	protected void handleTitleBarRightButtonEvent() {
		super.handleTitleBarRightButtonEvent();
		startActivity(new Intent(mContext,CaptureActivity.class));
	}
	
	/**
	 * EventBus delivers posted Strings here on the main thread; only the exact flag posted by the
	 * scan result screen after a successful transfer reloads the list.
	 */
	public void onEventMainThread(String flag){
		if ("EmsProOrderListActivity".equals(flag)) {
			requestData(true, "default");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	class MyHttpCallBack implements CopyOfNetworkHelper.HttpCallback{
		/**
		 * The order this request completes, so the success callback drops its own row.
		 */
		private final EmsOrderInfoList order;

		MyHttpCallBack(EmsOrderInfoList order) {
			this.order = order;
		}

		@Override
		public boolean onSucessData(JSONObject result, int code) {
			return false;
		}

		@Override
		public void onSuccess(JSONObject result, int code) {
			switch (code) {
			case flag_completed_order:
				CommUtils.showToast(mContext, "订单已完成");
				// Removes the completed order instead of reloading, so the row disappears without
				// another request.
				EmsProOrderListActivity.this.mAdapter.getData().remove(order);
				EmsProOrderListActivity.this.mAdapter.notifyDataSetChanged();
				break;
			}
		}

		@Override
		public boolean onFailure(int code) {
			return false;
		}
		
	}
}
