/*
 * Sends an encrypted JSON form POST to a named API endpoint and routes the JSON reply to a
 * caller-supplied HttpCallback, showing built-in toasts when the callback declines an outcome.
 * networkHelper stores the context, encrypts the request into a biz parameter and queues the POST
 * on the calling thread's Handler. The response handler shows and dismisses a waiting dialog,
 * treats status "0" as success, and passes any other status to onSucessData and then, if that
 * returns false, to processStatusCode. Transport errors and unparseable replies go to onFailure,
 * then to a generic network-failure toast. All instances share one static client, while mContext,
 * waiting and requestJson are per-instance fields that each call overwrites.
 */
package com.dalritor.wy.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalritor.wy.R;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.Des3Util;
import com.dalritor.wy.utils.L;
import com.dalritor.wy.view.DialogWaiting;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 网络请求管理类
 * 通过实现HttpCallBack实现回调返回请求参数
 */
public class CopyOfNetworkHelper {

    /**
     * Set by every networkHelper call and read later by the response callbacks, the toasts and
     * isFinishing. It must be an Activity whenever a waiting dialog is shown, because
     * dismissDialog then casts it.
     */
    private Context mContext;
    /**
     * Static, so every instance sends through this one client and its settings.
     */
    static AsyncHttpClient httpClient = new AsyncHttpClient();
    JSONObject requestJson;

    static {
        // Runs once when the class loads, so the 10000 ms timeout applies to every request made
        // through this helper.
        httpClient.setTimeout(10000);
    }

    /**
     * Assigned only in onStart when loading is requested; otherwise it keeps whatever dialog a
     * previous call left. dismissDialog checks it for null and visibility before closing it.
     */
    private DialogWaiting waiting;

    /**
     * @param urlStr 后台接口路径
     * @param jo     提交的数据
     * @param code   相应的code值
     * @param callback 处理请求的接口，通过实现这个接口来处理请求的正常或异常返回
     *
     */
    public void networkHelper(final String urlStr, JSONObject jo, final int code, final Boolean isLoading, final HttpCallback callback, Context cxt) {
        // Stored before the request is queued because the asynchronous callbacks below read the
        // field, not the parameter. A later call on the same instance replaces it for any reply
        // still pending.
        mContext = cxt;

        // A null jo yields null params, so the POST then carries no biz field.
        final RequestParams requestParams = createParams(jo);
        // urlStr is only the endpoint name; for example "login" becomes CommonURL.URL + "/" +
        // "login" where the file separator is a slash.
        final String requestUrl = CommonURL.URL + File.separator + urlStr;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The zero delay only defers the POST until the
        // current message finishes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                httpClient.post(requestUrl, requestParams,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {
                                // isLoading is unboxed here, so it must not be null.
                                if (mContext != null && isLoading) {// 显示默认等待进度条
                                    waiting = DialogWaiting.show(mContext);
                                }

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] header,
                                                  byte[] responseBody) {
                                dismissDialog();
                                try {
                                    String result = new String(responseBody);
                                    requestJson = new JSONObject(result);
                                    L.i("requestJson==", requestJson.toString());
                                    // getString throws JSONException when status is missing, which
                                    // lands in the catch below and is reported as a failure.
                                    if ("0".equals(requestJson.getString("status"))) {
                                        callback.onSuccess(requestJson,
                                                code);
                                    } else {
                                        // Example: a reply with status 138001 and a false return
                                        // here reaches processStatusCode(138001), which shows the
                                        // user-not-exist message.
                                        if (!callback.onSucessData(requestJson,
                                                code)) {
                                            // Runs inside the try, so a JSONException it throws is
                                            // also routed to callback.onFailure.
                                            onLoadDataSuccFailed(requestJson);
                                        }
                                    }

                                } catch (JSONException e) {
                                    // 返回的不是JSON或没有状态码时，按请求失败处理
                                    e.printStackTrace();
                                    if (!callback.onFailure(code)) {
                                        onRequetFailed();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] header,
                                                  byte[] responseBody, Throwable error) {
                                System.out.println("onRequetFailed" + statusCode
                                        + error);
                                dismissDialog();
                                // Same fallback as the parse-error path: the callback gets the
                                // request code, and the generic network-failure toast shows only
                                // if it returns false.
                                if (!callback.onFailure(code)) {
                                    onRequetFailed();
                                }

                            }

                        });
            }
        }, 0);

    }

    /**
     * onSuccess receives only replies whose status is "0" and onSucessData any other status.
     * onFailure receives transport errors and replies that are not valid JSON with a status field.
     */
    public interface HttpCallback {
        /**
         * @param joResponse 返回的json数据
         * @param code       返回的代码
         *
         */
        public void onSuccess(JSONObject joResponse, int code);

        /**
         * @param joResponse 返回的json数据
         * @param code       返回的代码
         * @return true返回true时表示数据请求成功后对处理过程由使用者处理，
         * false数据请求成功后对处理过程由请求框架处理
         */
        public boolean onSucessData(JSONObject joResponse, int code);

        /**
         * @param code 对应请求时指定的code
         * @return true返回true时表示数据请求失败后对错误的处理由使用者完成，
         * false数据请求失败后对错误的处理由请求框架完成，直接弹出“网络请求失败”。
         */
        public boolean onFailure(int code);
    }

    public HttpCallback mCallback;

    /**
     * Encrypts the whole JSON text with Des3Util.encodeDES and sends it as the single form field
     * biz. Null input gives null rather than an empty parameter set.
     */
    private RequestParams createParams(JSONObject joParams) {
        RequestParams params = null;
        if (joParams != null) {
            params = new RequestParams();
            params.put("biz", Des3Util.encodeDES(joParams.toString()));
        }
        return params;
    }

    /**
     * getString throws if status is absent, and an empty status is skipped. Otherwise optInt
     * parses it; a non-numeric value becomes 0, which matches no case, so nothing is shown.
     */
    public void onLoadDataSuccFailed(JSONObject joResponse)
            throws JSONException {
        if (!joResponse.getString("status").equals("")) {
            int status = joResponse.optInt("status");
            processStatusCode(status);
        }

    }

    /*
     * 请求失败后
     */
    public void onRequetFailed() {
        CommUtils.showToast(mContext, mContext.getResources().getString(
                R.string.network_request_fail));
    }

    private boolean isFinishing() {
        return ((Activity) mContext).isFinishing();
    }

    protected void dismissDialog() {
        // The checks run left to right, so the Activity cast in isFinishing is reached only for an
        // existing, visible dialog. No dismiss is attempted on a finishing Activity.
        if (null != waiting && waiting.isShowing() && !isFinishing()) {
            waiting.dismiss();
        }

    }

    /**
     * Delegates to the shared static client rather than to anything owned by this instance.
     */
    public void cancelRequests(Context cxt, boolean mayInterruptIfRunning) {
        httpClient.cancelRequests(cxt, mayInterruptIfRunning);
    }

    /**
     * 用于子类控制请求完成后处理过程的流程。
     */
    protected boolean onRequestSuccessBeCall(String responseString) {
        return false;
    }

    protected void processStatusCode(int status) {
        // Maps a server status code to a toast; codes without a case, including 0, show nothing.
        // Most cases read a string resource whose name carries the code, while seven of the 1700xx
        // codes use inline text.
        switch (status) {

            case 100000:
                CommUtils.showToast(mContext, mContext.getResources().getString(
                        R.string.status_request_fail_100000));
                break;
            case 138000:
                CommUtils.showToast(
                        mContext,
                        mContext.getResources()
                                .getString(
                                        R.string.status_request_params_fail_138000));
                break;
            case 138001:
                CommUtils.showToast(
                        mContext,
                        mContext.getResources().getString(
                                R.string.status_user_no_exist_138001));
                break;
            case 138002:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_user_existed_138002));
                break;
            case 138003:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_user_locked_138003));
                break;
            case 138004:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_user_pending_auditing_138004));
                break;
            case 138005:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_user_no_pass_auditing_138005));
                break;
            case 138006:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_verification_code_138006));
                break;
            case 138008:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_username_error_138008));
                break;
            case 138009:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_verification_code_138009));
                break;
            case 138010:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_username_error_138010));
                break;
            case 138011:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_username_error_138011));
                break;
            case 140000:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_verification_code_operate_more_140000));
                break;
            case 150000:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_end_date_150000));
                break;
            case 150001:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_user_reported_150001));
                break;
            case 160001:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_add_info_existed_160001));
                break;
            case 160002:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_add_user_existed_160002));
                break;
            case 170007:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_json_error_170007));
                break;

            case 170012:
                CommUtils.showToast(mContext, "订单删除失败");
                break;
            case 170013:
                CommUtils.showToast(mContext, "订单无效");
                break;

            case 170014:
                CommUtils.showToast(mContext, "订单无效,请确定此订单为配送状态");
                break;
            case 170015:
                CommUtils.showToast(mContext, "点评的订单无效");
                break;
            case 170020:
                CommUtils.showToast(mContext, "单件商品最大数量不能超过99");
                break;
            case 170021:
                CommUtils.showToast(mContext, "转交物业订单中有无效订单");
                break;
            case 170023:
                CommUtils.showToast(mContext, "订单中有订单不属于该物业公司");
                break;

            case 190001:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_firm_no_existed_190001));
                break;
            case 190002:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_employee_no_existed_190002));
                break;
            case 200000:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_api_error_200000));
                break;
            case 200101:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_sql_error_200101));
                break;
            case 200102:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_db_conn_time_out_200102));
                break;
            case 200103:
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_json_error_200103));
                break;
            case 300000:
                // Calls CommUtils.logoutOfProperty first, then shows the other-device-login
                // message. This is the only status that does more than show a toast.
                CommUtils.logoutOfProperty(mContext);
                CommUtils.showToast(mContext, mContext.getResources()
                        .getString(R.string.status_ohter_device_login_300000));
                break;
        }
    }
}
