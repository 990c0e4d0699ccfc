/*
 * Exercises the parcel-order screens reached from the home grid: listing and completing orders,
 * scanning a QR code into the transfer screen, and counting completed orders by date. Scanning
 * runs without a device. scanScreen fires the preview surface's creation callbacks, and
 * showToCamera builds an NV21 frame with the code drawn into its luminance plane and passes it to
 * the camera's preview callback, so the app's own decoder reads it. Results are checked on screen
 * and through server.find and server.calls. One test changes an order through a server handler to
 * show the app meeting data that changed elsewhere.
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dalritor.wy.activity.EmsProOrderListActivity;
import com.dalritor.wy.activity.EmsProOrderScanResultActivity;
import com.dalritor.wy.activity.EmsProOrderStatisticsActivity;
import com.dalritor.wy.fragment.MainPropertyServiceFragment;
import com.dalritor.wy.view.camera.CaptureActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue "Parcel orders": the order list, completing an order, scanning a code, the transfer and the statistics. */
public class OrderJobsTest extends AppTestBase {

    /**
     * The payload holds comma-separated parallel lists, one entry per order for the order number,
     * name, user id and community id; bad codes are made from it by string replacement.
     */
    private static final String SCANNED = "{\"order_water\":\"EMS20250305004,EMS20250305005\","
            + "\"recevice_name\":\"郑爽,冯涛\",\"s_user_id\":\"103,111\",\"vallageid\":\"1,1\"}";

    /** Logs in through the login screen and opens the home grid's tile. */
    private static <T extends Activity> T tile(int tag, Class<T> screen) {
        // Each call logs in again and opens the tile, so two calls give two separate list screens.
        return tile(home("13800000000"), tag, screen);
    }

    /** The row whose order number is the given one. */
    private static View row(Activity a, String orderNo) {
        // Rows are matched by their order-number text; the test fails with the number rather than
        // returning null.
        for (View row : rowViews(a)) {
            if (orderNo.equals(text(row, R.id.text_order_num))) {
                return row;
            }
        }
        throw new AssertionError("no row " + orderNo);
    }

    /** The list's scan icon: the scan screen, with its preview surface created as the device does. */
    private static CaptureActivity scanScreen(EmsProOrderListActivity orders) {
        click(orders, R.id.rightContainer);
        CaptureActivity capture = next(orders, CaptureActivity.class);
        // the device creates the preview surface
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // Each callback registered on the fake holder gets surfaceCreated, which the capture
        // screen needs before showToCamera can find its camera previewing.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        return capture;
    }

    /** The opened camera's preview hands in one NV21 frame whose Y plane shows the text as a QR code (none: blank). */
    private static void showToCamera(CaptureActivity capture, String text) throws Exception {
        // The activity's private camera field is read by reflection.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        ShadowCamera shadow = shadowOf(camera);
        assertTrue(shadow.isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full Y plane followed by interleaved chroma at quarter resolution, so
        // width*height*3/2 bytes; a 640x480 preview gives 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Chroma is set to 128, which is neutral, and the whole Y plane to 200, so a frame without
        // a code is plain and light.
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 200);
        if (text != null) {
            // The code is drawn 10 pixels in from the top left and is 20 smaller than the shorter
            // side; with 480 lines it is 460 pixels square.
            int side = Math.min(size.width, size.height) - 20;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Dark modules become Y 20 and light ones 230; the row offset is y+10 times
                    // the preview width.
                    nv21[(y + 10) * size.width + x + 10] = code.get(x, y) ? (byte) 20 : (byte) 230;
                }
            }
        }
        shadow.invokePreviewCallback(nv21);
    }

    @Test
    public void ordersAreListedDialledAndCompleted() {
        EmsProOrderListActivity orders = tile(MainPropertyServiceFragment.property_order, EmsProOrderListActivity.class);
        waitFor(() -> texts(orders, R.id.text_order_num).size() == 2);
        // Orders are listed newest first.
        assertEquals(List.of("EMS20250302002", "EMS20250301001"), texts(orders, R.id.text_order_num));
        assertEquals(List.of("孙悦", "周杰"), texts(orders, R.id.text_get_name));
        assertEquals(List.of("13900000004", "13900000001"), texts(orders, R.id.text_mobile));
        assertEquals(List.of("翠湖苑A座1单元501", "阳光花园1号楼1单元101"), texts(orders, R.id.text_address));

        // Tapping the mobile text must start dialling that number.
        row(orders, "EMS20250302002").findViewById(R.id.text_mobile).performClick();
        assertDial(orders, "13900000004");

        row(orders, "EMS20250302002").findViewById(R.id.layout_completed_order).performClick();
        assertEquals("是否完成订单", dialogText());
        dialog().findViewById(R.id.btn_ok).performClick();
        // the other row's button tapped before the answer
        row(orders, "EMS20250301001").findViewById(R.id.layout_completed_order).performClick();
        // Only the confirmed order disappears, so the tap on the other row while the request was
        // pending completed nothing.
        waitForToast("订单已完成");
        assertEquals(List.of("EMS20250301001"), texts(orders, R.id.text_order_num));
        // order_status 1 marks the order as completed on the server.
        assertEquals("1", server.find("orderInfoList", "order_water", "EMS20250302002").get("order_status").getAsString());
    }

    @Test
    public void aListClosedWhileRefreshingLeavesTheOtherRefreshable() {
        EmsProOrderListActivity orders = tile(MainPropertyServiceFragment.property_order, EmsProOrderListActivity.class);
        EmsProOrderListActivity other = tile(MainPropertyServiceFragment.property_order, EmsProOrderListActivity.class);
        waitFor(() -> texts(orders, R.id.text_order_num).size() == 2 && texts(other, R.id.text_order_num).size() == 2);
        // List loads counted so far; after two pull-downs the count must rise by exactly two, even
        // though one screen is finished while it refreshes.
        int loads = Collections.frequency(server.calls, "propertyorder");
        other.pullToDownRefresh();
        other.finish();
        orders.pullToDownRefresh();
        waitFor(() -> Collections.frequency(server.calls, "propertyorder") == loads + 2);
    }

    @Test
    public void scannedOrdersAreTransferredToTheProperty() throws Exception {
        EmsProOrderListActivity orders = tile(MainPropertyServiceFragment.property_order, EmsProOrderListActivity.class);
        waitFor(() -> texts(orders, R.id.text_order_num).size() == 2);
        CaptureActivity capture = scanScreen(orders);
        showToCamera(capture, SCANNED);
        // A decoded code opens the result screen with the raw text as extra key1 and closes the
        // capture screen.
        EmsProOrderScanResultActivity result = next(capture, EmsProOrderScanResultActivity.class);
        assertTrue(capture.isFinishing());
        assertEquals(SCANNED, result.getIntent().getStringExtra("key1"));
        // The result screen splits the parallel lists into one row per order.
        assertEquals(List.of("EMS20250305004", "EMS20250305005"), texts(result, R.id.text_order_num));
        assertEquals(List.of("郑爽", "冯涛"), texts(result, R.id.text_recevice_name));

        click(result, R.id.pro_order_save);
        // Success is reported in a dialog, and confirming it closes the result screen.
        waitFor(() -> "订单转交成功".equals(dialogText()));
        dialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(result.isFinishing());
        // The list grows to four, with the transferred orders first in the reverse of the code's
        // order.
        waitFor(() -> texts(orders, R.id.text_order_num).size() == 4);
        assertEquals(List.of("EMS20250305005", "EMS20250305004", "EMS20250302002", "EMS20250301001"),
                texts(orders, R.id.text_order_num));
        // Each order takes the user id at its own position in the code, so the first order gets
        // the first id.
        assertEquals("103", server.find("orderInfoList", "order_water", "EMS20250305004").get("s_user_id").getAsString());
    }

    @Test
    public void statisticsCountCompletedOrders() {
        EmsProOrderStatisticsActivity stats = tile(MainPropertyServiceFragment.property_statistics, EmsProOrderStatisticsActivity.class);
        // The total counts the one completed order on the server, and today's count is zero.
        waitFor(() -> "共1单".equals(text(stats, R.id.order_statistics_order_total)));
        assertEquals("今日0单", text(stats, R.id.order_statistics_order_today));
        assertFalse(stats.findViewById(R.id.order_statistics_query_result_total).isShown());

        // pickDate's month argument is zero-based: 1 shows as month 02 in the hint and 2 as 03.
        pickDate(stats, R.id.order_statistics_start_date, 2025, 1, 1);
        pickDate(stats, R.id.order_statistics_end_date, 2025, 2, 31);
        click(stats, R.id.order_statistics_btn_query);
        waitFor(() -> stats.findViewById(R.id.order_statistics_query_result_total).isShown());
        assertEquals("2025-02-01至2025-03-31查询结果如下", text(stats, R.id.order_statistics_query_result_hint01));
        assertEquals("1", text(stats, R.id.order_statistics_query_result_total));
    }

    @Test
    public void staleOrderBlankFrameRefusedTransferMalformedCodeAndWrongDates() throws Exception {
        EmsProOrderListActivity orders = tile(MainPropertyServiceFragment.property_order, EmsProOrderListActivity.class);
        waitFor(() -> texts(orders, R.id.text_order_num).size() == 2);
        // completed elsewhere meanwhile
        JsonObject elsewhere = new JsonObject();
        // Calling the server's completion handler directly marks the order done on the server
        // while the list still shows it.
        elsewhere.addProperty("propertyinfo", "1");
        elsewhere.addProperty("order_water", "EMS20250302002");
        server.handlers.get("propertycompleteorder").handle(elsewhere);
        row(orders, "EMS20250302002").findViewById(R.id.layout_completed_order).performClick();
        dialog().findViewById(R.id.btn_ok).performClick();
        // The app reports that the order is no longer in delivery and keeps both rows.
        waitForToast("订单无效,请确定此订单为配送状态");
        assertEquals(2, texts(orders, R.id.text_order_num).size());

        CaptureActivity capture = scanScreen(orders);
        // A blank frame decodes to nothing, so the capture screen stays open and starts nothing.
        showToCamera(capture, null);
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());
        // an order already at the property
        showToCamera(capture, SCANNED.replace("EMS20250305005", "EMS20250301001"));
        // The transfer is refused as a whole: the dialog reports failure, the screen stays open,
        // and the valid order in the same code keeps status 2.
        EmsProOrderScanResultActivity result = next(capture, EmsProOrderScanResultActivity.class);
        click(result, R.id.pro_order_save);
        waitForToast("转交物业订单中有无效订单");
        assertEquals("订单转交失败", dialogText());
        assertFalse(result.isFinishing());
        assertEquals("2", server.find("orderInfoList", "order_water", "EMS20250305004").get("order_status").getAsString());
        // a code with fewer names than orders says so, and its save sends nothing
        capture = scanScreen(orders);
        // Here one name is removed, so the code no longer has as many names as orders.
        showToCamera(capture, SCANNED.replace("郑爽,冯涛", "郑爽"));
        EmsProOrderScanResultActivity malformed = next(capture, EmsProOrderScanResultActivity.class);
        assertEquals("订单信息有误", ShadowToast.getTextOfLatestToast());
        // The transfer calls are counted before and after the save to show that no request was
        // sent.
        int transfers = Collections.frequency(server.calls, "logisticstransferproperty");
        click(malformed, R.id.pro_order_save);
        settle();
        assertEquals(transfers, Collections.frequency(server.calls, "logisticstransferproperty"));

        EmsProOrderStatisticsActivity stats = tile(MainPropertyServiceFragment.property_statistics, EmsProOrderStatisticsActivity.class);
        // Picking an end date before the start date is refused, and the start keeps the date that
        // was picked.
        pickDate(stats, R.id.order_statistics_start_date, 2025, 2, 10);
        pickDate(stats, R.id.order_statistics_end_date, 2025, 2, 1);
        assertEquals("截止日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals("2025-03-10", text(stats, R.id.order_statistics_start_date));
    }
}
