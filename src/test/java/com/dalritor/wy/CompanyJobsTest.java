/*
 * Drives the company and community screens end to end under Robolectric, logging in either as an
 * account whose edits the server accepts or as one that may only read. Each test follows the same
 * path: autoLogin saves credentials so the login screen goes on to the home screen, open taps a
 * home-grid tile, and the helpers from AppTestBase wait for loads and step into each screen the
 * app starts. A successful edit is checked twice, once on screen and once on the server's stored
 * record through server.find. A refusal is checked by the latest toast together with the missing
 * entry in server.calls. The row counts asserted, such as two staff rows for the admin and one for
 * the reader, depend on the records the server starts with.
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dalritor.wy.activity.LoginPropertyActivity;
import com.dalritor.wy.activity.ProHomeActivity;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.bean.NotificationInfo;
import com.dalritor.wy.bean.PropertyAptitudeInfo;
import com.dalritor.wy.bean.PropertyServicePersonalInfo;
import com.dalritor.wy.bean.PublicFacilityInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.bean.VallageInfo;
import com.dalritor.wy.fragment.BaseListFragment;
import com.dalritor.wy.fragment.MainPropertyServiceFragment;
import com.dalritor.wy.standin.StandInServer;
import com.dalritor.wy.utils.CommUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue "Company and community jobs": company details, service staff, qualifications, public
 * facilities, community info and notices, each from its tile on the home grid.
 */
public class CompanyJobsTest extends AppTestBase {

    /**
     * Mobile of the account the tests use for every add, edit and delete that is expected to
     * succeed.
     */
    private static final String ADMIN = "13800000000";
    /** is_operation "0": may only read. */
    private static final String READER = "13800000001";
    /**
     * Exact toast text expected whenever the reader account taps edit or add; any change to the
     * app's wording breaks these assertions.
     */
    private static final String REFUSED = "您没有操作权限，请联系您的管理员";

    /** The login screen logs in by itself with the saved mobile and password, as after an earlier login. */
    private ProHomeActivity autoLogin(String mobile) {
        // The credentials must be saved before the login screen is built, because it reads them
        // during setup and then logs in without any typing.
        CommUtils.saveUsernameAndPassword(mobile, "123456");
        // setup() takes the login activity through create, start and resume; next is given that
        // screen and ProHomeActivity, the class of the screen the login should lead to.
        return next(Robolectric.buildActivity(LoginPropertyActivity.class).setup().get(), ProHomeActivity.class);
    }

    /** Taps the home grid's tile and follows to the screen it opens. */
    private static SimpleBackActivity open(ProHomeActivity home, int tag) {
        return tile(home, tag, SimpleBackActivity.class);
    }

    /**
     * Text fields are compared through StandInServer.text, while ids and flags elsewhere are
     * compared as raw str values.
     */
    private static String stored(JsonObject record, String key) {
        return StandInServer.text(StandInServer.str(record, key));
    }

    // ------------------------------------------------------------ 1. company details

    @Test
    public void companyDetailsAreShownThenEditedAndSaved() {
        ProHomeActivity home = autoLogin(ADMIN);
        SimpleBackActivity a = open(home, MainPropertyServiceFragment.property_detail_info);
        // The field is empty until the detail request answers, hence the polling; it then starts
        // disabled because the screen opens in view mode.
        waitFor(() -> "陈建国".equals(text(a, R.id.pp_property_detail_business_entity)));
        assertEquals("500万元", text(a, R.id.pp_property_detail_registered_capital));
        assertFalse(a.findViewById(R.id.pp_property_detail_business_entity).isEnabled());

        // One button serves both modes: the first tap unlocks the fields and relabels the button,
        // the second tap sends the update.
        click(a, R.id.pp_property_detail_btn_edit);
        assertTrue(a.findViewById(R.id.pp_property_detail_business_entity).isEnabled());
        assertEquals("保存", text(a, R.id.pp_property_detail_btn_edit));
        type(a, R.id.pp_property_detail_business_entity, "王建军");
        // This value contains '+', and the reopened screen below must show it exactly as typed.
        type(a, R.id.pp_property_detail_company_registration_no, "330100000012345+01");
        click(a, R.id.pp_property_detail_btn_edit);
        // The label going back to the edit text means the save finished and the screen returned to
        // view mode; only after that is the stored record read.
        waitFor(() -> "编辑".equals(text(a, R.id.pp_property_detail_btn_edit)));
        assertFalse(a.findViewById(R.id.pp_property_detail_business_entity).isEnabled());
        assertEquals("王建军", stored(server.find("propertyList", "property_id", "1"), "legal_person"));

        // Opening the tile again builds a new screen, so these values come from the server and not
        // from the fields just edited.
        SimpleBackActivity again = open(home, MainPropertyServiceFragment.property_detail_info);
        waitFor(() -> "王建军".equals(text(again, R.id.pp_property_detail_business_entity)));
        assertEquals("330100000012345+01", text(again, R.id.pp_property_detail_company_registration_no));
        // A field that was not touched must keep its stored value after the update.
        assertEquals("阳光物业服务有限公司", stored(server.find("propertyList", "property_id", "1"), "property_company_name"));
    }

    @Test
    public void companyDetailsStayReadOnlyForAReader() {
        SimpleBackActivity a = open(autoLogin(READER), MainPropertyServiceFragment.property_detail_info);
        waitFor(() -> "陈建国".equals(text(a, R.id.pp_property_detail_business_entity)));
        click(a, R.id.pp_property_detail_btn_edit);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", text(a, R.id.pp_property_detail_btn_edit));
        // The label is unchanged and no update call was recorded, so the refusal happens before
        // any request is sent.
        assertFalse(server.calls.contains("updatePropertyInfo"));
    }

    // ------------------------------------------------------------ 2. service staff

    @Test
    public void staffAreListedAddedEditedAndDeleted() {
        SimpleBackActivity list = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_service_personal);
        View root = page(list).getView();
        // The admin's list starts with two rows; the add below brings it to three and the delete
        // at the end brings it back to two.
        waitFor(() -> rows(root).size() == 2);

        // rightContainer is the title bar's corner button; on this list it opens the add form.
        click(list, R.id.rightContainer);
        SimpleBackActivity add = next(list, SimpleBackActivity.class);
        // The community spinner starts on the first community, whose id 1 is expected on the saved
        // record.
        assertEquals("阳光花园", ((VallageInfo) ((Spinner) add.findViewById(R.id.pp_psp_spn_vallage)).getSelectedItem()).vallage_name);
        type(add, R.id.pp_psp_personal_name, "孔亮");
        ((RadioButton) add.findViewById(R.id.pp_psp_sex_woman)).setChecked(true);
        // With the woman button checked, the record must store user_sex 2, as asserted after the
        // save.
        type(add, R.id.pp_psp_property_position, "客服");
        type(add, R.id.pp_psp_mobile, "13700000003");
        type(add, R.id.pp_psp_property_age, "28");
        type(add, R.id.pp_psp_id_card, "33010619970101123X");
        type(add, R.id.pp_psp_address, "文三路 120 号");
        ((CheckBox) add.findViewById(R.id.pp_psp_user_is_login)).setChecked(true);
        // The ticked login box must be stored as vallage_user_is_login 1, while
        // vallage_user_is_operation is still expected to be 0.
        click(add, R.id.pp_psp_save);
        waitForToast("增加服务人员成功");
        // The form closes itself after a successful save, and the list already on screen reloads
        // to three rows without being reopened.
        assertTrue(add.isFinishing());
        waitFor(() -> rows(root).size() == 3);
        JsonObject added = server.find("vallageUserInfo", "vallage_user_mobile", "13700000003");
        assertEquals("文三路 120 号", stored(added, "vallage_user_address"));
        assertEquals("1", StandInServer.str(added, "vallage_id"));
        assertEquals("2", StandInServer.str(added, "user_sex"));
        assertEquals("1", StandInServer.str(added, "vallage_user_is_login"));
        assertEquals("0", StandInServer.str(added, "vallage_user_is_operation"));

        // The first row's object is kept so the wait below can spot the reload by identity, since
        // a reloaded list holds new objects even where values are the same.
        PropertyServicePersonalInfo first = CompanyJobsTest.<PropertyServicePersonalInfo>rows(root).get(0);
        ListView lv = list(root);
        // The first data row is built at the header count, because header views take the first
        // adapter positions; then its edit area is tapped.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.pp_psp_layout_edit).performClick();
        SimpleBackActivity edit = next(list, SimpleBackActivity.class);
        assertEquals("钱伟", text(edit, R.id.pp_psp_personal_name));
        assertEquals("阳光花园", text(edit, R.id.pp_psp_text_vallage));
        type(edit, R.id.pp_psp_property_position, "保安+保洁 主管");
        click(edit, R.id.pp_psp_save);
        waitForToast("修改信息成功");
        // Waiting on identity, not on a value, makes sure the list has really been reloaded before
        // the row view is rebuilt.
        waitFor(() -> rows(root).get(0) != first);
        assertEquals("保安+保洁 主管", stored(server.find("vallageUserInfo", "vallage_user_id", "1"), "vallage_user_job"));
        // A newly built row view shows the reloaded job text, confirming that the list uses the
        // fresh data.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("保安+保洁 主管", text(row, R.id.pp_psp_postion));

        // The same edit area opens the form again, and this time it is used to delete; afterwards
        // the record with id 1 must be gone from the server.
        row.findViewById(R.id.pp_psp_layout_edit).performClick();
        SimpleBackActivity delete = next(list, SimpleBackActivity.class);
        click(delete, R.id.pp_psp_delete);
        waitForToast("删除信息成功");
        waitFor(() -> rows(root).size() == 2);
        assertNull(server.find("vallageUserInfo", "vallage_user_id", "1"));
    }

    @Test
    public void staffFormsRefuseEmptyFieldsBadNumbersAndReaders() {
        SimpleBackActivity list = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_service_personal);
        click(list, R.id.rightContainer);
        SimpleBackActivity add = next(list, SimpleBackActivity.class);
        // Fields are checked in a fixed order, and the first failure stops the save; with
        // everything empty the name is reported.
        click(add, R.id.pp_psp_save);
        assertEquals("请输入物业服务人员姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.pp_psp_personal_name, "孔亮");
        type(add, R.id.pp_psp_property_position, "客服");
        type(add, R.id.pp_psp_mobile, "12345");
        type(add, R.id.pp_psp_property_age, "28");
        type(add, R.id.pp_psp_id_card, "3301");
        type(add, R.id.pp_psp_address, "文三路");
        // Both the mobile 12345 and the ID 3301 are invalid, yet the ID message is the one shown,
        // so the ID card is checked before the mobile.
        click(add, R.id.pp_psp_save);
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Eighteen digits let the ID pass, which leaves the short mobile to fail next.
        type(add, R.id.pp_psp_id_card, "330106199701011234");
        click(add, R.id.pp_psp_save);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // An always-true wait gives any queued work a chance to run before server.calls is checked
        // for the add request.
        waitFor(() -> true);
        assertFalse(server.calls.contains("addVallageUserInfo"));

        // Logging in again as the reader replaces the session; this account sees one staff row.
        SimpleBackActivity readerList = open(autoLogin(READER), MainPropertyServiceFragment.property_service_personal);
        View root = page(readerList).getView();
        waitFor(() -> rows(root).size() == 1);
        click(readerList, R.id.rightContainer);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        ListView lv = list(root);
        // Both the corner button and a row's edit area give the same refusal, and no activity is
        // started.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.pp_psp_layout_edit).performClick();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(readerList).getNextStartedActivity());
    }

    // ------------------------------------------------------------ 6. notices

    /** The notice list page of one tab (0 community, 1 government, 2 system). */
    private static View tab(SimpleBackActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(position);
        // Moving the pager first makes it create that tab's fragment, which the FragmentManager
        // overload of tab then finds in the page fragment's child manager.
        return tab(page(a).getChildFragmentManager(), position).getView();
    }

    /** The view of the pager's page at this position (FragmentPagerAdapter's tag), null before it is made. */
    private static View pageView(FragmentManager fm, ViewPager pager, int position) {
        // FragmentPagerAdapter tags each page with the pager id and position, so pager id 42 at
        // position 1 gives "android:switcher:42:1"; if no fragment has the tag, the page has not
        // been created yet.
        Fragment f = fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return f == null ? null : f.getView();
    }

    /** What releasing a pull-down does: the tab's list shows it refreshes and its fragment refreshes. */
    private static PullToRefreshListView pullDown(FragmentManager fm, int position) {
        Fragment f = tab(fm, position);
        PullToRefreshListView list = f.getView().findViewById(R.id.listview);
        // The list is returned so that callers can wait for isRefreshing to clear, which shows
        // this tab's load has finished.
        list.setRefreshing(false);
        ((BaseListFragment<?>) f).onRefresh();
        return list;
    }

    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(root)) {
            out.add(((NotificationInfo) o).mess_title);
        }
        return out;
    }

    @Test
    public void noticesAreListedByTabShownAndAdded() {
        SimpleBackActivity a = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_property_notice);
        View community = tab(a, 0);
        // Each tab loads its own list: the community tab has two notices, and the government and
        // system tabs have one each.
        waitFor(() -> titles(community).size() == 2);
        assertEquals("消防演练", titles(community).get(0));
        View government = tab(a, 1);
        waitFor(() -> titles(government).size() == 1);
        assertEquals("垃圾分类新规", titles(government).get(0));
        View system = tab(a, 2);
        waitFor(() -> titles(system).size() == 1);
        assertEquals("系统升级", titles(system).get(0));
        // beside the first tab the add button is gone, and leaves nothing in the corner to tap
        View corner = a.findViewById(R.id.rightContainer);
        // The width only drops to zero after the next layout pass, so it is polled rather than
        // read once.
        waitFor(() -> corner.getWidth() == 0);
        // pulling down two tabs at once refreshes both; a tab left while it refreshes refreshes again on return
        FragmentManager tabs = page(a).getChildFragmentManager();
        // Both pulls start before either one finishes, so two tabs' loads are in flight together
        // and each list must clear its own refreshing state.
        PullToRefreshListView systemList = pullDown(tabs, 2);
        PullToRefreshListView governmentList = pullDown(tabs, 1);
        waitFor(() -> !systemList.isRefreshing() && !governmentList.isRefreshing());
        // The count is taken before a refresh that is then left by switching to the first tab; the
        // count rising shows that refresh still reached the server.
        int calls = server.calls.size();
        pullDown(tabs, 2);
        tab(a, 0);
        waitFor(() -> server.calls.size() > calls);
        settle();
        // Back on the system tab a new pull-down must finish, so the refresh that was left earlier
        // cannot keep the tab stuck in refreshing.
        tab(a, 2);
        PullToRefreshListView systemAgain = pullDown(tabs, 2);
        waitFor(() -> !systemAgain.isRefreshing());

        View back = tab(a, 0);
        // Row position 1 of the community tab opens the notice whose title the detail screen shows
        // below.
        clickRow(list(back), 1);
        SimpleBackActivity detail = next(a, SimpleBackActivity.class);
        assertEquals("停水通知", text(detail, R.id.tv_message_detail_title));
        assertTrue(text(detail, R.id.tv_message_detail_content).startsWith("3月10日"));

        // The add button works again because the current tab is the first one.
        click(a, R.id.rightContainer);
        SimpleBackActivity add = next(a, SimpleBackActivity.class);
        ((Spinner) add.findViewById(R.id.pp_property_notice_vallage)).setSelection(1);
        // Selection 1 is the second community, and the saved notice must carry vallage_id 2.
        type(add, R.id.pp_property_notice_title, "电梯保养");
        type(add, R.id.pp_property_notice_describe, "明天上午 A座电梯保养，暂停使用。");
        click(add, R.id.pp_property_notice_save);
        waitForToast("发布通知成功");
        assertTrue(add.isFinishing());
        waitFor(() -> titles(back).size() == 3);
        // List titles are decoded with CommUtils.decode before comparing; the new notice appears
        // first in the list.
        assertEquals("电梯保养", CommUtils.decode(titles(back).get(0)));
        // The new notice is looked up by the id it is expected to receive, 5.
        JsonObject saved = server.find("messInfo", "mess_id", "5");
        assertEquals("2", StandInServer.str(saved, "vallage_id"));
        assertEquals("明天上午 A座电梯保养，暂停使用。", stored(saved, "mess_content"));
    }

    @Test
    public void noticeFormRefusesEmptyFieldsAndReaders() {
        SimpleBackActivity a = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_property_notice);
        click(a, R.id.rightContainer);
        SimpleBackActivity add = next(a, SimpleBackActivity.class);
        // The title is checked before the content, and each empty field stops the save with its
        // own toast.
        click(add, R.id.pp_property_notice_save);
        assertEquals("请填写通知标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.pp_property_notice_title, "电梯保养");
        click(add, R.id.pp_property_notice_save);
        assertEquals("请填写通知内容", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertFalse(server.calls.contains("saveNotice"));

        SimpleBackActivity reader = open(autoLogin(READER), MainPropertyServiceFragment.property_property_notice);
        // The reader's community tab shows one notice, against the admin's two.
        waitFor(() -> titles(tab(reader, 0)).size() == 1);
        click(reader, R.id.rightContainer);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    /** Fills a field of the form and saves it (toasts shown before are forgotten). */
    private static void save(SimpleBackPage form, int field, int save) {
        // Resetting first means the toast read afterwards comes from this save and not from an
        // earlier screen.
        ShadowToast.reset();
        // The form page is built as its own screen, with null as the second argument, instead of
        // being opened from a list tile.
        SimpleBackActivity a = screen(form, null).setup().get();
        type(a, field, "电梯保养");
        click(a, save);
    }

    @Test
    public void formsAskAUserWithoutACommunityForOne() {
        // The stored user's vallage_id is blanked before logging in, so the session has no
        // community and each form must ask for one.
        server.find("users", "mobile", ADMIN).addProperty("vallage_id", "");
        autoLogin(ADMIN);
        // Each form gives the same community prompt even though its other fields are empty, so the
        // community check runs before those field checks.
        save(SimpleBackPage.PROPERTY_PROPERTY_NOTICE_ADD, R.id.pp_property_notice_title, R.id.pp_property_notice_save);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        save(SimpleBackPage.PROPERTY_PUBLIC_FACILITYE_ADD, R.id.pp_public_facility_name, R.id.pp_public_facility_save);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        save(SimpleBackPage.PROPERTY_SERVICE_PERSONAL_ADD, R.id.pp_psp_personal_name, R.id.pp_psp_save);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ 5. community info

    /** The community page the pager shows at this position. */
    private static View community(SimpleBackActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.pp_property_vallage_viewpager);
        // Community pages are fragments of the activity's own manager, unlike the notice tabs,
        // which live in the page fragment's child manager.
        return pageView(a.getSupportFragmentManager(), pager, position);
    }

    @Test
    public void communitiesArePagedAndEditedKeepingTheCommittee() {
        SimpleBackActivity a = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_vallage_info);
        ViewPager pager = a.findViewById(R.id.pp_property_vallage_viewpager);
        // The admin has two communities, one pager page each; pages are created only when needed,
        // hence the wait for the first page's view.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        waitFor(() -> community(a, 0) != null);
        assertEquals("阳光花园", text(community(a, 0), R.id.pp_vallage_name));
        pager.setCurrentItem(1);
        waitFor(() -> community(a, 1) != null);
        assertEquals("翠湖苑", text(community(a, 1), R.id.pp_vallage_name));
        // With two pages the page indicator must be visible.
        assertTrue(a.findViewById(R.id.pp_property_vallage__indicator).isShown());
        // Going back to the first page makes the edit form open for that community, as the name
        // check below shows.
        pager.setCurrentItem(0);

        click(a, R.id.rightContainer);
        SimpleBackActivity edit = next(a, SimpleBackActivity.class);
        // the list screen is stopped under the edit screen, and reloads there
        Instrumentation instrumentation = new Instrumentation();
        // Robolectric does not pause or stop the screen underneath when another starts, so this is
        // done by hand, as a device would do it.
        instrumentation.callActivityOnPause(a);
        instrumentation.callActivityOnStop(a);
        assertEquals("阳光花园", text(edit, R.id.pp_vallage_name));
        // The committee name is loaded into the form but never edited; it must survive the save,
        // as the stored record confirms.
        assertEquals("文三社区居委会", text(edit, R.id.pp_vallage_build_owc_name));
        type(edit, R.id.pp_vallage_address, "杭州市西湖区文三路 122 号");
        click(edit, R.id.pp_vallage_btn_save);
        waitForToast("成功修改小区信息");
        assertTrue(edit.isFinishing());
        // The reload must happen while the list screen is still stopped; the page view is looked
        // up again on every poll because it may be replaced.
        waitFor(() -> community(a, 0) != null && "杭州市西湖区文三路 122 号".equals(text(community(a, 0), R.id.pp_vallage_address)));
        // Restart, start and resume finish the lifecycle so the screen is left resumed.
        instrumentation.callActivityOnRestart(a);
        instrumentation.callActivityOnStart(a);
        instrumentation.callActivityOnResume(a);
        JsonObject saved = server.find("vallageList", "vallage_id", "1");
        assertEquals("文三社区居委会", stored(saved, "vallage_neighborhood_name"));
        // After an edit that only changes the address, the picture list still holds its single
        // entry.
        assertEquals(1, saved.getAsJsonArray("vallage_pic_path").size());
    }

    @Test
    public void communityFormRefusesEmptyNameAndReaders() {
        SimpleBackActivity a = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_vallage_info);
        ViewPager pager = a.findViewById(R.id.pp_property_vallage_viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        click(a, R.id.rightContainer);
        SimpleBackActivity edit = next(a, SimpleBackActivity.class);
        // Only the name is cleared, so the name check alone can refuse the save.
        type(edit, R.id.pp_vallage_name, "");
        click(edit, R.id.pp_vallage_btn_save);
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertFalse(server.calls.contains("updateVallageInfo"));

        SimpleBackActivity reader = open(autoLogin(READER), MainPropertyServiceFragment.property_vallage_info);
        ViewPager readerPager = reader.findViewById(R.id.pp_property_vallage_viewpager);
        // The reader has one community, so the pager has one page.
        waitFor(() -> readerPager.getAdapter().getCount() == 1);
        click(reader, R.id.rightContainer);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ 3. qualifications

    @Test
    public void qualificationsAreListedShownAndAddedWithoutPictures() {
        SimpleBackActivity list = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_aptitude);
        View root = page(list).getView();
        // The list starts with one qualification.
        waitFor(() -> rows(root).size() == 1);
        clickRow(list(root), 0);
        SimpleBackActivity detail = next(list, SimpleBackActivity.class);
        assertEquals("物业服务企业一级资质", text(detail, R.id.pp_pa_level));
        assertTrue(detail.findViewById(R.id.picture_show).isShown());
        // The detail page receives the row's object in its arguments under key1; its second
        // picture's large path must end with the expected file.
        PropertyAptitudeInfo shown = (PropertyAptitudeInfo) page(detail).getArguments().getSerializable("key1");
        assertTrue(shown.pic_path.get(1).max_pic_path.endsWith("/files/example-bucket/passport/n1-2.jpg"));

        click(list, R.id.rightContainer);
        SimpleBackActivity add = next(list, SimpleBackActivity.class);
        // The name is required first and the description second, each with its own toast.
        click(add, R.id.pp_property_aptitude_save);
        assertEquals("请填写资质名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.pp_property_aptitude_title, "ISO 9001 认证");
        click(add, R.id.pp_property_aptitude_save);
        assertEquals("请填写资质描述", ShadowToast.getTextOfLatestToast());
        type(add, R.id.pp_property_aptitude_describe, "质量管理体系认证 100%");
        click(add, R.id.pp_property_aptitude_save);
        waitForToast("增加物业资质成功");
        waitFor(() -> rows(root).size() == 2);
        JsonObject saved = server.find("vallageNaturlInfo", "id", "2");
        assertEquals("ISO 9001 认证", stored(saved, "vallage_naturl_name"));
        assertEquals("质量管理体系认证 100%", stored(saved, "vallage_naturl_detail"));
        // Saved without any picture, the record holds an empty pic_path array, not a missing
        // field.
        assertEquals(0, saved.getAsJsonArray("pic_path").size());

        SimpleBackActivity reader = open(autoLogin(READER), MainPropertyServiceFragment.property_aptitude);
        // The reader taps the corner button without waiting for the list, so the refusal does not
        // depend on loaded rows.
        click(reader, R.id.rightContainer);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ 4. public facilities

    @Test
    public void facilitiesAreListedShownAndAdded() {
        SimpleBackActivity list = open(autoLogin(ADMIN), MainPropertyServiceFragment.property_public_facility);
        View root = page(list).getView();
        // The list starts with one facility.
        waitFor(() -> rows(root).size() == 1);
        clickRow(list(root), 0);
        SimpleBackActivity detail = next(list, SimpleBackActivity.class);
        assertEquals("小区中心的花园，配有健身器材。", text(detail, R.id.pp_public_facility_desc));
        assertTrue(detail.findViewById(R.id.picture_show).isShown());

        click(list, R.id.rightContainer);
        SimpleBackActivity add = next(list, SimpleBackActivity.class);
        click(add, R.id.pp_public_facility_save);
        assertEquals("请输入设施名称", ShadowToast.getTextOfLatestToast());
        ((Spinner) add.findViewById(R.id.pp_public_facility_spn_vallage)).setSelection(1);
        // With the second community chosen just above, the new row must report that community's
        // name. The typed name has spaces and '+', and the row's encoded value must decode to
        // exactly this text.
        type(add, R.id.pp_public_facility_name, "地下车库 充电桩+洗车位");
        type(add, R.id.pp_public_facility_describe, "共10个快充桩");
        click(add, R.id.pp_public_facility_save);
        waitForToast("增加公共设施成功");
        waitFor(() -> rows(root).size() == 2);
        // The new facility is the list's second row, after the existing one.
        PublicFacilityInfo added = (PublicFacilityInfo) rows(root).get(1);
        assertEquals("地下车库 充电桩+洗车位", CommUtils.decode(added.vallage_public_name));
        assertEquals("翠湖苑", added.vallage_name);

        SimpleBackActivity reader = open(autoLogin(READER), MainPropertyServiceFragment.property_public_facility);
        click(reader, R.id.rightContainer);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }
}
