package com.dalritor.wy.net;

import org.json.JSONObject;

public interface d {

    boolean onFailure(int statusCode);

    void onSuccess(JSONObject jsonObject, int statusCode);

    boolean onSucessData(JSONObject jsonObject, int requestCode);
}
