/*
 * Abstract base for one-off server requests. The JSON parameters are encrypted into a single "biz"
 * form field, a waiting dialog is shown, and the request is sent through HttpUtils with a
 * StuTextHttpResponseHandler. The outcome is routed to onLoadDataSucc (which subclasses must
 * supply), to onLoadDataSuccFailed, or to onRequetFailed, and each route ends in
 * onRequetDataAfter, which dismisses the dialog. The instance keeps the context, URL and
 * parameters, and the dialog is held in the waiting field between the before and after hooks. So
 * the context, params and URL must be set, through the three-argument constructor or the
 * NetworkHelper method, before post, postDelay or getDelay is called.
 */
package com.dalritor.wy.net;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dalritor.wy.R;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.Des3Util;
import com.dalritor.wy.view.DialogWaiting;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问帮助类
 */
public abstract class NetworkHelper {

	private Context mContext;
	/**
	 * Set by onRequetDataBefore and read by dismissDialog. Overlapping requests on one instance
	 * overwrite it, so only the most recent dialog can be dismissed.
	 */
	private DialogWaiting waiting;

	private ArrayList<File> files;

	private JSONObject joParams;
	private String url;

	/**
	 * Read twice per request: once before sending and once after the response. Change it only
	 * before a request starts, because turning it off mid-request leaves the shown dialog
	 * undismissed.
	 */
	private boolean isShowProgressDialog = true;

	public HttpCallback mCallback;

	public NetworkHelper() {
	}

	public NetworkHelper(Context cxt, JSONObject params, String url) {
		this.mContext = cxt;
		this.joParams = params;
		this.url = url;
	}

	private boolean isFinishing() {
		// mContext must be an Activity, or this cast throws ClassCastException. dismissDialog
		// reaches it whenever a dialog is showing.
		return ((Activity) mContext).isFinishing();
	}

	/**
	 * Despite its name this is an ordinary method, not a constructor. It sends a POST at once with
	 * no delay. Both results go to the callback argument, which is kept in the public mCallback
	 * field. The code value is handed back unchanged so one callback can tell several requests apart.
	 */
	public void NetworkHelper(Context cxt, JSONObject params, String url, final int code, Boolean isLoading, final HttpCallback callback) {
		this.mContext = cxt;
		this.joParams = params;
		this.url = url;
		this.mCallback = callback;

		// Yields null when params is null, so the POST then carries no form fields.
		RequestParams requestParams = createParams(joParams);

		onRequetDataBefore();

		HttpUtils.postWithNetCheckDelay(url, requestParams, new StuTextHttpResponseHandler(mContext) {
			@Override
			public void requestSuccessOk(String responseString) throws JSONException {
				// If the body is not valid JSON, this throws. The handler then catches it and
				// calls onFailure, so mCallback.onFailure also runs, and the dialog is still
				// dismissed by the onRequetDataAfter inside onFailure.
				mCallback.onSuccess(new JSONObject(responseString), code);
				onRequetDataAfter();
			}

			@Override
			public void requestSuccessFail(String responseString) throws JSONException {
				onLoadDataSuccFailed(new JSONObject(responseString));
				onRequetDataAfter();
			}

			@Override
			public boolean requestSuccess(String responseString) throws JSONException {
				// The default returns false, so the status check continues. A subclass that
				// returns true must dismiss the dialog itself, because neither branch that calls
				// onRequetDataAfter runs.
				return onRequestSuccessBeCall(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
				onRequetFailed();
				// The failure toast from onRequetFailed comes first, then the callback, then the
				// dialog dismissal.
				mCallback.onFailure(code);
				onRequetDataAfter();
			}
		}, 0);
	}

	/**
	 * 发送请求
	 */
	public final void post() {
		// A delay of 0 sends the request immediately.
		postDelay(0);
	}

	/**
	 * 延迟发送请求 **/
	public final void postDelay(long delayMillis) {

		// Parameters are rebuilt from joParams on every call, so edits to that JSONObject between
		// calls take effect in the next request.
		RequestParams requestParams = createParams(joParams);

		onRequetDataBefore();

		HttpUtils.postWithNetCheckDelay(url, requestParams, new StuTextHttpResponseHandler(mContext) {
			@Override
			public void requestSuccessOk(String responseString) throws JSONException {
				// Unlike the NetworkHelper method, the raw string goes to the subclass, which
				// parses it itself.
				onLoadDataSucc(responseString);
				onRequetDataAfter();
			}

			@Override
			public void requestSuccessFail(String responseString) throws JSONException {
				onLoadDataSuccFailed(new JSONObject(responseString));
				onRequetDataAfter();
			}

			@Override
			public boolean requestSuccess(String responseString) throws JSONException {
				return onRequestSuccessBeCall(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
				onRequetFailed();
				onRequetDataAfter();
			}
		}, delayMillis);
	}

	/** 延迟发送GET请求 **/
	public final void getDelay(long delayMillis) {
		// The GET sends no parameters: joParams is not used on this path.
		onRequetDataBefore();

		// requestSuccess is not overridden here, so the handler's default of false applies and the
		// status check always runs.
		HttpUtils.getWithNetCheckDelay(url, new StuTextHttpResponseHandler(mContext) {
			@Override
			public void requestSuccessOk(String responseString) throws JSONException {
				onLoadDataSucc(responseString);

				onRequetDataAfter();

			}

			@Override
			public void requestSuccessFail(String responseString) throws JSONException {
				onLoadDataSuccFailed(new JSONObject(responseString));
				onRequetDataAfter();
			}

			@Override
			public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable) {
				onRequetFailed();
				onRequetDataAfter();
			}
		}, delayMillis);
	}

	/** 设置要上传的文件 **/
	public void setFiles(ArrayList<File> files) {
		this.files = files;
	}

	/** 加载对话框显示的提示信息,子类要显示内容就继承该方法 */
	public void setPromptMess(String promptMess) {

	}

	/**
	 * The whole parameter object is sent as one form field, "biz", holding Des3Util.encodeDES of
	 * the JSON text.
	 */
	private RequestParams createParams(JSONObject joParams) {
		RequestParams params = null;
		if (null != joParams) {
			params = new RequestParams();
			params.put("biz", Des3Util.encodeDES(joParams.toString()));
			if (null != files && files.size() == 0) {
			}
		}

		return params;
	}

	/** 服务器返回成功状态码时调用，由子类处理返回的数据
	 */
	public abstract void onLoadDataSucc(String responseString) throws JSONException;

	/** 服务器失败状态码返回；统一在这里处理状态通公用的功能，提示失败讯息；直接用JSONObject进行解析
	 */
	public void onLoadDataSuccFailed(JSONObject joResponse) throws JSONException {
		// getString throws JSONException when "status" is absent. An empty status shows no
		// message, and a non-numeric one makes getInt throw.
		if(!joResponse.getString("status").equals("")) {
			int status = joResponse.getInt("status");
			processStatusCode(status);
		}
	}

	public void onRequetFailed() {
		// Called on HTTP-level failure and on any JSONException caught by the handler.
		CommUtils.showToast(mContext, mContext.getResources().getString(R.string.network_request_fail));
	}

	/** 向服务器请求数据前调用，进行公用处理 */
	public void onRequetDataBefore() {
		// A null context skips the dialog, and dismissDialog then finds waiting null.
		if (isShowProgressDialog && mContext != null) {
			waiting = DialogWaiting.show(mContext);
		}
	}

	/** 向服务器请求数据后调用 */
	public boolean onRequetDataAfter() {
		if (isShowProgressDialog) {
			dismissDialog();
		}
		// Always returns true.
		return true;
	}

	/** 消失对话框 */
	protected void dismissDialog() {
		// Dismisses only a dialog that is still showing while the Activity is not finishing.
		if (waiting != null && waiting.isShowing() && !isFinishing()) {
			waiting.dismiss();
		}
	}

	public void setShowProgressDialog(boolean isShowProgressDialog) {
		this.isShowProgressDialog = isShowProgressDialog;
	}

	/** 取消请求 */
	public void cancelRequests(Context cxt, boolean mayInterruptIfRunning) {
		// Delegates to HttpUtils for the given context, which need not be mContext.
		HttpUtils.cancelRequests(cxt, mayInterruptIfRunning);
	}

	/**
	 * 源response响应，用于判断是否开始进行其他单独处理
	 *
	 * @param responseString
	 * @return
	 */
	protected boolean onRequestSuccessBeCall(String responseString) {
		// Returning true from an override takes over the whole success path, including the dialog
		// dismissal.
		return false;
	}

	/**
	 * 生成随机数
	 */
	public String getRandom() {
		Random rd = new Random();
		// nextInt(899999) yields 0 to 899998, so the result always has six digits, from 100000 to
		// 999998.
		int number = 100000 + rd.nextInt(899999);
		return String.valueOf(number);
	}

	/**
	 * 处理状态码
	 */
	protected void processStatusCode(int status) {
		// Each listed code shows its string resource as a toast. Any other code shows nothing.
		// 300000 also calls CommUtils.logoutOfProperty before the toast.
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
			case 160001:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_info_existed_160001));
				break;
			case 160002:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_user_existed_160002));
				break;
			case 150000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_end_date_150000));
				break;
			case 150001:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_reported_150001));
				break;
			case 170007:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_170007));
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
	 * The code value passed to the NetworkHelper method is returned unchanged in both callbacks.
	 */
	public interface HttpCallback {
		public void onSuccess(JSONObject response, int code);
		public void onFailure(int code);
	}

}
