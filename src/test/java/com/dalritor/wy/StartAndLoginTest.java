package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalritor.wy.activity.GuideActivity;
import com.dalritor.wy.activity.LoginPropertyActivity;
import com.dalritor.wy.activity.ProHomeActivity;
import com.dalritor.wy.activity.SplashActivity;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue "The whole app compiles and starts": splash, guide, login, home, logout. */
public class StartAndLoginTest extends AppTestBase {

    private LoginPropertyActivity login(String user, String password) {
        LoginPropertyActivity a = Robolectric.buildActivity(LoginPropertyActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.pp_login_username)).setText(user);
        ((EditText) a.findViewById(R.id.pp_login_password)).setText(password);
        click(a, R.id.pp_login_submit);
        return a;
    }

    private ProHomeActivity home() {
        return next(login("13800000000", "123456"), ProHomeActivity.class);
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = next(splash, GuideActivity.class);
        click(guide, R.id.guide_btn_skip);
        assertEquals(false, SPUtils.get(guide, "is_first_login", true));
        next(guide, LoginPropertyActivity.class);
    }

    @Test
    public void staffLogsInAndReachesHome() {
        ProHomeActivity home = home();
        assertEquals("阳光物业", ((TextView) home.findViewById(R.id.titleText)).getText().toString());
        assertEquals("13800000000", CommUtils.getUsernameAndPassword().username);
    }

    @Test
    public void wrongPasswordShowsTheServersStatus() {
        LoginPropertyActivity a = login("13800000000", "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.status_username_error_138008), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        server.stop();
        LoginPropertyActivity a = login("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void laterStartLogsInWithSavedCredentials() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_first_login", false);
        CommUtils.saveUsernameAndPassword("13800000000", "123456");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), ProHomeActivity.class);

        CommUtils.saveUsernameAndPassword("13800000000", "000000");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginPropertyActivity.class);
    }

    @Test
    public void homeShowsBothTabs() {
        ProHomeActivity home = home();
        assertTrue(home.findViewById(R.id.pulltorefresh_gridview) != null);
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        TextView company = home.findViewById(R.id.pp_pc_edit_company_name);
        assertEquals("阳光物业服务有限公司", company.getText().toString());
        assertEquals("张明", ((TextView) home.findViewById(R.id.pp_pc_edit_user_name)).getText().toString());
        waitFor(() -> server.calls.contains("getAppVersionByProperty"));
    }

    @Test
    public void logoutClearsLoginAndBackTwiceExits() {
        ProHomeActivity home = home();
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        click(home, R.id.pp_pc_layout_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        LoginPropertyActivity login = next(home, LoginPropertyActivity.class);
        assertEquals("", ((EditText) login.findViewById(R.id.pp_login_password)).getText().toString());
        assertNull(CommUtils.getPropertyUserInfo(login));

        ProHomeActivity again = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }
}
