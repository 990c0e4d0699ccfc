/*
 * Drives the account screens end to end under Robolectric against the local server that
 * AppTestBase starts: password recovery by SMS code, multi-step staff registration, password
 * change, and the app update check. Each test acts like a user by typing into fields and clicking
 * or pressing views, then uses waitFor to wait on toasts, dialogs or started intents, because
 * server answers arrive off the main thread. Tests read server.db to check results and to fetch
 * the SMS code sent. They replace entries in server.handlers to get empty, slow or held answers,
 * and set nextPage to get a page that is not JSON. The seeded MOBILE user has the stored password
 * "123456".
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalritor.wy.activity.LoginPropertyActivity;
import com.dalritor.wy.activity.PasswordFinedActivity;
import com.dalritor.wy.activity.ProHomeActivity;
import com.dalritor.wy.activity.ProRegisterActivity;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.activity.SplashActivity;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.standin.StandInServer;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.SPUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: password recovery, registration, password change, app update. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Seeded user whose stored password the tests expect to be "123456" before any change.
     */
    private static final String MOBILE = "13800000000";

    /** Presses the code button as a finger does (its listeners act on ACTION_DOWN). */
    private static void press(Activity a, int id) {
        // dispatchTouchEvent reaches the view's touch listener, which performClick would skip; the
        // event has zero times and lies at (0, 0).
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private String sentCode(String mobile) {
        // The send request finishes asynchronously, so the code is read only once the server has
        // stored it under this mobile in messCodes.
        waitFor(() -> server.db.getAsJsonObject("messCodes").has(mobile));
        return server.db.getAsJsonObject("messCodes").get(mobile).getAsString();
    }

    private String password(String mobile) {
        // The stored value is compared with plain strings such as "123456", so what the server
        // keeps for this row is what the user typed.
        return StandInServer.str(server.find("users", "mobile", mobile), "password");
    }

    private void assertLoginRefused(String mobile, String password) {
        // A refusal shows the 138008 status toast, and no screen has been started from the login
        // screen.
        LoginPropertyActivity a = login(mobile, password);
        waitForToast(a.getString(R.string.status_username_error_138008));
        // getNextStartedActivity returns null only if the login screen started nothing, so a
        // refused login never reaches home.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginPropertyActivity login = Robolectric.buildActivity(LoginPropertyActivity.class).setup().get();
        click(login, R.id.pp_login_lose_password);
        // next checks that the started intent targets this class, then builds and sets up that
        // screen from the intent.
        PasswordFinedActivity a = next(login, PasswordFinedActivity.class);
        type(a, R.id.pw_finded_moblile, MOBILE);
        press(a, R.id.pw_finded_btn_verification_code);
        String code = sentCode(MOBILE);
        waitForToast("短信已发送，请注意查收！");
        // The button label turning into a countdown shows that resending is locked for now.
        waitFor(() -> text(a, R.id.pw_finded_btn_verification_code).endsWith("秒后重试"));

        type(a, R.id.pw_finded_verification_code, code);
        click(a, R.id.pw_finded_btn_next);
        // The second layout shows only after the server accepts the code, so this wait marks the
        // step change.
        waitFor(() -> a.findViewById(R.id.layout_second).isShown());
        type(a, R.id.pw_finded_pw, "abcdef");
        type(a, R.id.pw_finded_pw2, "abcdef");
        click(a, R.id.pw_finded_btn_save);
        // OK on the result dialog closes the recovery screen, which the next assertion checks.
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(a.isFinishing());

        // The old seed password must now fail and the new one must reach home.
        assertLoginRefused(MOBILE, "123456");
        next(login(MOBILE, "abcdef"), ProHomeActivity.class);
    }

    @Test
    public void recoveryRefusesUnknownMobileWrongCodeAndDifferentPasswords() throws InterruptedException {
        // The controller is kept so the screen's lifecycle can be ended by hand further down.
        ActivityController<PasswordFinedActivity> recovery = Robolectric.buildActivity(PasswordFinedActivity.class).setup();
        PasswordFinedActivity a = recovery.get();
        type(a, R.id.pw_finded_moblile, "13899999999");
        press(a, R.id.pw_finded_btn_verification_code);
        // A mobile with no user row gets the 138001 status toast, and no code is stored for it.
        waitForToast(a.getString(R.string.status_user_no_exist_138001));
        // the button waits out its countdown before it sends again
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);

        type(a, R.id.pw_finded_moblile, MOBILE);
        press(a, R.id.pw_finded_btn_verification_code);
        String code = sentCode(MOBILE);
        waitForToast("短信已发送，请注意查收！");
        // Flips the first digit so the typed code differs for sure: "482913" becomes "182913", and
        // "123456" becomes "223456".
        type(a, R.id.pw_finded_verification_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(a, R.id.pw_finded_btn_next);
        waitForToast(a.getString(R.string.status_verification_code_138006));
        // A rejected code leaves the first layout in view, so the user can type the code again.
        assertTrue(a.findViewById(R.id.layout_first).isShown());

        type(a, R.id.pw_finded_verification_code, code);
        click(a, R.id.pw_finded_btn_next);
        waitFor(() -> a.findViewById(R.id.layout_second).isShown());
        type(a, R.id.pw_finded_pw, "abcdef");
        type(a, R.id.pw_finded_pw2, "abcdeg");
        click(a, R.id.pw_finded_btn_save);
        // No waitFor is used because the mismatch toast is already shown when click returns.
        assertEquals("两次密码不一致，请重新输入密码", ShadowToast.getTextOfLatestToast());
        // spaces around a short password do not make up its length
        type(a, R.id.pw_finded_pw, "  abc  ");
        // "  abc  " is seven characters long but only three once trimmed, which is below six, so
        // the format toast appears.
        type(a, R.id.pw_finded_pw2, "  abc  ");
        click(a, R.id.pw_finded_btn_save);
        assertEquals("确认密码格式不对，请输入6 - 16位的密码", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the server, so the stored password is still the seed.
        assertEquals("123456", password(MOBILE));

        // closed during the code's countdown and opened again 3 s later, the button goes on 3 s further down
        int atClose = Integer.parseInt(text(a, R.id.pw_finded_btn_verification_code).replace("秒后重试", ""));
        // Ending this instance fully means the new screen below cannot take its count from this
        // one's views.
        recovery.pause().stop().destroy();
        Thread.sleep(3000); // the button reads the wall clock
        // Sleeping moved the wall clock and this call moves the looper clock, so both have gone
        // forward by the same 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        PasswordFinedActivity again = Robolectric.buildActivity(PasswordFinedActivity.class).setup().get();
        int left = Integer.parseInt(text(again, R.id.pw_finded_btn_verification_code).replace("秒后重试", ""));
        // The range allows about a second of tick rounding either way; if 57 showed at close, 53
        // to 55 pass.
        assertTrue(atClose + " then " + left, left >= atClose - 4 && left <= atClose - 2);
    }

    private SimpleBackActivity openUpdatePassword() {
        // home logs MOBILE in with the seed password. The tab click then shows the personal
        // centre, where the update-password row lives.
        ProHomeActivity home = home(MOBILE);
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        click(home, R.id.pp_pc_layout_update_password);
        return next(home, SimpleBackActivity.class);
    }

    private static void changePassword(Activity a, String oldPassword, String newPassword) {
        // The new password goes in twice, so only the old-password check can refuse the change.
        type(a, R.id.update_pw_old_password, oldPassword);
        type(a, R.id.update_pw_new_password, newPassword);
        type(a, R.id.update_pw_new_password_confirm, newPassword);
        click(a, R.id.update_pw_btn_submit);
    }

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() {
        SimpleBackActivity a = openUpdatePassword();
        changePassword(a, "123456", "abcdef");
        // OK on the success dialog logs the user out and starts the login screen, which next
        // checks.
        dialog().findViewById(R.id.btn_ok).performClick();
        next(a, LoginPropertyActivity.class);

        assertLoginRefused(MOBILE, "123456");
        next(login(MOBILE, "abcdef"), ProHomeActivity.class);
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        SimpleBackActivity a = openUpdatePassword();
        // The old password is wrong, so the server refuses and the toast for a failed change
        // appears.
        changePassword(a, "654321", "abcdef");
        waitForToast("密码修改失败，请重新修改");
        assertEquals("123456", password(MOBILE));

        // an answer that is not JSON (a proxy's page) fails the request
        server.nextPage = "<html>502 Bad Gateway</html>";
        // The old password is right this time, so the network-fail toast can come only from the
        // non-JSON page set on nextPage.
        changePassword(a, "123456", "abcdef");
        waitForToast(a.getString(R.string.network_request_fail));
    }

    @Test
    public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The folder sits inside the root the server serves at /files/, and its generated name
        // keeps runs apart.
        File dir = Files.createTempDirectory(ossRoot().toPath(), "apk").toFile();
        File apk = new File(dir, "wy.apk");
        // The file holds the three bytes "apk", so the installer's file can be compared with it at
        // the end.
        Files.write(apk.toPath(), "apk".getBytes());
        dir.deleteOnExit();
        // deleteOnExit deletes in reverse order of registration, so the file goes before its
        // folder, which must be empty to be deleted.
        apk.deleteOnExit();
        server.db.getAsJsonObject("appVersion").addProperty("app_new_version", "1.1");
        // The URL is a path under /files/ that maps to the file written above.
        server.db.getAsJsonObject("appVersion").addProperty("update_url", "/files/" + dir.getName() + "/wy.apk");

        ProHomeActivity home = home(MOBILE);
        // the home screen checks 1.5 s after it starts
        Dialog notice = dialog();
        // The notice must name version 1.1 and carry the change note.
        String msg = dialogText();
        assertTrue(msg, msg.startsWith("发现新版本 1.1") && msg.contains("修复已知问题"));
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        // The personal centre row shows the new-version label while the notice is still open.
        assertEquals("发现新版本", text(home, R.id.pc_tv_text));

        notice.findViewById(R.id.btn_ok).performClick();
        final Intent[] install = new Intent[1];
        // The download runs off the main thread, so the intent is polled for; the one-slot array
        // lets the lambda store it.
        waitFor(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The package-archive MIME type is what routes the intent to the system installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Reading the file at the intent's path proves the downloaded copy has the served bytes.
        assertEquals("apk", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
    }

    @Test
    public void latestVersionIsSaidSoAndAMissingPackageFails() {
        ProHomeActivity home = home(MOBILE);
        ((RadioButton) home.findViewById(R.id.pp_personal_center)).performClick();
        TextView row = home.findViewById(R.id.pc_tv_text);
        // The seeded version data is not newer, so the row label settles on the latest-version
        // text after the startup check.
        waitFor(() -> "已是最新版本".equals(row.getText().toString()));
        // A manual check says the same thing at once through a toast.
        click(home, R.id.pp_pc_layout_check_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        server.db.getAsJsonObject("appVersion").addProperty("app_new_version", "1.1");
        // The folder "none" is never created, so the download request fails.
        server.db.getAsJsonObject("appVersion").addProperty("update_url", "/files/none/wy.apk");
        // A fresh home screen runs the startup check again against the changed version data.
        home = Robolectric.buildActivity(ProHomeActivity.class).setup().get();
        dialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("新版本下载失败");
        // A failed download starts no installer.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The list of a list screen, once it holds items. */
    private static ListView list(Activity a, int id) {
        // getRefreshableView gives the inner ListView, and the wait covers the list's first
        // asynchronous load.
        ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        waitFor(() -> items(lv) > 0);
        return lv;
    }

    private static int items(ListView lv) {
        // Data rows only: for example, 5 rows holding 1 search header and 1 footer give 5 - 1 - 1
        // = 3.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The search box of the list's search header. */
    private static EditText searchBox(ListView lv) {
        for (int i = 0; i < lv.getHeaderViewsCount(); i++) {
            // Header positions come first in the adapter; the header that holds tv_search is the
            // search box.
            View box = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_search);
            if (box != null) {
                return (EditText) box;
            }
        }
        throw new AssertionError("no search header");
    }

    /** Step one: the user's name, mobile, password and SMS code, then Next. */
    private void fillStepOne(ProRegisterActivity reg, String mobile, String password2) {
        // Only the code request is sent here; each test types the SMS code and clicks Next itself.
        type(reg, R.id.pp_register_username, "赵六");
        type(reg, R.id.pp_register_mobile, mobile);
        type(reg, R.id.pp_register_password, "abcdef");
        type(reg, R.id.pp_register_confirm_password, password2);
        press(reg, R.id.pp_register_btn_verification_code);
    }

    /** The endpoint answers a search for this text a second late; the flag is set when it answers. */
    private AtomicBoolean slowSearch(String endpoint, String text) {
        // The current handler is kept so every request, delayed or not, is still answered by it.
        StandInServer.Handler h = server.handlers.get(endpoint);
        AtomicBoolean answered = new AtomicBoolean();
        server.handlers.put(endpoint, req -> {
            // Only a search whose decoded searchTxt equals this text is delayed; other searches
            // pass at once.
            if (text.equals(StandInServer.text(StandInServer.str(req, "searchTxt")))) {
                // wait on the server object releases its monitor for up to 1000 ms, which Java
                // allows only to a thread that holds that monitor.
                server.wait(1000); // leaves the server to the later search meanwhile
                answered.set(true);
            }
            return h.handle(req);
        });
        return answered;
    }

    private static boolean onStep(ProRegisterActivity reg, int step) {
        // The tab group's radio buttons stand for the steps in order from index 0, and the checked
        // one is the current step.
        return ((RadioButton) reg.processTabGroup.getChildAt(step)).isChecked();
    }

    @Test
    public void newStaffRegistersCompanyAndCommunityThenReachesHome() {
        ProRegisterActivity reg = Robolectric.buildActivity(ProRegisterActivity.class).setup().get();
        fillStepOne(reg, "13800000009", "abcdef");
        type(reg, R.id.pp_register_edit_verification_code, sentCode("13800000009"));
        waitForToast("短信已发送，请注意查收！");
        click(reg, R.id.pp_register_btn_next);
        // The province field is looked up again each time, because it exists and shows only once
        // step two is laid out.
        waitFor(() -> reg.findViewById(R.id.pp_perfect_province) != null && reg.findViewById(R.id.pp_perfect_province).isShown());
        JsonObject user = server.find("users", "mobile", "13800000009");
        // Next creates the user row, and its id is saved in SPUtils under
        // property_register_user_id for the later steps.
        assertEquals(StandInServer.str(user, "user_id"), SPUtils.get(reg, "property_register_user_id", ""));

        // an answer without provinces lists none and is not kept: the next visit asks again
        StandInServer.Handler regions = server.handlers.get("getOrgInfo");
        // An empty object has no province list, so the region screen shows no rows.
        server.handlers.put("getOrgInfo", req -> new JsonObject());
        click(reg, R.id.pp_perfect_province);
        SimpleBackActivity none = next(reg, SimpleBackActivity.class);
        // The call is waited for, then settle lets its answer be handled before the rows are
        // counted.
        waitFor(() -> server.calls.contains("getOrgInfo"));
        settle();
        assertEquals(0, items(((PullToRefreshListView) none.findViewById(R.id.ptrl_listview)).getRefreshableView()));
        none.finish();
        // The real handler is put back, so the next visit lists regions; that visit asks again
        // because nothing was kept.
        server.handlers.put("getOrgInfo", regions);

        // province -> city -> area -> company
        click(reg, R.id.pp_perfect_province);
        SimpleBackActivity province = next(reg, SimpleBackActivity.class);
        // Each level takes its first row, and the company picker is reached after the area.
        clickRow(list(province, R.id.ptrl_listview), 0);
        SimpleBackActivity city = next(province, SimpleBackActivity.class);
        clickRow(list(city, R.id.ptrl_listview), 0);
        SimpleBackActivity area = next(city, SimpleBackActivity.class);
        clickRow(list(area, R.id.ptrl_listview), 0);
        SimpleBackActivity company = next(area, SimpleBackActivity.class);
        ListView companies = list(company, R.id.pp_prefect_select_property);
        // the answer to an earlier keyword, coming after the later one's, changes nothing
        AtomicBoolean late = slowSearch("searchProperty", "阳光");
        searchBox(companies).setText("阳光");
        searchBox(companies).setText("新星");
        // Both answers must be in: the empty result for the later keyword, and the delayed one for
        // the earlier keyword.
        waitFor(() -> items(companies) == 0 && late.get());
        settle();
        // The late answer for the earlier keyword did not refill the list.
        assertEquals(0, items(companies));
        type(company, R.id.pp_perfect_edit_company_name, "新星物业");
        // The save answer is held, so the name edit below happens while the request is on its way.
        CountDownLatch saving = held("savePropertyInfo");
        click(company, R.id.pp_perfect_btn_save);
        // a name typed while the save is on its way is not the one taken
        type(company, R.id.pp_perfect_edit_company_name, "新星物业二");
        saving.countDown();
        // the company page brings the registration (singleTask) back to the front
        waitFor(company::isFinishing);
        // The company page's last started intent targets the registration screen.
        assertEquals(ProRegisterActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
        // The region names and the company name come back as sent at save time, not as edited
        // afterwards.
        assertEquals("浙江省 杭州市 西湖区 新星物业", text(reg, R.id.pp_perfect_province) + " " + text(reg, R.id.pp_perfect_city)
                + " " + text(reg, R.id.pp_perfect_area) + " " + text(reg, R.id.pp_perfect_property_company));
        type(reg, R.id.pp_perfect_company_address, "杭州市西湖区天目山路1号");
        type(reg, R.id.pp_perfect_tel, "057188889999");
        click(reg, R.id.pp_perfect_btn_next);
        waitFor(() -> onStep(reg, 2) && reg.findViewById(R.id.pp_perfect_vallage_name).isShown());
        // The company row is looked up with the name encoded by CommUtils.encode, matching how it
        // is stored.
        JsonObject property = server.find("propertyList", "property_company_name", CommUtils.encode("新星物业"));
        // The saved row carries the chosen area's code and the typed phone as customer_mobile.
        assertEquals("330106 057188889999", StandInServer.str(property, "area_code") + " " + StandInServer.str(property, "customer_mobile"));

        // community
        click(reg, R.id.pp_perfect_vallage_name);
        SimpleBackActivity vallage = next(reg, SimpleBackActivity.class);
        ListView vallages = list(vallage, R.id.pp_prefect_select_property);
        AtomicBoolean lateVallage = slowSearch("searchVallage", "阳光");
        searchBox(vallages).setText("阳光");
        searchBox(vallages).setText("翠湖");
        // The later keyword "翠湖" matches exactly one community, and the delayed answer for "阳光"
        // must also have arrived.
        waitFor(() -> items(vallages) == 1 && lateVallage.get());
        settle();
        // The first data row sits right after the header rows, hence the getHeaderViewsCount
        // position.
        assertEquals("翠湖苑", ((VallageInfo) vallages.getItemAtPosition(vallages.getHeaderViewsCount())).vallage_name);
        type(vallage, R.id.pp_perfect_edit_company_name, "新星小区");
        CountDownLatch savingVallage = held("saveVallage");
        click(vallage, R.id.pp_perfect_btn_save);
        type(vallage, R.id.pp_perfect_edit_company_name, "新星小区二");
        savingVallage.countDown();
        waitFor(vallage::isFinishing);
        // As with the company, the name shown is the one sent when save was clicked.
        assertEquals("新星小区", text(reg, R.id.pp_perfect_vallage_name));
        type(reg, R.id.pp_perfect_vallage_address, "杭州市西湖区天目山路2号");
        type(reg, R.id.pp_perfect_vallage_tel, "13900000009");
        click(reg, R.id.pp_perfect_vallage_submit);
        waitFor(() -> onStep(reg, 3));
        // The last step is shown, and the registered user's is_preferce_info field reads "0".
        assertEquals("0", StandInServer.str(user, "is_preferce_info"));

        ProHomeActivity home = next(login("13800000009", "abcdef"), ProHomeActivity.class);
        // Login now reaches home, whose title is the new company's name.
        assertEquals("新星物业", text(home, R.id.titleText));
    }

    @Test
    public void registrationRefusesKnownMobileWrongCodeDifferentPasswordsAndNoCompany() {
        ProRegisterActivity reg = Robolectric.buildActivity(ProRegisterActivity.class).setup().get();
        fillStepOne(reg, MOBILE, "abcdef");
        // An existing mobile gets the 138002 status toast.
        waitForToast(reg.getString(R.string.status_user_existed_138002));
        // Moves the looper past the code button's countdown so the button can send again.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);

        fillStepOne(reg, "13800000009", "abcdeg");
        String code = sentCode("13800000009");
        waitForToast("短信已发送，请注意查收！");
        type(reg, R.id.pp_register_edit_verification_code, code);
        click(reg, R.id.pp_register_btn_next);
        // The password mismatch is caught before any code check and shows at once.
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.pp_register_confirm_password, "abcdef");
        type(reg, R.id.pp_register_edit_verification_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(reg, R.id.pp_register_btn_next);
        waitForToast(reg.getString(R.string.status_verification_code_138006));
        // A wrong code leaves no user row for this mobile.
        assertNull(server.find("users", "mobile", "13800000009"));

        type(reg, R.id.pp_register_edit_verification_code, code);
        click(reg, R.id.pp_register_btn_next);
        waitFor(() -> onStep(reg, 1) && reg.findViewById(R.id.pp_perfect_btn_next).isShown());
        click(reg, R.id.pp_perfect_btn_next);
        // Step two will not go on without a chosen company.
        assertEquals("请选择您的物业公司", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteProfileIsSentToStepTwoFromLoginAndSplash() {
        // This seeded user's profile is unfinished, so login sends them to registration and marks
        // the origin in key1.
        ProRegisterActivity reg = next(login("13800000002", "123456"), ProRegisterActivity.class);
        assertEquals("LoginActivity", reg.getIntent().getStringExtra("key1"));
        assertTrue(onStep(reg, 1) && reg.findViewById(R.id.pp_perfect_province).isShown());
        // The registration flow gets the user's id "3" from the login flow through SPUtils.
        assertEquals("3", SPUtils.get(reg, "property_register_user_id", ""));

        SPUtils.put(RuntimeEnvironment.getApplication(), "is_first_login", false);
        // With is_first_login stored as false, the splash screen also starts the registration,
        // opened at step two.
        reg = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), ProRegisterActivity.class);
        assertTrue(onStep(reg, 1) && reg.findViewById(R.id.pp_perfect_province).isShown());
    }

    /** The folder the stand-in server serves at /files/. */
    private static File ossRoot() {
        // oss.root overrides the default folder "oss" under the system temp folder; mkdirs makes
        // it exist before temp folders are created inside it.
        File root = new File(System.getProperty("oss.root", new File(System.getProperty("java.io.tmpdir"), "oss").getPath()));
        root.mkdirs();
        return root;
    }
}
