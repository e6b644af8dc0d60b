/*
 * Robolectric tests drive the purchase-request, feedback, business-proposal and award screens
 * against the test server. They check that each form's required fields are refused in the order
 * its toasts name them, that a signed-out submit asks for sign-in, and what the server stored
 * afterwards. Photos enter through pickPhoto: the add button opens a dialog, the chosen row starts
 * the image picker, and the picker's result is handed back to the screen. For choice 0 the tests
 * set the camera.image system property beforehand, and for choice 1 they fill Gallery.image and
 * register Gallery; noCamera clears the property after each test. preview and served then let a
 * test compare the compressed local file with the bytes the server returns.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.ui.ImagePreviewActivity;
import com.fenvilin.uking.ui.account.BusinessActivity;
import com.fenvilin.uking.ui.account.FeedbackActivity;
import com.fenvilin.uking.ui.address.AddressActivity;
import com.fenvilin.uking.ui.award.AwardListActivity;
import com.fenvilin.uking.ui.buy.BuyOrderListActivity;
import com.fenvilin.uking.ui.buy.BuyWhatActivity;
import com.google.gson.Gson;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Random;

/** Jobs 59-62b and 67: purchase requests, feedback, business proposals, awards; photos picked, compressed, uploaded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseJobsTest extends AppTest {

    /** The device's image store as the picker reads it: one image. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test sets it before the picker queries the provider; query dereferences
         * it, so it must not be null by then.
         */
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds the cursor on whatever projection the caller passes, but every row has five
            // values. addRow therefore only succeeds for a projection of exactly five columns,
            // matched by position: path, name, size, MIME type, then 1L.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{image.getPath(), image.getName(), image.length(), "image/png", 1L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs after every test so a camera image path set by one test cannot feed the camera pick of
     * the next.
     */
    @After
    public void noCamera() {
        System.clearProperty("camera.image");
    }

    /** A noisy photo of 1600x1200, well over Luban's 100 KB threshold. */
    private static File photo(String name, Bitmap.CompressFormat format) throws Exception {
        // A 1600x1200 ARGB bitmap; random pixels keep the encoded file large, because noise barely
        // compresses.
        Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        int[] px = new int[1600 * 1200];
        // Seeded with the name's hash, so the same name always yields the same pixels, and the two
        // photos in one test differ.
        Random random = new Random(name.hashCode());
        for (int i = 0; i < px.length; i++) {
            // Forces full alpha and takes a random RGB value below 0xffffff, so every pixel is
            // opaque.
            px[i] = 0xff000000 | random.nextInt(0xffffff);
        }
        b.setPixels(px, 0, 1600, 0, 0, 1600, 1200);
        // A fresh temporary directory per call, so two photos with the same name never overwrite
        // each other.
        File f = new File(Files.createTempDirectory("photos").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 95 affects JPEG; Android's PNG encoder is lossless and ignores it.
            b.compress(format, 95, out);
        }
        return f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Downloads a URL fully into memory so its bytes can be compared with a local file.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at end of stream; the 8192-byte buffer never makes read
            // return 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** img_add, then 拍照 (0) or 选择照片 (1) in the dialog, through the picker, until the thumbnail shows. */
    private static void addPhoto(Activity a, int choice) {
        ViewGroup container = a.findViewById(R.id.container);
        // Counted before picking so the wait below demands exactly one new thumbnail; a pick that
        // adds none keeps the condition false.
        int before = container.getChildCount();
        pickPhoto(a, choice);
        until(() -> container.getChildCount() == before + 1);
    }

    /** img_add, then 拍照 (0) or 选择照片 (1) in the dialog, through the picker, back to the screen. */
    private static void pickPhoto(Activity a, int choice) {
        click(a.findViewById(R.id.img_add));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择照片", dialog.getTitleView().getText().toString());
        RecyclerView items = dialog.getRecyclerView();
        // The dialog's RecyclerView creates its row views only during layout, so it is measured
        // and laid out by hand before getChildAt can find the two rows.
        items.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 800, 800);
        // Row 0 must read 拍照 and row 1 选择照片, which checks that choice indexes the intended action.
        assertEquals(choice == 0 ? "拍照" : "选择照片", text(items.getChildAt(choice), R.id.md_title));
        items.getChildAt(choice).performClick();
        Intent pick = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // Only the gallery path clicks a cell, at grid position 1; the camera path leaves the
        // picker as it set itself up.
        if (choice == 1) {
            GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            grid.performItemClick(null, 1, 1);
        }
        // Hands the picker's result code and data back to the screen, as if the started activity
        // had returned.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The thumbnail's file as its preview opens it. */
    private static File preview(Activity a, int index) {
        click(((ViewGroup) a.findViewById(R.id.container)).getChildAt(index).findViewById(R.id.img));
        Intent shown = nextStarted();
        assertEquals(ImagePreviewActivity.class.getName(), shown.getComponent().getClassName());
        // Here the url extra is a local file path, the compressed copy the screen keeps for
        // upload.
        return new File(shown.getStringExtra("url"));
    }

    @Test
    public void buyRequestWithTakenAndPickedPhotos() throws Exception {
        File taken = photo("camera.jpg", Bitmap.CompressFormat.JPEG);
        Gallery.image = photo("gallery.png", Bitmap.CompressFormat.PNG);
        // Registers Gallery under the media authority, so the gallery pick (choice 1) reads the
        // one PNG from it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Camera picks (choice 0) take this JPEG.
        System.setProperty("camera.image", taken.getPath());
        BuyWhatActivity a = open(BuyWhatActivity.class);

        addPhoto(a, 0);
        addPhoto(a, 1);
        addPhoto(a, 0);
        // After three photos the add button is hidden, so three is where the screen stops taking
        // more.
        assertEquals(View.GONE, a.findViewById(R.id.img_add).getVisibility());
        // Deleting the third thumbnail leaves two and brings the add button back.
        click(((ViewGroup) a.findViewById(R.id.container)).getChildAt(2).findViewById(R.id.tv_delete));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_add).getVisibility());
        File[] compressed = {preview(a, 0), preview(a, 1)};
        for (File f : compressed) {
            assertEquals("luban", f.getParentFile().getName());
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            assertEquals("image/jpeg", o.outMimeType);
            // Both inputs are 1600 wide, and both come out as 800-wide JPEGs in a luban directory,
            // the PNG included.
            assertEquals(800, o.outWidth);
        }
        // Each compressed file is smaller than the photo it came from.
        assertTrue(compressed[0].length() < taken.length() && compressed[1].length() < Gallery.image.length());

        // Fields are checked in a fixed order: goods name, then contact, then price range; each
        // missing one stops the submit with its own toast.
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入商品名称", toast());
        type(a, R.id.et_goodsName, "AirPods");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入联系方式", toast());
        type(a, R.id.et_weixin, "wx-buyer");
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请输入价格范围", toast());
        type(a, R.id.et_price, "100-150美元");
        type(a, R.id.et_url, "https://shop.example/airpods");
        type(a, R.id.et_mark, "白色");
        click(a.findViewById(R.id.tv_submit));
        // With every field filled but nobody signed in, the submit ends at the sign-in prompt, so
        // nothing reaches the server yet.
        until(() -> "请先登录".equals(toast()));

        String uid = signedIn();
        click(a.findViewById(R.id.tv_submit));
        until(() -> "提交成功".equals(toast()) && a.isFinishing());
        // The newest request comes first in the server's list.
        JSONObject saved = call("daigou/list.htm?uid=" + uid).getJSONArray("list").getJSONObject(0);
        assertEquals("AirPods", saved.getString("goods_name"));
        assertEquals("100-150美元", saved.getString("price"));
        assertEquals("https://shop.example/airpods", saved.getString("url"));
        assertEquals("白色", saved.getString("zdesc"));
        // A new request is saved with state 10.
        assertEquals(10, saved.getInt("state"));
        JSONArray pics = saved.getJSONArray("pics");
        assertEquals(2, pics.length());
        byte[] first = served(pics.getString(0));
        byte[] second = served(pics.getString(1));
        // uploads run in parallel, so the URLs come back in either order
        if (first.length != compressed[0].length()) {
            byte[] t = first;
            first = second;
            second = t;
        }
        assertArrayEquals(Files.readAllBytes(compressed[0].toPath()), first);
        assertArrayEquals(Files.readAllBytes(compressed[1].toPath()), second);
    }

    // ---- a photo that cannot be compressed, and an upload that the server refuses ----

    @Test
    public void buyRequestSaysWhenAPhotoCannotBeCompressedOrIsRefused() throws Exception {
        File dir = Files.createTempDirectory("photos").toFile();
        File broken = new File(dir, "broken.jpg");
        // 200 KB of zeros is not an image, so compression cannot decode it.
        Files.write(broken.toPath(), new byte[200 * 1024]);
        System.setProperty("camera.image", broken.getPath());
        BuyWhatActivity a = open(BuyWhatActivity.class);
        pickPhoto(a, 0);
        // The failure is reported by toast, the progress dialog is closed, and no thumbnail is
        // added.
        until(() -> "图片压缩失败".equals(toast()));
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());

        // an empty file is kept as it is, and the server refuses its upload
        File empty = new File(dir, "empty.jpg");
        Files.write(empty.toPath(), new byte[0]);
        System.setProperty("camera.image", empty.getPath());
        // Unlike the zero-filled file, an empty file still gets a thumbnail.
        addPhoto(a, 0);
        type(a, R.id.et_goodsName, "AirPods");
        type(a, R.id.et_weixin, "wx-buyer");
        type(a, R.id.et_price, "100-150美元");
        signedIn();
        click(a.findViewById(R.id.tv_submit));
        // The refused upload leaves the request without a usable photo, so the submit stops with
        // this toast and the screen stays open.
        until(() -> "请选择图片".equals(toast()));
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void buyOrderListShowsStatesAndPhotos() throws Exception {
        String uid = signedIn();
        String[] words = {"待处理", "处理中", "已完成", "已关闭"};
        // Thirteen older requests, created first, fill the list beyond its first page.
        for (int i = 0; i < 13; i++) {
            call("daigou/save.htm?uid=" + uid + "&goods_name=older" + i + "&wechat_num=wx&price=1");
        }
        for (int i = 0; i < 4; i++) {
            // Prices are sent URL-encoded and come back as (i + 1) followed by 0元, as the row
            // check below shows. Only goods0 carries a picture.
            String id = call("daigou/save.htm?uid=" + uid + "&goods_name=goods" + i + "&wechat_num=wx&price=" + (i + 1) + "0%E5%85%83"
                    + "&url=u" + i + "&zdesc=d" + i + (i == 0 ? "&pics=" + URLEncoder.encode(
                    "[{\"pic_url\":\"http://app.transit.example/static/img/a.png\"}]", "UTF-8") : "")).getString("daigou_id");
            // goods1 to goods3 are moved to states 20, 30 and 40; goods0 keeps state 10. In words,
            // index n corresponds to state (n + 1) * 10.
            if (i > 0) {
                assertTrue(call("admin/daigou?daigou_id=" + id + "&state=" + (i + 1) * 10).getBoolean("success"));
            }
        }
        BuyOrderListActivity a = open(BuyOrderListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rvList);
        until(() -> rv.getAdapter().getItemCount() >= 4);
        // Laid out 4000 pixels tall so the first four rows all get view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < 4; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Newest first: position 0 shows goods3, position 3 shows goods0.
            int n = 3 - i;
            assertEquals(words[n], text(row, R.id.tv_status));
            assertEquals("代购物品：goods" + n, text(row, R.id.tv_goodsName));
            assertEquals("参考链接：u" + n, text(row, R.id.tv_url));
            assertEquals((n + 1) + "0元", text(row, R.id.tv_price));
            assertEquals("备注：d" + n, text(row, R.id.tv_mark));
            assertTrue(text(row, R.id.tv_time).startsWith("下单时间：20"));
            ViewGroup images = row.findViewById(R.id.containsImage);
            // Only a request with pictures shows its image strip; for n = 0 it holds the one saved
            // URL, which the preview receives unchanged.
            assertEquals(n == 0 ? View.VISIBLE : View.GONE, images.getVisibility());
            if (n == 0) {
                assertEquals(1, images.getChildCount());
                click(images.getChildAt(0).findViewById(R.id.img));
                Intent shown = nextStarted();
                assertEquals(ImagePreviewActivity.class.getName(), shown.getComponent().getClassName());
                assertEquals("http://app.transit.example/static/img/a.png", shown.getStringExtra("url"));
            }
        }
        // scrolled to its end, the list loads its second page: 17 requests, the oldest last
        rv.scrollToPosition(14);
        // Scrolling near the end loads the next page until all 17 requests are present (13 older
        // plus 4); older0, saved first, ends at position 16.
        until(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 17);
        rv.scrollToPosition(16);
        idle();
        assertEquals("代购物品：older0", text(rv.findViewHolderForAdapterPosition(16).itemView, R.id.tv_goodsName));
    }

    @Test
    public void feedbackWithTypeAndPhoto() throws Exception {
        FeedbackActivity a = open(FeedbackActivity.class);
        // Content is the only field checked before submitting.
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请输入内容", toast());
        // Picking type 2 after type 3 highlights 2 in white and returns 3 to app_btn, so only one
        // type is selected; type 2 is saved as the title 使用问题.
        click(a.findViewById(R.id.tv_type3));
        click(a.findViewById(R.id.tv_type2));
        assertEquals(a.getResources().getColor(R.color.white), ((TextView) a.findViewById(R.id.tv_type2)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.app_btn), ((TextView) a.findViewById(R.id.tv_type3)).getCurrentTextColor());
        // a damaged photo is not added, and the progress dialog goes away with a word
        File broken = new File(Files.createTempDirectory("photos").toFile(), "broken.jpg");
        Files.write(broken.toPath(), new byte[200 * 1024]);
        System.setProperty("camera.image", broken.getPath());
        pickPhoto(a, 0);
        // The progress dialog must close before the failure toast is read.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("图片压缩失败", toast());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        System.setProperty("camera.image", photo("fb.jpg", Bitmap.CompressFormat.JPEG).getPath());
        addPhoto(a, 0);
        File compressed = preview(a, 0);
        type(a, R.id.et_content, "打开很慢");
        click(a.findViewById(R.id.tv_ok));
        until(() -> "请先登录".equals(toast()));

        String uid = signedIn();
        click(a.findViewById(R.id.tv_ok));
        until(() -> "提交成功".equals(toast()) && a.isFinishing());
        JSONObject news = call("admin/news?uid=" + uid).getJSONArray("list").getJSONObject(0);
        assertEquals("feedback", news.getString("news_type"));
        assertEquals("使用问题", news.getString("title"));
        assertEquals("打开很慢", news.getString("content"));
        String url = new JSONArray(news.getString("pics")).getJSONObject(0).getString("pic_url");
        // Feedback uploads are stored under names starting with feedback_, and the server returns
        // exactly the compressed bytes.
        assertTrue(url.contains("upload/feedback_"));
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), served(url));
    }

    @Test
    public void businessProposalChecksAndSaves() throws Exception {
        BusinessActivity a = open(BusinessActivity.class);
        // Required in order: contact name, contact phone, proposal text.
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请输入联系人姓名", toast());
        type(a, R.id.et_name, "王经理");
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请输入联系人电话", toast());
        type(a, R.id.et_phone, "13800001111");
        click(a.findViewById(R.id.tv_ok));
        assertEquals("请输入具体合作意向", toast());
        type(a, R.id.et_content, "仓储合作");
        click(a.findViewById(R.id.tv_ok));
        until(() -> "请先登录".equals(toast()));

        String uid = signedIn();
        click(a.findViewById(R.id.tv_ok));
        until(() -> "提交成功".equals(toast()) && a.isFinishing());
        JSONObject news = call("admin/news?uid=" + uid).getJSONArray("list").getJSONObject(0);
        assertEquals("business", news.getString("news_type"));
        assertEquals("王经理", news.getString("person_name"));
        assertEquals("13800001111", news.getString("phone_number"));
        assertEquals("仓储合作", news.getString("content"));
    }

    @Test
    public void awardsListAndAddress() throws Exception {
        // Opened signed out, the award list only shows the sign-in prompt.
        open(AwardListActivity.class);
        until(() -> "请先登录".equals(toast()));

        String uid = signedIn();
        call("user/addr/add.htm?uid=" + uid + "&type=receive&user_name=Tom&user_mobile=5551234&country="
                + URLEncoder.encode("美国", "UTF-8") + "&province=CA&city=LA&addr=1%20Main%20St&post_code=90001");
        // One award for this user, with no delivery address yet.
        call("admin/award?uid=" + uid + "&title=" + URLEncoder.encode("运费券", "UTF-8"));
        AwardListActivity a = open(AwardListActivity.class);
        RecyclerView rv = a.findViewById(R.id.rvList);
        until(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("运费券", text(row, R.id.tv_name));
        // Without an address, the row says so and its button offers to fill one in.
        assertEquals("未填写收货地址", text(row, R.id.tv_address));
        assertEquals("填写收货地址", text(row, R.id.tv_edit));

        click(row.findViewById(R.id.tv_edit));
        Intent choose = nextStarted();
        assertEquals(AddressActivity.class.getName(), choose.getComponent().getClassName());
        // Opens the address book in selection mode.
        assertTrue(choose.getBooleanExtra("isSelect", false));
        Address other = new Gson().fromJson("{\"zid\":\"AD1\"}", Address.class);
        // Result code 12 carries the chosen address; zid AD1 does not exist on the server, so the
        // award is refused with 地址不存在.
        shadowOf(a).receiveResult(choose, 12, new Intent().putExtra("address", other));
        until(() -> "地址不存在".equals(toast()));

        JSONObject mine = call("user/addr/list.htm?type=receive&uid=" + uid).getJSONArray("list").getJSONObject(0);
        // The user's real address is rebuilt from the server's JSON, so its zid matches.
        shadowOf(a).receiveResult(choose, 12,
                new Intent().putExtra("address", new Gson().fromJson(mine.toString(), Address.class)));
        until(() -> "提交成功".equals(toast()));
        JSONObject award = call("activity/help/orderlist.htm?uid=" + uid).getJSONArray("orderlist").getJSONObject(0);
        assertEquals("Tom", award.getString("receiver"));
        // receiver_addr joins country, province, city and street with single spaces.
        assertEquals("美国 CA LA 1 Main St", award.getString("receiver_addr"));
        // Laid out again on each check, because the list only rebinds its rows during layout.
        until(() -> {
            rv.layout(0, 0, 1080, 1920);
            return text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_address).startsWith("Tom");
        });
        row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The row shows name and mobile separated by two spaces, then the address on a second
        // line, and the button now offers to change it.
        assertEquals("Tom  5551234\n美国 CA LA 1 Main St", text(row, R.id.tv_address));
        assertEquals("修改收货地址", text(row, R.id.tv_edit));
    }
}
