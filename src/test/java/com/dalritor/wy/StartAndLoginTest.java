/*
 * Walks the app from start through login to home and logout with Robolectric. On a first start the
 * splash leads to the guide. Once is_first_login is saved as false, it leads to home or to login,
 * depending on whether the saved credentials log in. Tests use the shared server's calls list to
 * prove that a refused input sent no request, and its nextPage to feed the login one non-JSON
 * answer.
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.dalritor.wy.activity.GuideActivity;
import com.dalritor.wy.activity.LoginPropertyActivity;
import com.dalritor.wy.activity.ProHomeActivity;
import com.dalritor.wy.activity.SplashActivity;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue "The whole app compiles and starts": splash, guide, login, home, logout. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = next(splash, GuideActivity.class);
        click(guide, R.id.guide_btn_skip);
        // SPUtils.get's third argument, true, is the default, used when nothing was saved, so
        // false here proves the skip stored the flag.
        assertEquals(false, SPUtils.get(guide, "is_first_login", true));
        next(guide, LoginPropertyActivity.class);
    }

    @Test
    public void staffLogsInAndReachesHome() {
        ProHomeActivity home = home("13800000000");
        assertEquals("阳光物业", text(home, R.id.titleText));
        assertEquals("13800000000", CommUtils.getUsernameAndPassword().username);
    }

    @Test
    public void wrongPasswordShowsTheServersStatusAndAnEmptyFieldSendsNothing() {
        LoginPropertyActivity a = login("13800000000", "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The wrong password brings back a status code, and the toast is the app string tied to
        // that code; no activity is started.
        assertEquals(a.getString(R.string.status_username_error_138008), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The call count is taken before the empty-password attempt, so an unchanged count proves
        // no request was sent.
        int calls = server.calls.size();
        LoginPropertyActivity empty = login("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs queued work first, so a request the click posted would have
        // been counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(calls, server.calls.size());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // an answer that is not JSON (a proxy's page) fails the login
        server.nextPage = "<html>502 Bad Gateway</html>";
        LoginPropertyActivity proxied = login("13800000000", "123456");
        waitForToast(proxied.getString(R.string.network_request_fail));
        assertNull(shadowOf(proxied).getNextStartedActivity());
    }

    @Test
    public void laterStartLogsInWithSavedCredentials() {
        // With the first start marked done, the splash skips the guide and logs in with the saved
        // credentials straight to home.
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_first_login", false);
        CommUtils.saveUsernameAndPassword("13800000000", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, ProHomeActivity.class);
        assertTrue(splash.isFinishing());

        // With a wrong saved password, the splash falls back to the login page.
        CommUtils.saveUsernameAndPassword("13800000000", "000000");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginPropertyActivity.class);
    }

    @Test
    public void homeShowsBothTabs() {
        ProHomeActivity home = home("13800000000");
        assertTrue(home.findViewById(R.id.pulltorefresh_gridview) != null);
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        assertEquals("阳光物业服务有限公司", text(home, R.id.pp_pc_edit_company_name));
        assertEquals("张明", text(home, R.id.pp_pc_edit_user_name));
        // Opening the personal centre leads to an app version request, which is awaited through
        // the server's call log.
        waitFor(() -> server.calls.contains("getAppVersionByProperty"));
    }

    @Test
    public void logoutClearsLoginAndBackTwiceExits() {
        ProHomeActivity home = home("13800000000");
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        click(home, R.id.pp_pc_layout_exit);
        dialog().findViewById(R.id.btn_ok).performClick();
        LoginPropertyActivity login = next(home, LoginPropertyActivity.class);
        // Confirming logout leaves the password field empty and the saved user info reading back
        // as null.
        assertEquals("", text(login, R.id.pp_login_password));
        assertNull(CommUtils.getPropertyUserInfo(login));

        ProHomeActivity again = home("13800000000");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // One back press leaves home open; only the second one finishes it.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }
}
