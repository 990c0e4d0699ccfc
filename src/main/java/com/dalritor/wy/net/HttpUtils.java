/*
 * Static wrappers around one shared AsyncHttpClient with a 10 second timeout, separate from the
 * client in CopyOfNetworkHelper. Plain get and post call it at once, while the delayed variants
 * queue the call on a Handler of the calling thread. postWithBeforeAndAfter and postWithNetCheck
 * both forward to postWithNetCheckDelay with zero delay.
 */
package com.dalritor.wy.net;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 *
 * 网络请求工具类
 *
 */
public class HttpUtils {
	static AsyncHttpClient httpClient = new AsyncHttpClient();
	
	static {
		httpClient.setTimeout(10000);
	}
	
	
	public static void get(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		httpClient.get(url, params, responseHandler);
	}
	
	
	public static void post(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		httpClient.post(url, params, responseHandler);
	}
	
	
	public static void cancelRequests(Context cxt, boolean mayInterruptIfRunning) {
		httpClient.cancelRequests(cxt, mayInterruptIfRunning);
	}
	
	
	public static void postWithBeforeAndAfter(final String url,
			final RequestParams params, final StuTextHttpResponseHandler handler) {
		
		postWithNetCheckDelay(url, params, handler, 0);
		
	}
	
	
	public static void postWithNetCheck(final String url,
			final RequestParams params, final StuTextHttpResponseHandler handler) {
		
		
		postWithNetCheckDelay(url, params, handler, 0);
		
	}
	
	
	public static void postWithNetCheckDelay(final String url,
			final RequestParams params, final StuTextHttpResponseHandler handler,
			long delayMillis) {
		
			// new Handler() needs a Looper on the calling thread; even with a delay of 0, the POST
			// waits until the current message is handled.
			new Handler().postDelayed(new Runnable() {
				
				public void run() {
					httpClient.post(url, params, handler);
				}
			}, delayMillis);
		
	}
	
	
	public static void getWithNetCheckDelay(final String url,
			final StuTextHttpResponseHandler handler, long delayMillis) {
		
			new Handler().postDelayed(new Runnable() {
				
				public void run() {
					// Passes null params, so any query must already be part of url.
					httpClient.get(url, null, handler);
				}
			}, delayMillis);
		
	}
	
	
}
