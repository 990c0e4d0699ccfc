/*
 * Exercises the picture parts of several property screens against the test server, which stores
 * uploads as files under a temporary folder named by the oss.root property. Robolectric runs no
 * other apps, so each test plays camera, gallery and cropper itself: it takes the intent a screen
 * started for a result, writes a JPEG where that intent asks, and delivers the result back with
 * receiveResult or callOnActivityResult. Cropped pictures are written 60x40 and camera or gallery
 * pictures 80x80, so shows can tell an uploaded picture from a square one by its side ratio alone.
 * Preview screens are built from a parcelled copy of the started intent, and their result is
 * parcelled back the same way.
 */
package com.dalritor.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.wy.activity.PhotoDetailViewPagerActivity;
import com.dalritor.wy.activity.PhotoViewPagerActivity;
import com.dalritor.wy.activity.SimpleBackActivity;
import com.dalritor.wy.adapter.ListBaseAdapter;
import com.dalritor.wy.bean.ImageItem;
import com.dalritor.wy.bean.PicturePath;
import com.dalritor.wy.bean.PropertyAptitudeInfo;
import com.dalritor.wy.bean.SimpleBackPage;
import com.dalritor.wy.fragment.PictureShowFragment;
import com.dalritor.wy.utils.CommUtils;
import com.dalritor.wy.utils.UIHelper;
import com.dalritor.wy.view.photoview.PhotoView;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pictures: add (camera/gallery, crop, OSS upload), preview and delete, show from the server. */
public class PictureJobsTest extends AppTestBase {
    /**
     * Temporary folder the server's uploads land in; tests list its bucket folders to check what
     * was uploaded.
     */
    private static File ossRoot;

    /** Before the base class starts the server, which reads oss.root once. */
    @BeforeClass
    public static void ossRoot() throws IOException {
        // A fresh temporary folder for each run of the class, so files from earlier runs cannot be
        // counted.
        ossRoot = Files.createTempDirectory("oss").toFile();
        System.setProperty("oss.root", ossRoot.getPath());
    }

    @AfterClass
    public static void clearOssRoot() {
        // Removed after the class so later test classes run without this property.
        System.clearProperty("oss.root");
    }

    private SimpleBackActivity open(Activity from, SimpleBackPage page) {
        // Starts the page from the given screen and takes the activity it started.
        UIHelper.showSimpleBack(from, page);
        SimpleBackActivity a = next(from, SimpleBackActivity.class);
        // forget the screens started so far: the next started for a result is the picture part's
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
        }
        // From here on, getNextStartedActivityForResult sees only requests made after the page was
        // opened.
        return a;
    }

    /** A small real JPEG, as a camera or the cropper writes it. */
    private static void writeJpeg(File f, int width, int height) throws IOException {
        // Missing folders are made first, since the camera's output path or the media store's file
        // may point into a folder that does not exist yet.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            // A blank bitmap is enough, because the tests only compare sizes; width and height fix
            // the ratio that shows checks later.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Depth-first search of the view tree, in child order, for the first TextView whose text
     * equals the given one; null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, returning the first view of the given type, the root itself
     * included.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the image view shows the uploaded 60x40 picture, maybe scaled (the placeholder is square). */
    private static boolean shows(View v) {
        // 60x40 reduces to 3:2.
        return shows(v, 3, 2);
    }

    /** Whether the image view shows a picture of the given sides' ratio: 3:2 uploaded, 4:3 the seed's (64x48). */
    private static boolean shows(View v, int width, int height) {
        // Views that are not ImageViews, or whose drawable is not a bitmap, count as showing no
        // picture.
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Compares ratios by cross-multiplying, with a slack of 3 for rounding when the bitmap is
        // scaled: 60x40 against 3:2 gives 120 minus 120, 0; a 90x61 scale gives 180 minus 183,
        // within slack; an 80x80 square gives 160 minus 240, far off.
        return Math.abs(b.getWidth() * height - b.getHeight() * width) <= 3;
    }

    /** The intent as another activity gets it: through a parcel, as the framework passes it (no shared lists). */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            // The parcel must be rewound before it is read back.
            p.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(p);
            // Sets the test's class loader so ImageItem extras in the copy can be unparcelled when
            // read.
            copy.setExtrasClassLoader(ImageItem.class.getClassLoader());
            return copy;
        } finally {
            // The parcel goes back to the pool even when copying throws.
            p.recycle();
        }
    }

    /** Taps a cell of the picture grid. */
    private static void tapCell(GridView grid, int position) {
        // A freshly built cell view is passed, with the position also used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Taps the add tile and picks an item of the action sheet. */
    private static ShadowActivity.IntentForResult addFrom(Activity host, GridView grid, String item) {
        // The last cell is the add tile whenever fewer than three pictures are shown; with three
        // pictures no add tile is left.
        tapCell(grid, grid.getAdapter().getCount() - 1);
        // The action sheet is the latest dialog; its entry is found by text and clicked, so a
        // missing entry fails with a null pointer.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        // The picked entry starts the camera or gallery for a result, which is returned for the
        // test to answer.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Plays the cropper: writes the cropped picture to the media store entry it was given. */
    private static void crop(Activity host, ShadowActivity.IntentForResult request, int resultCode) throws IOException {
        // Only a crop request is accepted here.
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the media store's file of that entry (openOutputStream would need java.io opened to Robolectric)
        try (Cursor c = host.getContentResolver().query(output, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            // The output entry must exist in the media store; its DATA column gives the file path
            // written below.
            assertTrue(c.moveToFirst());
            // The cropped picture is 60x40, the 3:2 shape that shows looks for.
            writeJpeg(new File(c.getString(0)), 60, 40);
        }
        // The result is delivered with only its code and no data intent.
        shadowOf(host).receiveResult(request.intent, resultCode, null);
    }

    @Test
    public void takenPictureIsCroppedUploadedSavedAndShown() throws IOException {
        // Logs in first so the screen opened next runs as this user.
        home("13800000000");
        // Kept as a controller so the screen can be recreated while the camera is open.
        ActivityController<SimpleBackActivity> turning = screen(SimpleBackPage.PROPERTY_APTITUDE_ADD, null).setup();
        SimpleBackActivity add = turning.get();
        GridView before = add.findViewById(R.id.noScrollgridview);
        // Before any picture only the add tile is shown.
        assertEquals(1, before.getAdapter().getCount());

        ShadowActivity.IntentForResult camera = addFrom(add, before, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told where to save; the test writes an 80x80 square there, as the camera
        // would.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(photo.getPath()), 80, 80);
        // the screen turns while the camera is open
        add = turning.recreate().get();
        GridView grid = add.findViewById(R.id.noScrollgridview);
        // The result goes to the recreated activity with the original request code; the next
        // assertion checks that the crop request still names the photo taken before the turn.
        shadowOf(add).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult cropRequest = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(photo, cropRequest.intent.getData());
        crop(add, cropRequest, Activity.RESULT_OK);
        // Two cells are the uploaded picture and the add tile; the upload runs in the background,
        // hence the wait.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file must have reached the bucket's passport folder, named with a 1_max_
        // prefix and digits.
        File[] uploaded = new File(ossRoot, "example-bucket/passport").listFiles();
        assertEquals(1, uploaded.length);
        assertTrue(uploaded[0].getName().matches("1_max_\\d+\\.jpg"));

        type(add, R.id.pp_property_aptitude_title, "一级资质");
        type(add, R.id.pp_property_aptitude_describe, "证书照片");
        click(add, R.id.pp_property_aptitude_save);
        // Saving finishes the add screen once the server answers.
        waitFor(add::isFinishing);

        // the qualification list shows the new one; its detail loads the picture from the server
        SimpleBackActivity list = open(add, SimpleBackPage.PROPERTY_APTITUDE_LIST);
        ListView lv = list(list);
        // The list adapter is wrapped because of header views; the wait is for two data items in
        // the wrapped adapter.
        waitFor(() -> lv.getAdapter() != null && ((ListBaseAdapter<?>) ((HeaderViewListAdapter) lv.getAdapter())
                .getWrappedAdapter()).getDataSize() == 2);
        // Positions count header views, so the second data item sits at header count plus one; the
        // new qualification is expected there.
        int row = lv.getHeaderViewsCount() + 1;
        // The item's name is passed through CommUtils.decode before it is compared.
        assertEquals("一级资质", CommUtils.decode(((PropertyAptitudeInfo) lv.getAdapter().getItem(row)).vallage_naturl_name));
        lv.performItemClick(null, row, 0);
        SimpleBackActivity detail = next(list, SimpleBackActivity.class);
        GridView pictures = detail.findViewById(R.id.noScrollgridview);
        // The detail grid must hold one cell showing a 3:2 bitmap, which tells the loaded upload
        // from a square picture.
        waitFor(() -> pictures.getChildCount() == 1 && shows(pictures.getChildAt(0)));

        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        PhotoDetailViewPagerActivity viewer = next(detail, PhotoDetailViewPagerActivity.class);
        // The viewer's title counts position over total.
        assertEquals("查看图片1/1", text(viewer, R.id.titleText));
        ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class);
        waitFor(() -> pager.getChildCount() == 1 && shows(pager.getChildAt(0)));
        // Its single page is a PhotoView showing the uploaded picture.
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
    }

    /** Picks a picture from the gallery and crops it; the upload runs in the background. */
    private static void pickAndCrop(Activity host, GridView grid) throws IOException {
        ShadowActivity.IntentForResult gallery = addFrom(host, grid, "从相册中选取");
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // nanoTime in the name keeps repeated picks in one test from writing over each other's
        // source file.
        File picked = new File(host.getExternalCacheDir(), "gallery_" + System.nanoTime() + ".jpg");
        writeJpeg(picked, 80, 80);
        // The gallery result carries the picked file's URI as its data.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult cropRequest = shadowOf(host).getNextStartedActivityForResult();
        // The cropper must be asked to crop exactly the picked file.
        assertEquals(Uri.fromFile(picked), cropRequest.intent.getData());
        crop(host, cropRequest, Activity.RESULT_OK);
    }

    @Test
    public void previewDeletesAPictureAndHandsTheRestBack() throws IOException {
        home("13800000000");
        // turned (made again) before the pictures are added, and after
        ActivityController<SimpleBackActivity> turning = screen(SimpleBackPage.PROPERTY_PUBLIC_FACILITYE_ADD, null).setup().recreate();
        SimpleBackActivity add = turning.get();
        GridView grid = add.findViewById(R.id.noScrollgridview);
        for (int n = 1; n <= 3; n++) {
            // Each round counts the toasts first and then waits for a newer one, since the upload
            // ends with a toast from the background, and checks that it reports success.
            int toasts = ShadowToast.shownToastCount();
            pickAndCrop(add, grid);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        }
        // three pictures: no add tile any more
        assertEquals(3, grid.getAdapter().getCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            String uri = ((ImageItem) grid.getAdapter().getItem(i)).getUriPath();
            // Each picture's stored name is the last path segment of its URI, and the file must
            // exist in the bucket's vallage folder.
            names[i] = uri.substring(uri.lastIndexOf('/') + 1);
            assertTrue(new File(ossRoot, "example-bucket/vallage/" + names[i]).isFile());
        }
        // Recreating the screen again must keep all three pictures.
        add = turning.recreate().get();
        grid = add.findViewById(R.id.noScrollgridview);
        assertEquals(3, grid.getAdapter().getCount());

        // a preview that ends without handing the list back (closed by the system) keeps the pictures
        tapCell(grid, 0);
        // The preview's request is answered with RESULT_CANCELED and no data, standing for a
        // preview the system closed.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, grid.getAdapter().getCount());

        tapCell(grid, 1);
        ShadowActivity.IntentForResult preview = shadowOf(add).getNextStartedActivityForResult();
        // The viewer is built from a parcelled copy, so it works on its own list and not the
        // grid's.
        PhotoViewPagerActivity viewer = Robolectric.buildActivity(PhotoViewPagerActivity.class, parcelled(preview.intent))
                .setup().get();
        TextView title = viewer.findViewById(R.id.titleText);
        // Tapping cell 1 opens the preview on the second of three pictures.
        assertEquals("查看照片2/3", title.getText().toString());
        click(viewer, R.id.rightContainer);
        assertEquals("确认要删除这张图片？", dialogText());
        // Confirming deletes the shown picture, and the title drops to 2/2.
        dialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("查看照片2/2", title.getText().toString());
        click(viewer, R.id.titleBack);
        assertTrue(viewer.isFinishing());
        // The viewer's result code and a parcelled copy of its result intent are delivered to the
        // add screen.
        shadowOf(add).receiveResult(preview.intent, shadowOf(viewer).getResultCode(), parcelled(shadowOf(viewer).getResultIntent()));
        // Three cells now mean two pictures plus the add tile again.
        assertEquals(3, grid.getAdapter().getCount());

        type(add, R.id.pp_public_facility_name, "游泳池");
        type(add, R.id.pp_public_facility_describe, "夏季开放");
        click(add, R.id.pp_public_facility_save);
        waitFor(add::isFinishing);
        JsonArray stored = server.db.getAsJsonArray("vallagePublicInfo");
        // The last stored public facility record holds the saved picture paths: only the first and
        // third uploads remain, in order, since the middle one was deleted.
        JsonArray pics = stored.get(stored.size() - 1).getAsJsonObject().getAsJsonArray("pic_path");
        assertEquals(2, pics.size());
        assertEquals("/files/example-bucket/vallage/" + names[0], pics.get(0).getAsJsonObject().get("max_pic_path").getAsString());
        assertEquals("/files/example-bucket/vallage/" + names[2], pics.get(1).getAsJsonObject().get("max_pic_path").getAsString());
    }

    @Test
    public void pictureShowTakesSettingsBeforeAndPicturesAfterItIsShown() {
        // The fragment starts with an empty picture list.
        PictureShowFragment show = PictureShowFragment.newInstance(new ArrayList<PicturePath>());
        // Left padding set before the fragment is attached must still read 0 once its view exists.
        show.setLeftPadding(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, show).commit();
        waitFor(() -> show.getView() != null);
        assertEquals(0, show.getLeftPadding());
        View scroll = show.getView().findViewById(R.id.hsv_photo);
        // With no pictures the scroller is hidden.
        assertEquals(View.GONE, scroll.getVisibility());

        // pictures given later, the same list twice: both show
        ArrayList<PicturePath> pictures = new ArrayList<PicturePath>();
        String url = server.getBaseUrl() + "/files/example-bucket/vallage/p1-1.jpg";
        // Both entries point at the same server file; the list is given twice after the view
        // exists.
        pictures.add(new PicturePath(url, url));
        pictures.add(new PicturePath(url, url));
        show.setPicPath(pictures);
        show.setPicPath(pictures);
        assertEquals(View.VISIBLE, scroll.getVisibility());
        // Two cells, not four: the second call with the same list does not add the pictures again.
        assertEquals(2, ((GridView) show.getView().findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    @Test
    public void cancelledOrFailedStepsAddNoPicture() throws IOException {
        // open drops earlier for-result requests, so the first addFrom reads its own request.
        SimpleBackActivity add = open(home("13800000000"), SimpleBackPage.PROPERTY_PUBLIC_FACILITYE_ADD);
        GridView grid = add.findViewById(R.id.noScrollgridview);

        // camera, gallery and cropper closed without a picture: nothing follows
        ShadowActivity.IntentForResult camera = addFrom(add, grid, "拍照");
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult gallery = addFrom(add, grid, "从相册中选取");
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        // Neither cancelled request led to a crop request.
        assertNull(shadowOf(add).getNextStartedActivityForResult());
        File picked = new File(add.getExternalCacheDir(), "gallery.jpg");
        writeJpeg(picked, 80, 80);
        gallery = addFrom(add, grid, "从相册中选取");
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A valid gallery pick is followed by a cancelled cropper.
        crop(add, shadowOf(add).getNextStartedActivityForResult(), Activity.RESULT_CANCELED);
        waitFor(() -> true);
        // After one wait the grid still holds only the add tile.
        assertEquals(1, grid.getAdapter().getCount());

        // the upload fails (the OSS folder cannot be written): a message, and the grid stays empty
        String root = System.getProperty("oss.root");
        // oss.root is pointed at the picked JPEG, a file, so no bucket folder can be made under
        // it; the finally puts the folder back for the rest of the run.
        System.setProperty("oss.root", picked.getPath());
        try {
            pickAndCrop(add, grid);
            waitForToast("上传失败，请重试");
        } finally {
            System.setProperty("oss.root", root);
        }
        // The failed upload adds no cell.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void communityEditNeedsAPictureAndItsBannerShowsTheKeptAndTheNewOne() throws IOException {
        SimpleBackActivity info = open(home("13800000000"), SimpleBackPage.PROPERTY_VALLAGE_INFO);
        // The banner view must exist before the edit button is used.
        waitFor(() -> info.findViewById(R.id.pp_vallage_viewpager) != null);
        click(info, R.id.rightContainer);
        SimpleBackActivity edit = next(info, SimpleBackActivity.class);
        GridView grid = edit.findViewById(R.id.noScrollgridview);
        // The community's one picture from the server plus the add tile.
        assertEquals(2, grid.getAdapter().getCount());

        // the community's picture from the server is deleted in the preview, which then closes
        tapCell(grid, 0);
        ShadowActivity.IntentForResult preview = shadowOf(edit).getNextStartedActivityForResult();
        PhotoViewPagerActivity viewer = Robolectric.buildActivity(PhotoViewPagerActivity.class, parcelled(preview.intent))
                .setup().get();
        click(viewer, R.id.rightContainer);
        dialog().findViewById(R.id.btn_ok).performClick();
        // Deleting the only picture closes the viewer by itself.
        waitFor(viewer::isFinishing);
        shadowOf(edit).receiveResult(preview.intent, shadowOf(viewer).getResultCode(), parcelled(shadowOf(viewer).getResultIntent()));
        // Only the add tile is left.
        assertEquals(1, grid.getAdapter().getCount());
        click(edit, R.id.pp_vallage_btn_save);
        // Saving with no picture is refused with a toast, and no update call reaches the server.
        assertEquals("请最少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls.contains("updateVallageInfo"));

        // edited again: the community's picture is kept and a new one from the camera added; after the save
        // the community screen's banner loads both
        edit.finish();
        // The edit screen is opened again from the community screen and again starts with the
        // server's picture.
        click(info, R.id.rightContainer);
        SimpleBackActivity again = next(info, SimpleBackActivity.class);
        GridView kept = again.findViewById(R.id.noScrollgridview);
        ShadowActivity.IntentForResult camera = addFrom(again, kept, "拍照");
        writeJpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 80, 80);
        shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(again, shadowOf(again).getNextStartedActivityForResult(), Activity.RESULT_OK);
        // Three cells: the kept picture, the new upload and the add tile.
        waitFor(() -> kept.getAdapter().getCount() == 3);
        click(again, R.id.pp_vallage_btn_save);
        waitFor(again::isFinishing);
        // After the save the community screen must show, in its banner, the earlier 4:3 picture
        // first and the new 3:2 one second.
        waitFor(() -> bannerShows(info.getWindow().getDecorView()));
    }

    /** Whether a community banner (one per community page) shows the seed's picture, then the uploaded one. */
    private static boolean bannerShows(View v) {
        // A view with the banner's id matches only with at least two children, the first 4:3 and
        // the second 3:2; other views are searched depth-first until any banner matches.
        if (v.getId() == R.id.pp_vallage_viewpager) {
            return ((ViewGroup) v).getChildCount() > 1 && shows(((ViewGroup) v).getChildAt(0), 4, 3)
                    && shows(((ViewGroup) v).getChildAt(1));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (bannerShows(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
