/*
 * Bundles a request URL, a JSONObject and a loopj AsyncHttpResponseHandler, and the constructor
 * resolves a path with no scheme against CommonURL.URL before storing it.
 */
package com.dalritor.wy.bean;

import com.dalritor.wy.net.CommonURL;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.json.JSONObject;

public class RequestURLAndParamsBean {
    public String url;
    public JSONObject jsonResponse ;
    public AsyncHttpResponseHandler mHandler;

    public RequestURLAndParamsBean(String urlStr, JSONObject json, AsyncHttpResponseHandler handler) {
        setUrl(urlStr);
        this.jsonResponse = json;
        this.mHandler = handler;

    }

    /**
     * A url containing "://" is kept as given, and anything else, e.g. "user/login", becomes
     * CommonURL.URL + "/" + "user/login", since File.separator is "/" on Android; a null url
     * throws NullPointerException at contains.
     */
    private void setUrl(String url) {
        if(url.contains("://")){
            this.url = url;
        }else {
            this.url = CommonURL.URL + File.separator + url;
        }
    }
}
