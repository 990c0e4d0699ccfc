package com.dalritor.wy.net;

import org.json.JSONObject;

public interface m {
    void onFailure(int statusCode);

    void onSuccess(JSONObject jsonObject, int statusCode);
}
