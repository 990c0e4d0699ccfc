/*
 * Drives the payment notice screens end to end from the home grid's payment tile: one test reads
 * the listed notices and a detail page, one fills a new notice and finds it first in the list, and
 * one checks the refusals that keep a notice from being sent. The helpers chain: paymentList opens
 * the list, newNotice builds the form from the intent the list started, and pickOwner walks the
 * owner pages and feeds the chosen owner back to that same form controller. A test must therefore
 * call newNotice before pickOwner.
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.wy.activity.ProPaymentOwnerInfoAddActivity;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.fragment.MainPropertyServiceFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue "Payment notices": the payment list and detail, and a new payment notice. */
public class PaymentJobsTest extends AppTestBase {

    /** Logs in through the login screen and opens the home grid's payment tile. */
    private static SimpleBackActivity paymentList(String user) {
        // The login number decides what the list allows; the refusal test logs in with a second
        // number that the list turns away.
        return tile(home(user), MainPropertyServiceFragment.property_payment, SimpleBackActivity.class);
    }

    /** Clicks the data row whose view id shows the text. */
    private static void clickRow(Activity a, int textId, String text) {
        ListView list = list(a);
        ListAdapter adapter = list.getAdapter();
        // Every adapter position is tried in order and the first matching row is clicked, so with
        // duplicate texts the earliest row wins.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions the adapter marks disabled or whose item is null are skipped, so only rows
            // with data can match.
            if (adapter.isEnabled(i) && adapter.getItem(i) != null) {
                // A fresh view is built for each position with no convertView, so rows that are
                // off screen or not yet laid out are still read.
                TextView t = adapter.getView(i, null, list).findViewById(textId);
                if (t != null && text.equals(t.getText().toString())) {
                    // Clicks by position with no view and the adapter's own id, which is what an
                    // item click listener receives.
                    list.performItemClick(null, i, adapter.getItemId(i));
                    return;
                }
            }
        }
        // On a miss the message lists every text found under the same view id, to show what the
        // list held instead.
        throw new AssertionError("no row " + text + " in " + texts(a, textId));
    }

    /** The list's right button: the new notice form, kept by its controller for onNewIntent. */
    private static ActivityController<ProPaymentOwnerInfoAddActivity> newNotice(SimpleBackActivity listPage) {
        // The right button only records a started intent under Robolectric, so the test checks its
        // target and builds the form from it itself.
        click(listPage, R.id.rightContainer);
        Intent it = shadowOf(listPage).getNextStartedActivity();
        assertEquals(ProPaymentOwnerInfoAddActivity.class.getName(), it.getComponent().getClassName());
        // setup runs create, start and resume; the controller is returned, not the activity, so
        // pickOwner can later deliver a new intent to this same instance.
        return Robolectric.buildActivity(ProPaymentOwnerInfoAddActivity.class, it).setup();
    }

    /** Walks the owner field's pages (community, building, unit, owner search) and hands the owner back. */
    private void pickOwner(ActivityController<ProPaymentOwnerInfoAddActivity> add, String search, String owner) {
        // Tapping the owner field starts the first of four list pages; each next call takes the
        // activity the page before it started.
        click(add.get(), R.id.pp_payment_add_owner_name);
        SimpleBackActivity vallage = next(add.get(), SimpleBackActivity.class);
        clickRow(vallage, R.id.tv_list1_text, "阳光花园");
        SimpleBackActivity seat = next(vallage, SimpleBackActivity.class);
        clickRow(seat, R.id.tv_list1_text, "第1栋");
        SimpleBackActivity unit = next(seat, SimpleBackActivity.class);
        clickRow(unit, R.id.tv_list1_text, "第1单元");
        SimpleBackActivity owners = next(unit, SimpleBackActivity.class);
        // Waits for both owners to load before typing, then waits until the search leaves only the
        // expected owner, so the click below has exactly one match.
        waitFor(() -> texts(owners, R.id.pp_owner_info_name).size() == 2);
        type(owners, R.id.tv_search, search);
        waitFor(() -> texts(owners, R.id.pp_owner_info_name).equals(List.of(owner)));
        clickRow(owners, R.id.pp_owner_info_name, owner);
        // Picking an owner starts the form activity again instead of finishing with a result; the
        // intent is checked to target the form before it is handed over.
        Intent back = shadowOf(owners).getNextStartedActivity();
        assertEquals(ProPaymentOwnerInfoAddActivity.class.getName(), back.getComponent().getClassName());
        // singleTask: the running form gets the intent
        add.newIntent(back);
    }

    @Test
    public void paymentListAndDetail() {
        // The list starts with two notices in this order.
        SimpleBackActivity listPage = paymentList("13800000000");
        waitFor(() -> texts(listPage, R.id.item_notice_title).size() == 2);
        assertEquals(List.of("2025年1月物业费", "2025年第一季度物业费"), texts(listPage, R.id.item_notice_title));

        clickRow(listPage, R.id.item_notice_title, "2025年第一季度物业费");
        SimpleBackActivity detail = next(listPage, SimpleBackActivity.class);
        assertEquals("2025年第一季度物业费", text(detail, R.id.pp_payment_detail_title));
        assertEquals("周杰", text(detail, R.id.pp_payment_detail_owner_name));
        assertEquals("2.5", text(detail, R.id.pp_payment_detail_price));
        // Worked total: price 2.5 times area 89.5 gives 223.75 a month, and the three months from
        // January 1 to March 31 make 671.25.
        assertEquals("671.25", text(detail, R.id.pp_payment_detail_total));
        assertEquals("89.5", text(detail, R.id.pp_payment_detail_hourse_area));
        assertEquals("2025-1-1 至 2025-3-31", text(detail, R.id.pp_payment_detail_date));
    }

    @Test
    public void newPaymentNoticeIsSavedAndListed() {
        SimpleBackActivity listPage = paymentList("13800000000");
        // The list must finish loading before the right button is used, so the saved notice later
        // shows up as a third row.
        waitFor(() -> texts(listPage, R.id.item_notice_title).size() == 2);
        ActivityController<ProPaymentOwnerInfoAddActivity> add = newNotice(listPage);
        ProPaymentOwnerInfoAddActivity form = add.get();

        pickOwner(add, "冯", "冯涛");
        // The chosen owner's area fills the form; the totals below are worked from this 100.0.
        assertEquals("冯涛", text(form, R.id.pp_payment_add_owner_name));
        assertEquals("100.0", text(form, R.id.pp_payment_add_hourse_area));

        type(form, R.id.pp_payment_add_title, "2025年4月物业费");
        // A lone dot is not a number, so the total stays empty instead of failing.
        type(form, R.id.pp_payment_add_price, ".");
        assertEquals("", text(form, R.id.pp_payment_add_total));
        type(form, R.id.pp_payment_add_price, "2");
        // With no dates chosen yet the total is price times area: 2 times 100.0 gives 200.0;
        // appending 5 makes the price 25 and the total 2500.0.
        assertEquals("200.0", text(form, R.id.pp_payment_add_total));
        ((EditText) form.findViewById(R.id.pp_payment_add_price)).append("5");
        assertEquals("2500.0", text(form, R.id.pp_payment_add_total));
        // pickDate takes a zero-based month, so 3 is April and 5 is June; the form moves the start
        // to the first of its month and the end to the last day of its month.
        pickDate(form, R.id.pp_payment_add_start_date, 2025, 3, 17);
        pickDate(form, R.id.pp_payment_add_end_date, 2025, 5, 10);
        assertEquals("2025-4-1", text(form, R.id.pp_payment_add_start_date));
        assertEquals("2025-6-30", text(form, R.id.pp_payment_add_end_date));
        // Three months, April to June, turn the monthly 2500.0 into 7500.0.
        assertEquals("7500.0", text(form, R.id.pp_payment_add_total));

        // A successful save shows a toast, finishes the form and refreshes the list still open
        // behind it, where the new notice comes first.
        click(form, R.id.pp_payment_btn_save);
        waitForToast("发布缴费通知成功");
        assertTrue(form.isFinishing());
        waitFor(() -> texts(listPage, R.id.item_notice_title).size() == 3);
        assertEquals("2025年4月物业费", texts(listPage, R.id.item_notice_title).get(0));

        clickRow(listPage, R.id.item_notice_title, "2025年4月物业费");
        SimpleBackActivity detail = next(listPage, SimpleBackActivity.class);
        // The detail page reads back the saved owner, total and date range.
        assertEquals("冯涛", text(detail, R.id.pp_payment_detail_owner_name));
        assertEquals("7500.0", text(detail, R.id.pp_payment_detail_total));
        assertEquals("2025-4-1 至 2025-6-30", text(detail, R.id.pp_payment_detail_date));
    }

    @Test
    public void refusedUserAndMissingFieldsSendNothing() {
        // This second login number is refused: tapping the right button only shows a toast and
        // starts no activity.
        SimpleBackActivity refused = paymentList("13800000001");
        click(refused, R.id.rightContainer);
        assertEquals("您没有操作权限，请联系您的管理员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        SimpleBackActivity listPage = paymentList("13800000000");
        ActivityController<ProPaymentOwnerInfoAddActivity> add = newNotice(listPage);
        ProPaymentOwnerInfoAddActivity form = add.get();
        // Saving an empty form is rejected at the owner check; the toasts that follow show the
        // order of checks: owner, title, start date, end date.
        click(form, R.id.pp_payment_btn_save);
        assertEquals("请选择用户信息", ShadowToast.getTextOfLatestToast());

        pickOwner(add, "陈", "陈静");
        // an area of 0.0 shows the hint instead
        assertEquals("", text(form, R.id.pp_payment_add_hourse_area));
        click(form, R.id.pp_payment_btn_save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(form, R.id.pp_payment_add_title, "2025年5月物业费");
        type(form, R.id.pp_payment_add_price, "2");
        click(form, R.id.pp_payment_btn_save);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by one second between the two toasts checked here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The end date cannot be picked before a start date; the tap is answered with a toast.
        click(form, R.id.pp_payment_add_end_date);
        assertEquals("请先选择开始日期", ShadowToast.getTextOfLatestToast());
        pickDate(form, R.id.pp_payment_add_start_date, 2025, 4, 1);
        click(form, R.id.pp_payment_btn_save);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());

        // One more wait before checking that no save request reached the test server and that the
        // form stayed open.
        waitFor(() -> true);
        assertFalse(server.calls.contains("saveExpensesCall"));
        assertFalse(form.isFinishing());
    }
}
