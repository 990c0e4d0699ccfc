package com.dalritor.wy.net;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dalritor.wy.utils.L;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http文本类型返回类
 */
public abstract class StuTextHttpResponseHandler extends TextHttpResponseHandler {

    private Context mContext;

    public StuTextHttpResponseHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 请求成功后调用,以后自定义的函数抛出JSONException的异常也将在这里捕获
     * @param statusCode 请求返回的Http状态码
     * @param responseString 请求的响应数据
     */
    @Override
    public void onSuccess(int statusCode, Header[] header, String responseString) {
        // The full response body is logged on every success.
        L.i("==========onSuccess() \n==========statusCode:" + statusCode + "   responseString:" + responseString);
        try {
            // 如果本方法已经处理好了响应的正确与异常数据，比如开始执行新的界面，这里将返回结束
            boolean handled = requestSuccess(responseString);
            if ( !handled){
                // Only a status string exactly equal to "0" counts as success. A body that is not
                // JSON, or has no status, throws and goes to the catch below.
                if(new JSONObject(responseString).getString("status").equals("0")) {
                    requestSuccessOk(responseString);
                }else {
                    requestSuccessFail(responseString);
                }
            }
        } catch (JSONException e) {

            // JSONExceptions thrown from the subclass handlers end here too; all of them are
            // handled as a failed request.
            e.printStackTrace();
            onFailure(statusCode, header, responseString, e);
        }
    }

    /**
     * 对请求失败的处理
     * @param statusCode HTTP状态码
     * @param header 响应头
     * @param responseString 服务器返回的数据
     * @param throwable 抛出的异常
     */
    @Override
    abstract public void onFailure(int statusCode, Header[] header, String responseString, Throwable throwable);

    // 成功状态码
    abstract public void requestSuccessOk(String responseString) throws JSONException;
    // 失败状态码
    abstract public void requestSuccessFail(String responseString) throws JSONException;
    // 子类如果要比基类对象最先监听到success状态码，就在这里实现，子类返回true，请求结束，不再执行后续的解析
    public boolean requestSuccess(String responseString) throws JSONException{
        return false;
    }

}
