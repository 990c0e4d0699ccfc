/*
 * Drives the property staff's resident screens through Robolectric: complaints, repairs, manager
 * mailbox letters, consultations, the owner committee and owner lookup. Each test logs a staff
 * user in with home, opens a home tile, moves from a list to a detail SimpleBackActivity, and
 * checks what it finds. Checks read the screens (texts, toasts, adapters, empty-layout state) and
 * the shared server object. Tests edit the server's db records directly and read its calls list
 * for the endpoints that were hit. Loading is asynchronous, so reads go through waitFor, and held
 * stalls one endpoint's answer until its latch is counted down.
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalritor.wy.activity.ProComplaintAcceptActivity;
import com.dalritor.wy.activity.ProHomeActivity;
import com.dalritor.wy.activity.ProRepairAcceptActivity;
import com.dalritor.wy.activity.SelectSeatListActivity;
import com.dalritor.wy.activity.SelectUnitActivitiy;
import com.dalritor.wy.activity.SelectVallageActivity;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.bean.CompaintInfo;
import com.dalritor.wy.bean.ConsultationInfo;
import com.dalritor.wy.bean.ManagerMailBoxInfo;
import com.dalritor.wy.bean.OwnerCommitteeInfo;
import com.dalritor.wy.bean.OwnerInfo;
import com.dalritor.wy.bean.RepairInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.fragment.BaseListFragment;
import com.dalritor.wy.fragment.MainPropertyServiceFragment;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.EditTextWithListenerLength;
import com.dalritor.wy.view.EmptyLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Residents' requests and owners: complaints, repairs, the manager's mailbox, consultations, the owner committee, owners. */
public class ResidentJobsTest extends AppTestBase {

    /**
     * List tests compare this state with EmptyLayout.NODATA, HIDE_LAYOUT and NETWORK_ERROR to tell
     * an empty answer from a failed load.
     */
    private static int emptyState(View root) {
        return ((EmptyLayout) root.findViewById(R.id.error_layout)).getErrorState();
    }

    /** The pictures a detail screen's PictureShowFragment shows. */
    private static int pictures(Fragment detail) {
        // The child fragment and its view may not exist yet when the detail opens, so both are
        // awaited; otherwise the lookup below would dereference null.
        waitFor(() -> detail.getChildFragmentManager().findFragmentById(R.id.picture_show) != null
                && detail.getChildFragmentManager().findFragmentById(R.id.picture_show).getView() != null);
        View show = detail.getChildFragmentManager().findFragmentById(R.id.picture_show).getView();
        // The grid adapter's item count is used rather than the grid's child views, so the result
        // does not depend on a layout pass having run.
        return ((GridView) show.findViewById(R.id.noScrollgridview)).getAdapter().getCount();
    }

    @Test
    public void complaintIsHandledAndMovesToAccepted() {
        // This mobile is the user allowed to handle requests; the refusal test logs in with the
        // other seeded mobile.
        ProHomeActivity home = home("13800000000");
        ProComplaintAcceptActivity tabs = tile(home, MainPropertyServiceFragment.property_complaint_accept, ProComplaintAcceptActivity.class);
        // Tab 0 is the 未受理 (open) list and tab 1 the 已受理 (accepted) one; both views are kept so
        // the complaint's move between them can be checked.
        View open = tab(tabs.getSupportFragmentManager(), 0).getView();
        View accepted = tab(tabs.getSupportFragmentManager(), 1).getView();
        // Three open complaints and one accepted one are seeded; row 2 is the complaint whose
        // detail is opened below.
        List<CompaintInfo> waiting = rows(open, 3);
        assertEquals("车位被占", waiting.get(0).compaint_title);
        assertEquals("垃圾清运不及时", this.<CompaintInfo>rows(accepted, 1).get(0).compaint_title);

        clickRow(list(open), 2);
        SimpleBackActivity detailActivity = next(tabs, SimpleBackActivity.class);
        Fragment detail = page(detailActivity);
        View v = detail.getView();
        // The title is filled in only when the detail's request answers, so it is awaited before
        // any other field is read.
        waitFor(() -> "楼道灯不亮".equals(text(v, R.id.pp_detail_title)));
        assertEquals("13900000001", text(v, R.id.pp_detail_create_user_mobblie));
        assertEquals(2, pictures(detail));

        // an empty handling text is refused before any request
        v.findViewById(R.id.pp_detail_btn_save).performClick();
        assertEquals("请输入处理内容", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.pp_detail_accept_content)).setText("已派电工今天维修");
        v.findViewById(R.id.pp_detail_btn_save).performClick();
        // After success, the handling text shows read-only and the bottom input area is hidden, so
        // the complaint cannot be handled twice from this screen.
        waitForToast("处理成功");
        assertEquals("已派电工今天维修", text(v, R.id.pp_detail_accpet_detail));
        assertEquals(View.GONE, v.findViewById(R.id.pp_detail_bottom_accept_content).getVisibility());

        // the list removes it from 未受理 and 已受理 reloads the newer handled ones: it was made before the
        // complaint already handled, and still comes
        waitFor(() -> adapter(open).getDataSize() == 2 && adapter(accepted).getDataSize() == 2);
        // Row 0 is the complaint just handled, id 1, ahead of the one accepted before; its remark
        // comes back encoded, so it is compared after CommUtils.decode.
        CompaintInfo done = this.<CompaintInfo>rows(accepted, 2).get(0);
        assertEquals(1, done.compaint_id);
        assertEquals("已派电工今天维修", CommUtils.decode(done.compaint_accept_remark));
        // Reopening it from 已受理 shows the saved remark in the read-only remark area instead of the
        // input.
        clickRow(list(accepted), 0);
        View again = page(next(tabs, SimpleBackActivity.class)).getView();
        waitFor(() -> "已派电工今天维修".equals(text(again, R.id.pp_detail_accpet_detail)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.pp_detail_accpet_remark).getVisibility());
    }

    @Test
    public void userWithoutOperationRightIsRefused() {
        // Logs in as the user without the operation right, then opens complaint 2's detail
        // directly by intent, without the list.
        home("13800000001");
        CompaintInfo info = new CompaintInfo();
        info.compaint_id = 2;
        Bundle args = new Bundle();
        // Only the id is set on the CompaintInfo under key1; the awaited title shows that the
        // detail page fetches the rest itself.
        args.putSerializable("key1", info);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(UIHelper.BUNDLE_KEY_PAGE, SimpleBackPage.COMPLAINT_ACCEPT_DETAIL.getValue())
                .putExtra(UIHelper.BUNDLE_KEY_ARGS, args);
        View v = page(Robolectric.buildActivity(SimpleBackActivity.class, it).setup().get()).getView();
        waitFor(() -> "夜间装修噪音".equals(text(v, R.id.pp_detail_title)));
        ((EditText) v.findViewById(R.id.pp_detail_accept_content)).setText("马上处理");
        v.findViewById(R.id.pp_detail_btn_save).performClick();
        // The refusal toast is read right after the click, with no wait, so it comes before any
        // request could answer.
        assertEquals("您没有操作权限，请联系您的管理员", ShadowToast.getTextOfLatestToast());
        // A wait that succeeds at once still goes through waitFor, giving any request the click
        // might have queued a chance to reach the server before calls is checked.
        waitFor(() -> true);
        assertFalse(server.calls.contains("acceptCompaintInfo"));
        // The stored record is checked as well: its compaint_is_accept stays "0".
        assertEquals("0", server.find("compaintList", "compaint_id", "2").get("compaint_is_accept").getAsString());
    }

    @Test
    public void repairIsHandledAndMovesToAccepted() {
        ProHomeActivity home = home("13800000000");
        ProRepairAcceptActivity tabs = tile(home, MainPropertyServiceFragment.property_repair_accept, ProRepairAcceptActivity.class);
        View open = tab(tabs.getSupportFragmentManager(), 0).getView();
        View accepted = tab(tabs.getSupportFragmentManager(), 1).getView();
        // Two open repairs and one accepted one are seeded; row 1 is the one opened below.
        assertEquals("厨房水管漏水", this.<RepairInfo>rows(open, 2).get(1).repair_title);
        // Called only for its check that the accepted tab holds one row; the returned list is not
        // used.
        rows(accepted, 1);

        clickRow(list(open), 1);
        SimpleBackActivity detailActivity = next(tabs, SimpleBackActivity.class);
        Fragment detail = page(detailActivity);
        View v = detail.getView();
        waitFor(() -> "厨房水管漏水".equals(text(v, R.id.pp_detail_title)));
        assertEquals(1, pictures(detail));
        ((EditText) v.findViewById(R.id.pp_detail_accept_content)).setText("已更换接口");
        v.findViewById(R.id.pp_detail_btn_save).performClick();
        waitForToast("处理成功");
        assertEquals("已更换接口", text(v, R.id.pp_detail_accpet_detail));

        // made before the repair already handled, it still comes to 已受理
        waitFor(() -> adapter(open).getDataSize() == 1 && adapter(accepted).getDataSize() == 2);
        // As with complaints, the handled repair (id 1) is row 0 and its remark is decoded before
        // it is compared.
        RepairInfo done = this.<RepairInfo>rows(accepted, 2).get(0);
        assertEquals(1, done.repair_id);
        assertEquals("已更换接口", CommUtils.decode(done.repair_accept_remark));
    }

    @Test
    public void managerReadsALetterAndCallsTheSender() {
        ProHomeActivity home = home("13800000000");
        SimpleBackActivity listActivity = tile(home, MainPropertyServiceFragment.property_manager_box, SimpleBackActivity.class);
        View list = page(listActivity).getView();
        List<ManagerMailBoxInfo> letters = rows(list, 3);
        assertEquals("建议增加儿童游乐设施", letters.get(1).manageBox_title);

        clickRow(list(list), 1);
        SimpleBackActivity detailActivity = next(listActivity, SimpleBackActivity.class);
        Fragment detail = page(detailActivity);
        View v = detail.getView();
        waitFor(() -> "建议增加儿童游乐设施".equals(text(v, R.id.pp_detail_title)));
        assertEquals("吴敏", text(v, R.id.pp_detail_create_user_name));
        assertEquals(2, pictures(detail));
        v.findViewById(R.id.pp_detail_btn_call).performClick();
        // assertDial is given the sender's mobile shown on the detail, not the logged-in user's.
        assertDial(detailActivity, "13900000002");
    }

    /** Opens a detail and, before its answer comes, puts it aside (home key) or, with closed, closes it; its view. */
    private View leftBeforeItsAnswer(SimpleBackPage page, Bundle args, String endpoint, boolean closed) {
        // The endpoint's answer is held back until the latch is counted down, so the screen is
        // stopped, and when closed also destroyed, while its request is still pending.
        CountDownLatch gate = held(endpoint);
        ActivityController<SimpleBackActivity> c = screen(page, args).setup();
        View v = page(c.get()).getView();
        // Pause, save state, stop is the order an activity goes through when the home key puts it
        // aside; the answer is released only after it.
        c.pause().saveInstanceState(new Bundle()).stop();
        if (closed) {
            // Only the closed run destroys, so there the late answer reaches a destroyed screen.
            c.destroy();
        }
        gate.countDown();
        // The view is returned so the caller can see whether the late answer was still applied to
        // it.
        return v;
    }

    @Test
    public void detailsLeftBeforeTheirAnswerStayWhole() {
        home("13800000000");
        Bundle letter = new Bundle();
        // The pages take key1 differently: the letter and the repair take a string id, the
        // complaint a CompaintInfo with only its id set.
        letter.putString("key1", "1");
        Bundle complaint = new Bundle();
        CompaintInfo info = new CompaintInfo();
        info.compaint_id = 1;
        complaint.putSerializable("key1", info);
        Bundle repair = new Bundle();
        repair.putString("key1", "1");
        // Each pass opens all three details: first put aside (closed false), then destroyed
        // (closed true).
        for (boolean closed : new boolean[] {false, true}) {
            View[] v = {leftBeforeItsAnswer(SimpleBackPage.MANAGER_BOX_DETAIL, letter, "getManageBoxInfo", closed),
                    leftBeforeItsAnswer(SimpleBackPage.COMPLAINT_ACCEPT_DETAIL, complaint, "getCompaintInfo", closed),
                    leftBeforeItsAnswer(SimpleBackPage.PROPERTY_REPAIR_ACCEPT_DETAIL, repair, "getRepairInfo", closed)};
            // Titles must be filled in both passes, even in the views of destroyed screens.
            waitFor(() -> "建议增加儿童游乐设施".equals(text(v[0], R.id.pp_detail_title))
                    && "楼道灯不亮".equals(text(v[1], R.id.pp_detail_title)) && "厨房水管漏水".equals(text(v[2], R.id.pp_detail_title)));
            // a screen put aside has its pictures when the user comes back
            waitFor(() -> closed || v[0].findViewById(R.id.noScrollgridview) != null
                    && v[1].findViewById(R.id.noScrollgridview) != null && v[2].findViewById(R.id.noScrollgridview) != null);
        }
    }

    @Test
    public void ownerCommitteeIsListed() {
        ProHomeActivity home = home("13800000000");
        View list = page(tile(home, MainPropertyServiceFragment.property_owc, SimpleBackActivity.class)).getView();
        List<OwnerCommitteeInfo> members = rows(list, 3);
        assertEquals("陈刚", members.get(0).committee_user_name);
        assertEquals("黄磊", members.get(2).committee_user_name);
    }

    @Test
    public void ownersOfAUnitAreListedAndDialled() {
        ProHomeActivity home = home("13800000000");
        SelectVallageActivity vallages = tile(home, MainPropertyServiceFragment.property_owner_info, SelectVallageActivity.class);
        // The community list is read at once: two rows, and the first is picked.
        ListView vl = vallages.findViewById(R.id.listview);
        assertEquals(2, vl.getAdapter().getCount());
        clickRow(vl, 0);

        SelectSeatListActivity seats = next(vallages, SelectSeatListActivity.class);
        ListView sl = list(seats);
        // The building list fills asynchronously through a list adapter, so its count is awaited,
        // unlike the community and unit lists.
        waitFor(() -> adapter(seats.getWindow().getDecorView()).getDataSize() == 2);
        clickRow(sl, 0);

        SelectUnitActivitiy units = next(seats, SelectUnitActivitiy.class);
        ListView ul = units.findViewById(R.id.listview);
        assertEquals(2, ul.getAdapter().getCount());
        clickRow(ul, 1);

        SimpleBackActivity ownersActivity = next(units, SimpleBackActivity.class);
        View owners = page(ownersActivity).getView();
        List<OwnerInfo> list = rows(owners, 1);
        assertEquals("吴敏", list.get(0).owner_name);
        // The row is built straight from the adapter with a null convertView, so its address text
        // and call button can be tested without a layout pass.
        View row = adapter(owners).getView(0, null, (ViewGroup) list(owners));
        assertEquals("1号楼2单元202", text(row, R.id.pp_owner_info_address));
        row.findViewById(R.id.pp_owner_info_img_mobile).performClick();
        assertDial(ownersActivity, "13900000002");
    }

    @Test
    public void consultationIsReadAndAdded() {
        ProHomeActivity home = home("13800000000");
        SimpleBackActivity centre = tile(home, MainPropertyServiceFragment.property_suggest_box, SimpleBackActivity.class);
        Fragment tabs = page(centre);
        // The tabs are child fragments of the centre page: 0 the consultations still being voted
        // on, 1 the ended ones.
        View voting = tab(tabs.getChildFragmentManager(), 0).getView();
        View ended = tab(tabs.getChildFragmentManager(), 1).getView();
        assertEquals("是否更换小区监控系统", this.<ConsultationInfo>rows(voting, 2).get(1).consultation_title);
        assertEquals("春节期间垃圾清运时间", this.<ConsultationInfo>rows(ended, 1).get(0).consultation_title);

        clickRow(list(voting), 1);
        View detail = page(next(centre, SimpleBackActivity.class)).getView();
        // The agree and disagree counts arrive with the detail's answer, so the first one is
        // awaited.
        waitFor(() -> "12".equals(text(detail, R.id.pp_suggest_text_agree_num)));
        assertEquals("3", text(detail, R.id.pp_suggest_text_no_agree_num));

        // rightContainer on the centre page opens the add page as another SimpleBackActivity.
        tabs.getView().findViewById(R.id.rightContainer).performClick();
        SimpleBackActivity add = next(centre, SimpleBackActivity.class);
        View v = page(add).getView();
        ((Spinner) v.findViewById(R.id.pp_suggest_consultaton_vallage_type)).setSelection(1);
        ((EditText) v.findViewById(R.id.pp_suggest_consultaton_title)).setText("是否开放夜间健身房");
        ((EditTextWithListenerLength) v.findViewById(R.id.pp_suggest_consultaton_desc)).setEditTextContent("拟开放至晚上十点");

        // the end date must be at least a day ahead
        Calendar day = Calendar.getInstance();
        // Today is refused: the toast shows and the field stays empty. Months come from Calendar,
        // 0-based.
        pickDate(add, R.id.pp_suggest_consultaton_end_time, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("截止日期不能小于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(v, R.id.pp_suggest_consultaton_end_time));
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(add, R.id.pp_suggest_consultaton_end_time, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The field shows the month 1-based and unpadded; a Calendar month of 2 and a day of 7
        // show as -3-7 after the year.
        String end = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(end, text(v, R.id.pp_suggest_consultaton_end_time));

        // back with unsaved input asks first
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("信息尚未保存，确认离开吗？", dialogText());
        // Cancelling the dialog keeps the add page open, with the input set above still there to
        // save.
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(add.isFinishing());

        v.findViewById(R.id.pp_suggest_consultaton_save).performClick();
        waitForToast("发布征集意见成功");
        assertTrue(add.isFinishing());
        // After saving, the voting tab reloads to three rows, with the new consultation first.
        waitFor(() -> adapter(voting).getDataSize() == 3);
        ConsultationInfo added = (ConsultationInfo) adapter(voting).getItem(0);
        assertEquals("是否开放夜间健身房", CommUtils.decode(added.consultation_title));
        // Spinner selection 1 was saved as vallage_id "2" in the stored record.
        assertEquals("2", server.find("consultationList", "consultation_id", String.valueOf(added.consultation_id))
                .get("vallage_id").getAsString());

        // a user without a community is asked for one
        server.find("users", "mobile", "13800000000").addProperty("vallage_id", "");
        // home is called again so that the changed user, with an empty vallage_id, is the one
        // logged in.
        home("13800000000");
        // The add page is opened directly with no args; with no community to choose, saving stops
        // at the 请选择小区 toast.
        View none = page(screen(SimpleBackPage.SUGGEST_CONSULTATION_ADD, null).setup().get()).getView();
        none.findViewById(R.id.pp_suggest_consultaton_save).performClick();
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
    }

    private JsonObject letter(int id, String time) {
        // Copies seeded letter 3 and changes only its id, title and create time; the title is 来信
        // plus the id, so id 21 gives 来信21.
        JsonObject o = server.find("manageBoxList", "manageBox_id", "3").deepCopy();
        o.addProperty("manageBox_id", id);
        o.addProperty("manageBox_title", "来信" + id);
        o.addProperty("manageBox_create_time", time);
        return o;
    }

    /** The list paths the jobs rest on: empty list, first page of 10, load more, pull down, and the network failing. */
    @Test
    public void listsPageShowEmptyAndFallBackToCacheWithoutNetwork() {
        ProHomeActivity home = home("13800000000");
        JsonArray letters = server.db.getAsJsonArray("manageBoxList");
        // The seeded letters are kept aside and the shared array is emptied in place, so the
        // server's next list answer is empty.
        JsonArray seeded = letters.deepCopy();
        while (letters.size() > 0) {
            letters.remove(0);
        }
        Fragment box = page(tile(home, MainPropertyServiceFragment.property_manager_box, SimpleBackActivity.class));
        View list = box.getView();
        // An empty answer shows the NODATA state of the empty layout rather than an empty list.
        waitFor(() -> emptyState(list) == EmptyLayout.NODATA);

        // 15 letters: the first page holds the newest 10, reaching the end loads the other 5
        letters.addAll(seeded);
        // Ids 10 to 21 add 12 letters to the 3 seeded ones, making the 15. The first page starts
        // at 来信21, so the newest comes first.
        for (int i = 10; i < 22; i++) {
            letters.add(letter(i, "2025-04-" + i + " 09:00:00"));
        }
        // Clicking the empty layout retries the load.
        list.findViewById(R.id.error_layout).performClick();
        List<ManagerMailBoxInfo> rows = rows(list, 10);
        assertEquals("来信21", rows.get(0).manageBox_title);
        // A full page of 10 leaves the adapter offering more; the 5 that follow are fewer than a
        // page, and it then reports no more.
        assertEquals(ListBaseAdapter.STATE_LOAD_MORE, adapter(list).getState());
        lastItemVisible(list);
        waitFor(() -> adapter(list).getDataSize() == 15);
        assertEquals("物业费明细", ((ManagerMailBoxInfo) adapter(list).getItem(14)).manageBox_title);
        assertEquals(ListBaseAdapter.STATE_NO_MORE, adapter(list).getState());

        // pulling down adds the newer letter on top
        letters.add(letter(30, "2025-05-01 09:00:00"));
        ((BaseListFragment<?>) box).onRefresh();
        // 16 is the 15 already shown plus letter 30, which comes first.
        waitFor(() -> adapter(list).getDataSize() == 16);
        assertEquals("来信30", ((ManagerMailBoxInfo) adapter(list).getItem(0)).manageBox_title);

        // without the server: the cached first page; a list never loaded shows the network error
        server.stop();
        View cached = page(tile(home, MainPropertyServiceFragment.property_manager_box, SimpleBackActivity.class)).getView();
        // A new list screen with the server stopped still shows the first page of 10 from the
        // cache, with the empty layout hidden.
        waitFor(() -> adapter(cached).getDataSize() == 10 && emptyState(cached) == EmptyLayout.HIDE_LAYOUT);
        assertEquals("来信21", ((ManagerMailBoxInfo) adapter(cached).getItem(0)).manageBox_title);
        lastItemVisible(cached);
        // Loading more without the server keeps the 10 rows and sets STATE_NETWORK_ERROR on the
        // adapter instead of showing the empty layout.
        waitFor(() -> adapter(cached).getState() == ListBaseAdapter.STATE_NETWORK_ERROR);
        assertEquals(10, adapter(cached).getDataSize());

        // The owner committee list was not opened earlier in this test and has no cached page, so
        // it shows NETWORK_ERROR.
        View never = page(tile(home, MainPropertyServiceFragment.property_owc, SimpleBackActivity.class)).getView();
        waitFor(() -> emptyState(never) == EmptyLayout.NETWORK_ERROR);
    }

    /** What the list does when its last row comes into view (PullToRefreshAdapterViewBase's listener). */
    private static void lastItemVisible(View root) {
        try {
            // The listener field is private to PullToRefreshAdapterViewBase, so it is read by
            // reflection and called directly, in place of scrolling to the last row.
            java.lang.reflect.Field f = PullToRefreshAdapterViewBase.class.getDeclaredField("mOnLastItemVisibleListener");
            f.setAccessible(true);
            ((PullToRefreshBase.OnLastItemVisibleListener) f.get(root.findViewById(R.id.listview))).onLastItemVisible();
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test rather than being swallowed.
            throw new AssertionError(e);
        }
    }
}
