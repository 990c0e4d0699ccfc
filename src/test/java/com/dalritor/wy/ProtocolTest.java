package com.dalritor.wy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalritor.wy.application.CustomApplication;
import com.dalritor.wy.net.CopyOfNetworkHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app's own request path (3DES biz field, status codes) against the stand-in server. */
public class ProtocolTest extends AppTestBase {

    private final JSONObject[] answer = new JSONObject[1];

    private void login(Activity a, String password) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("login_name", "13800000000");
        jo.put("password", password);
        CustomApplication.HttpClient.networkHelper("login", jo, 1, false, new CopyOfNetworkHelper.HttpCallback() {
            public void onSuccess(JSONObject result, int code) {
                answer[0] = result;
            }

            public boolean onSucessData(JSONObject result, int code) {
                return false;
            }

            public boolean onFailure(int code) {
                return false;
            }
        }, a);
    }

    @Test
    public void loginAnswersStaffRoleOrAStatusToast() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        login(a, "123456");
        waitFor(() -> answer[0] != null);
        assertEquals("2", answer[0].getString("user_role"));

        login(a, "wrong1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.status_username_error_138008), ShadowToast.getTextOfLatestToast());
    }
}
