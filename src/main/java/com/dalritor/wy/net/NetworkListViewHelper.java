/*
 * Loads paged list data from the server into a pull-to-refresh list. The constructor binds the
 * caller's adapter and list, then inflates four state views that are swapped in as the list's
 * empty view. postDelayedLoadData schedules getData on a Handler. getData checks the network,
 * rewrites operate_type, start_time and end_time in the request JSON, and posts it encrypted.
 * onLoadDataSucc then merges the items from parseData into the shared list according to the load
 * type and notifies the adapter. start_time and end_time are copied from each response into the
 * next request, and a first load resets them to empty.
 */
package com.dalritor.wy.net;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.dalritor.wy.R;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.Des3Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问服务器加载列表数据的帮助类
 */
public abstract class NetworkListViewHelper<T> {

	private Context mContext;
	private PullToRefreshListView mListView;
	private String mRequetUrl;
	/**
	 * Paging window sent to the server. It is overwritten only when a response carries both keys.
	 */
	private String start_time = "";
	private String end_time = "";

	/**
	 * 在Header上加载时"刷新数据"
	 */
	public static final String PullDownRefreshData = "down";
	/**
	 * 在底部加载时"加载更多数据"
	 */
	public static final String PullUpLoadMoreData = "up";
	/**
	 * 第一次加载"首次加载数据"
	 */
	public static final String FirstLoadData = "default";
	/**
	 * 在按条件刷新视图"刷新数据"
	 */
	public static final String SearchFlushData = "search_flush";

	protected View emptyViewLoading;
	protected View emptyViewNoData;
	protected View emptyViewFailed;
	protected View emptyViewNoNet;

	private JSONObject mJsonRequetParams;

	/**
	 * The caller's own list, which the adapter also shows. This helper changes it in place, so the
	 * adapter must read from the same list.
	 */
	private List<T> mListData;
	private BaseAdapter mAdapter;

	private Handler mHandler;

	public NetworkListViewHelper(Context cxt, String url,
								 JSONObject params,
								 PullToRefreshListView listView,
								 BaseAdapter adapter,
								 List<T> listData) {
		mContext = cxt;
		mRequetUrl = url;
		mJsonRequetParams = params;
		mListView = listView;
		mAdapter = adapter;
		mListData = listData;

		mListView.setAdapter(mAdapter);

		// init needs mContext and mListView, so it must run after they are assigned.
		init();
	}

	public void setJsonRequetParams(JSONObject mJsonRequetParams) {
		this.mJsonRequetParams = mJsonRequetParams;
	}

	private void init() {
		// Inflated with no parent. Each view is used only as the list's empty view.
		emptyViewLoading = LayoutInflater.from(mContext).inflate(R.layout.page_loading_view, null);
		emptyViewNoData = LayoutInflater.from(mContext).inflate(R.layout.page_empty, null);
		emptyViewFailed = LayoutInflater.from(mContext).inflate(R.layout.page_failed, null);
		emptyViewNoNet = LayoutInflater.from(mContext).inflate(R.layout.page_no_network, null);

		// 给按钮添加点击事件，用于失败时刷新界面
		MyOnClickListener listener = new MyOnClickListener();

		// The loading view gets no listener, so tapping it does nothing. The other three views
		// restart a first load.
		emptyViewNoData.setOnClickListener(listener);
		emptyViewFailed.setOnClickListener(listener);
		emptyViewNoNet.setOnClickListener(listener);

		mHandler = new Handler();

		// Only pull-down from the top is enabled. Loading more goes through onLoadMoreData
		// instead.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);		//只允许下拉

		//默认显示加载布局
		mListView.setEmptyView(emptyViewLoading);
		//默认加载显示数据
		mListView.setAdapter(mAdapter);
	}

	private void onLoad() {
	}

	/**
	 * 加载更多数据
	 */
	private void getMoreData() {
		// Loading more is skipped while the list is empty, since there is nothing to page from.
		if (mListData.size() != 0) {
			onLoadMoreData();
		}
	}

	/**
	 * 发送延时请求
	 *
	 * @param operate_type 操作类型 default：首次加载  up：上拉加载更多 down：下拉刷新
	 */
	public void postDelayedLoadData(final String operate_type) {
		// A first load waits 500 ms; every other type waits 200 ms. Both run getData on the thread
		// of the Handler created in init.
		long delayTime = 200;
		if (operate_type.equals(FirstLoadData)) {
			delayTime = 500;
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData(operate_type);
				onLoad();
			}
		}, delayTime);
	}

	protected void getData(final String operate_type) {
		// A result of 0 means no network. Only a first load shows the no-network view; other load
		// types return silently.
		if (CommUtils.isNetworkAvailable(mContext) == 0) {
			// The == test matches only when the FirstLoadData constant itself is passed, as
			// postDelayedLoadData callers and the click listener do.
			if (operate_type == FirstLoadData) {
				flushView(emptyViewNoNet);
			}
			return;
		}

		if (operate_type == FirstLoadData) {
			flushView(emptyViewLoading);
			// Empty bounds ask the server for the initial window.
			start_time = "";
			end_time = "";
		}

		createRequestParams(operate_type);

		HttpUtils.postWithNetCheckDelay(mRequetUrl,
				createRequestParams(operate_type), new StuTextHttpResponseHandler(
						mContext) {
					@Override
					public void requestSuccessOk(String responseString) throws JSONException {
						onLoadDataSucc(responseString, operate_type);
					}

					@Override
					public void requestSuccessFail(String responseString) throws JSONException {
						onLoadDataSuccFailed(new JSONObject(responseString));
					}

					@Override
					public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
						if (operate_type == FirstLoadData) {
							flushView(emptyViewFailed);
						}
						onRequestFail(statusCode, header, responseString, throwable);
					}

					@Override
					public boolean requestSuccess(String responseString) throws JSONException {
						// Runs before the status check and before parsing. For a first load it
						// sets the failed view, which stays unless onLoadDataSucc later sets the
						// no-data view. Returning false lets the status check continue.
						onRequetDataAfter(responseString, operate_type);
						return false;
					}

				}, 0);

	}

	/**
	 * 同步MAP到JSON
	 */
	private RequestParams createRequestParams(String operate_type) {
		RequestParams params = null;
		if (null != mJsonRequetParams) {
			// The fields are rewritten only if the caller's JSON already has all three keys;
			// otherwise it is sent unchanged. The writes go into the caller's JSONObject and
			// persist after the request.
			if (mJsonRequetParams.has("operate_type") && mJsonRequetParams.has("start_time") && mJsonRequetParams.has("end_time")) {
				try {
					mJsonRequetParams.put("operate_type", operate_type);
					mJsonRequetParams.put("start_time", start_time);
					mJsonRequetParams.put("end_time", end_time);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			params = new RequestParams();
			// The whole JSON is sent as one encrypted "biz" form field.
			params.put("biz", Des3Util.encodeDES(mJsonRequetParams.toString()));
		}
		return params;
	}

	/**
	 * 同步MAP到JSON，不加密
	 */
	private RequestParams createRequestParams(String operate_type, String start_time, String end_time) {
		RequestParams params = null;
		if (null != mJsonRequetParams) {
			// Only operate_type needs to be present here; all three keys are then written from the
			// arguments rather than the fields. The "biz" value is plain JSON text without
			// encryption.
			if (mJsonRequetParams.has("operate_type")) {
				try {
					mJsonRequetParams.put("operate_type", operate_type);
					mJsonRequetParams.put("start_time", start_time);
					mJsonRequetParams.put("end_time", end_time);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			params = new RequestParams();
			params.put("biz", mJsonRequetParams.toString());
		}
		return params;
	}

	// 重新加载视图，方便子类进行重载
	protected void flushView(View emptyView) {
		// Subclasses can override this to change how the state views are shown.
		mListView.setEmptyView(emptyView);
	}

	/**
	 * 生成更新时间
	 *
	 * @return 更新时间
	 */
	private String createLastUpdateTime() {
		// Formats as month-day hour:minute, using the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");//可以方便地修改日期格式
		Date date = new Date(System.currentTimeMillis());
		return dateFormat.format(date);
	}

	/**
	 * 发送上拉加载更多数据的请求
	 */
	public void onLoadMoreData() {
		// Goes through the same 200 ms delayed path as a pull-down refresh.
		postDelayedLoadData(PullUpLoadMoreData);
	}

	/**
	 * 处理服务器返回的数据
	 *
	 * @param responseString  返回的数据
	 * @param loadDataType    加载数据的类型
	 * @throws JSONException 抛出的异常
	 */
	protected void onLoadDataSucc(String responseString, String loadDataType) throws JSONException {
		JSONObject jsonResponse = new JSONObject(responseString);

		// Both keys must be present; a response with only one leaves both bounds unchanged.
		if(jsonResponse.has("start_time") && jsonResponse.has("end_time")) {
			start_time = jsonResponse.getString("start_time");
			end_time = jsonResponse.getString("end_time");
		}

		// 对数据进行解析获得列表集合
		List<T> infos = parseData(jsonResponse);

		// A null result from parseData leaves the list and the views untouched.
		if (infos != null) {
			// A search replaces the whole list with the new items.
			if (loadDataType.equals(SearchFlushData)) {
				mListData.clear();
				mListData.addAll(infos);
				mAdapter.notifyDataSetChanged();
			} else {
				// A first load clears the list, then continues into the branches below. Non-empty
				// results reach the final append branch.
				if (loadDataType.equals(FirstLoadData)) {
					mListData.clear();
					mAdapter.notifyDataSetChanged();
				}

				// New rows are inserted at the top in response order. For example, 3 items added
				// to a 10-row list fill indexes 0 to 2, and the old rows move to 3 to 12.
				if (loadDataType.equals(PullDownRefreshData)) {
					mListData.addAll(0, infos);
					mAdapter.notifyDataSetChanged();
				} else if (loadDataType == FirstLoadData
						&& mListData.size() == 0
						&& infos.size() == 0) {
					// Replaces the failed view set earlier by onRequetDataAfter.
					flushView(emptyViewNoData);
				} else if ((mListData.size() == 0 && infos.size() == 0)) {
					;// 列表为空且没有新数据
				} else if (mListData.size() > 0 && infos.size() == 0) {
					;// 没有更多数据
				} else {// 如果不为空--> 把集合的数据增加到适配器
					// 增加数据查询的数据到集合中
					mListData.addAll(infos);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 对当前列表上拉加载更多、下拉刷新数据请求失败的处理,子类可进行重载
	 *
	 * @param statusCode   HTTP状态码
	 * @param header       响应头
	 * @param responseString 服务器返回的数据
	 * @param throwable    抛出的异常
	 */
	protected void onRequestFail(int statusCode, Header[] header, String responseString, Throwable throwable) {
	}

	/**
	 * 收到服务器响应后调用
	 *
	 * @param loadDataType 加载的数据类型
	 */
	public void onRequetDataAfter(String responseString, String loadDataType) {
		// This sets the failed view on every successful response for a first load, before the body
		// is parsed.
		if (loadDataType.equals(FirstLoadData)) {
			flushView(emptyViewFailed);
		}
	}

	/**
	 * 解析数据
	 *
	 * @param joResponse 服务器返回的JSON对象
	 * @return 解析list<T>
	 */
	public abstract List<T> parseData(JSONObject joResponse);

	/**
	 * 对服务器返回的错误码进行解析
	 *
	 * @param joResponse 错误数据转成的json
	 */
	public void onLoadDataSuccFailed(JSONObject joResponse) throws JSONException {
		// getInt throws JSONException if "status" is missing or not numeric. The handler then
		// routes the response to onFailure, so a first load shows the failed view.
		int status = joResponse.getInt("status");
		processStatusCode(status);
	}

	/**
	 * 处理状态码
	 */
	protected void processStatusCode(int status) {
		// Same mapping as NetworkHelper.processStatusCode, but without 160001, 160002 and 170007,
		// which show nothing here.
		switch (status) {
			case 100000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_fail_100000));
				break;
			case 138000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_params_fail_138000));
				break;
			case 138001:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_exist_138001));
				break;
			case 138002:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_existed_138002));
				break;
			case 138003:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_locked_138003));
				break;
			case 138004:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_pending_auditing_138004));
				break;
			case 138005:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_pass_auditing_138005));
				break;
			case 138006:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138006));
				break;
			case 138008:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138008));
				break;
			case 138009:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138009));
				break;
			case 138010:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138010));
				break;
			case 138011:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138011));
				break;
			case 140000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_operate_more_140000));
				break;
			case 150000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_end_date_150000));
				break;
			case 150001:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_reported_150001));
				break;
			case 200000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_api_error_200000));
				break;
			case 200101:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_sql_error_200101));
				break;
			case 200102:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_db_conn_time_out_200102));
				break;
			case 200103:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_200103));
				break;
			case 300000:
				CommUtils.logoutOfProperty(mContext);
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_ohter_device_login_300000));
				break;
		}
	}

	/**
	 * Attached to the no-data, failed and no-network views. A tap shows the loading view and
	 * schedules a first load after 500 ms.
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 重新开始加载
			flushView(emptyViewLoading);
			postDelayedLoadData(FirstLoadData);
		}

	}
}
