package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.wy.activity.LoginPropertyActivity;
import com.dalritor.wy.activity.ProHomeActivity;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.bean.GridViewItem;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.standin.StandInServer;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.EditTextWithListenerLength;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh stand-in server. The app reads the server's host once (CommonURL),
 * so every test of the run uses the same port, chosen at the first start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        // The property outlives a single test, so only the first start picks a port; later starts
        // reuse it, since the app keeps the host it read first.
        String host = System.getProperty("wy.host");
        if (host == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                host = "127.0.0.1:" + free.getLocalPort();
            }
            System.setProperty("wy.host", host);
        }
        server = StandInServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
    }

    @After
    public void stopServer() {
        // Stopping here frees the port, and the next test's start binds it again.
        server.stop();
    }

    /** Holds the endpoint's answers until the returned latch is counted down. */
    protected CountDownLatch held(String endpoint) {
        CountDownLatch gate = new CountDownLatch(1);
        // The endpoint must already have a handler: the wrapper keeps the one found now and
        // answers through it once the gate opens.
        StandInServer.Handler answer = server.handlers.get(endpoint);
        server.handlers.put(endpoint, req -> {
            // This blocks the server's request thread, not the test's, so the app sees its request
            // still pending.
            gate.await();
            return answer.handle(req);
        });
        return gate;
    }

    /** Runs the main looper, its clock included, until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that already holds returns without running the
        // looper.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moving the looper clock 50 ms lets delayed posts run, and idle() then runs whatever
            // became due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for half a second, so that answers still on their way arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // This is wall-clock time, so the looper runs several rounds while answers come in.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Waits for the next activity that the given one starts, and launches it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A one-slot array is used because the lambda cannot assign a local.
        // getNextStartedActivity takes the intent off the queue, so the one it returns must be
        // kept.
        final Intent[] it = new Intent[1];
        waitFor(() -> (it[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The failure message names the activity that was actually started.
        assertTrue(it[0].getComponent().getClassName(),
                expected.getName().equals(it[0].getComponent().getClassName()));
        // setup() takes the new activity through create, start and resume.
        return Robolectric.buildActivity(expected, it[0]).setup().get();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A view that exists but is hidden fails here rather than taking a tap a user could not
        // make.
        assertTrue("no view " + id, v != null && v.isShown());
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills a field (of a counting text box: its inner field). */
    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof EditTextWithListenerLength) {
            ((EditTextWithListenerLength) v).setEditTextContent(text);
        } else {
            ((EditText) v).setText(text);
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown dialog with an OK button (not the waiting dialog). */
    protected static Dialog dialog() {
        // The waiting dialog has no btn_ok, so requiring one skips it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the shown dialog, null when none shows. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // This is also null when the latest dialog has been dismissed.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Clicks a date field and sets the picker's date. */
    protected static void pickDate(Activity a, int id, int year, int month, int day) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(a, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from 0, as DatePickerDialog counts it.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Fills in the login screen and submits. */
    protected static LoginPropertyActivity login(String user, String password) {
        LoginPropertyActivity a = Robolectric.buildActivity(LoginPropertyActivity.class).setup().get();
        type(a, R.id.pp_login_username, user);
        type(a, R.id.pp_login_password, password);
        click(a, R.id.pp_login_submit);
        return a;
    }

    /** Logs in through the login screen with the seed password and follows to the home screen. */
    protected static ProHomeActivity home(String user) {
        return next(login(user, "123456"), ProHomeActivity.class);
    }

    /** Taps the home grid's tile with this tag and follows to the screen it opens. */
    protected static <T extends Activity> T tile(ProHomeActivity home, int tag, Class<T> screen) {
        GridView grid = home.findViewById(R.id.pulltorefresh_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Tiles are matched by tag, so their order in the grid does not matter. The position
            // doubles as the item id.
            if (((GridViewItem) grid.getAdapter().getItem(i)).getTag() == tag) {
                grid.performItemClick(null, i, i);
                return next(home, screen);
            }
        }
        throw new AssertionError("no tile " + tag);
    }

    /** A SimpleBackActivity for the page with these arguments (may be null), not yet set up. */
    protected static ActivityController<SimpleBackActivity> screen(SimpleBackPage page, Bundle args) {
        return Robolectric.buildActivity(SimpleBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(UIHelper.BUNDLE_KEY_PAGE, page.getValue()).putExtra(UIHelper.BUNDLE_KEY_ARGS, args));
    }

    /** The fragment a SimpleBackActivity shows. */
    protected static Fragment page(FragmentActivity a) {
        // The page is added under "FLAG_TAG" and may not exist until the looper has run.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("FLAG_TAG") != null);
        return a.getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
    }

    /** Tab i of a ViewPager (R.id.pager) with FragmentPagerAdapter pages, once its view is made. */
    protected static Fragment tab(FragmentManager fm, int i) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The view
        // is waited for too, because the fragment is added before its view is made.
        String tag = "android:switcher:" + R.id.pager + ":" + i;
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag);
    }

    /** The list (R.id.listview) of a screen or page. */
    protected static ListView list(View root) {
        View v = root.findViewById(R.id.listview);
        // A PullToRefreshListView wraps the real ListView, and the inner one holds the adapter and
        // the header rows.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    protected static ListView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /** The list's own adapter, behind its header and footer rows. */
    protected static ListBaseAdapter<?> adapter(View root) {
        ListAdapter a = list(root).getAdapter();
        // With header or footer views, the ListView wraps its adapter in a HeaderViewListAdapter.
        return (ListBaseAdapter<?>) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** The rows the list holds. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(View root) {
        return (List<T>) adapter(root).getData();
    }

    /** The rows of the list once its load has brought n rows. */
    protected static <T> List<T> rows(View root, int n) {
        // The wait is for exactly n rows, so a load that brings more never ends it and the test
        // times out.
        waitFor(() -> adapter(root).getDataSize() == n);
        return rows(root);
    }

    /** Taps the list's data row at this index (header rows not counted). */
    protected static void clickRow(ListView lv, int index) {
        // Positions count header rows: with one header, index 0 is position 1.
        int position = lv.getHeaderViewsCount() + index;
        lv.performItemClick(null, position, lv.getAdapter().getItemId(position));
    }

    /** The views of the list's data rows (header and footer rows left out). */
    protected static List<View> rowViews(Activity a) {
        List<View> out = new ArrayList<>();
        ListView list = list(a);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only enabled rows that hold an item are taken.
            if (adapter.isEnabled(i) && adapter.getItem(i) != null) {
                // Each row view is newly built, with no view to recycle, so it is not the one on
                // screen.
                out.add(adapter.getView(i, null, list));
            }
        }
        return out;
    }

    /** The texts of the view id in the list's data rows that have it. */
    protected static List<String> texts(Activity a, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rowViews(a)) {
            if (row.findViewById(id) != null) {
                out.add(text(row, id));
            }
        }
        return out;
    }

    /** The dialler was started for this number. */
    protected static void assertDial(Activity a, String tel) {
        // This takes the next started intent off the queue; with none started, the call fails on
        // the null intent.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, it.getAction());
        assertEquals("tel:" + tel, it.getData().toString());
    }
}
