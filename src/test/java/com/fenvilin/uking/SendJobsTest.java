/*
 * Robolectric tests for getting parcels into a warehouse: the two-tab send screen (door pickup and
 * express forecast), the pickup time picker, the code scanner, the warehouse map, claiming
 * unclaimed parcels, and the transport price pages. Each test signs in, drives the screens through
 * click helpers borrowed from AddressJobsTest, and then checks the server's stored parcels through
 * call. pick opens a bottom list dialog and chooses a row, started asserts which screen a click
 * opened, and the tests hand each child screen's result back to the caller with receiveResult.
 * Scanner codes and device location are injected through system properties that are set just
 * before the screen opens and cleared right after.
 */
package com.fenvilin.uking;

import static com.fenvilin.uking.AddressJobsTest.addAddress;
import static com.fenvilin.uking.AddressJobsTest.address;
import static com.fenvilin.uking.AddressJobsTest.addresses;
import static com.fenvilin.uking.AddressJobsTest.rowWith;
import static com.fenvilin.uking.AddressJobsTest.rows;
import static com.fenvilin.uking.AddressJobsTest.text;
import static com.fenvilin.uking.AddressJobsTest.texts;
import static com.fenvilin.uking.AddressJobsTest.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.uking.ui.ImagePreviewActivity;
import com.fenvilin.uking.ui.address.AddressActivity;
import com.fenvilin.uking.ui.find.FindPackageListActivity;
import com.fenvilin.uking.ui.map.MapActivity;
import com.fenvilin.uking.ui.reading.ReadingActivity;
import com.fenvilin.uking.ui.send.CreateSendActivity;
import com.fenvilin.uking.ui.send.ScanQRActivity;
import com.fenvilin.uking.ui.send.SelectTimeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Issue 9, jobs 32-39: getting parcels into a warehouse. */
public class SendJobsTest extends AppTest {

    /**
     * The index extra chooses the tab to show and the no extra prefills the tracking number.
     */
    private static CreateSendActivity send(int index, String no) {
        return open(CreateSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateSendActivity.class)
                .putExtra("index", index).putExtra("no", no));
    }

    /**
     * Relies on getItem returning the fragment already on screen; a newly made fragment would have
     * no view and the text checks would fail.
     */
    private static View tab(CreateSendActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Clicks a view, waits for the list dialog with this title and picks the row showing item. */
    private static void pick(View opener, String title, String item) {
        // Idles first so work still pending from earlier steps does not interfere with the click.
        idle();
        opener.performClick();
        // texts joins a view's texts with a pipe, so the condition requires the dialog's first
        // text to be the title, and the dialog must be the one currently showing.
        until(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomListDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(title + "|"));
        rowWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        idle();
    }

    /** Clicks a view that starts a screen for a result and returns the intent it started. */
    private static Intent started(View v, Class<?> screen) {
        idle();
        v.performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * rowWith fails with an AssertionError when no row matches; catching it turns the lookup into
     * a condition that until can poll.
     */
    private static boolean shows(View root, String row) {
        try {
            rowWith(root, row);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static JSONArray unpacked(String uid) throws Exception {
        return call("parcel/list.htm?uid=" + uid + "&state=unpack").getJSONArray("list");
    }

    private static JSONObject detail(String uid, String id) throws Exception {
        return call("parcel/detail.htm?uid=" + uid + "&parcel_id=" + id).getJSONObject("parcel");
    }

    private static String newNumber(String prefix) {
        // Always 12 digits after the prefix: the remainder modulo 10^11 added to 10^11 falls
        // between 100000000000 and 199999999999. For example, nanoTime 123456789012345 gives
        // 56789012345, so the number is SF156789012345. Fresh numbers keep the duplicate-forecast
        // refusal from firing on an earlier run's number.
        return prefix + (100000000000L + Math.abs(System.nanoTime()) % 100000000000L);
    }

    // ---- 32: the send screen ----

    @Test
    public void sendScreenOpensTheTabTheCallerAsksForWithTheNumber() throws Exception {
        signedIn();
        CreateSendActivity a = open(CreateSendActivity.class);
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("上门取件", pager.getAdapter().getPageTitle(0));
        assertEquals("快递寄送", pager.getAdapter().getPageTitle(1));
        // With no extras the screen starts on door pickup with an empty tracking number.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("", text(tab(a, 1), R.id.et_expressCode));

        CreateSendActivity b = send(1, "SF1234567890");
        // send(1, number) opens the express tab with the number already filled in.
        assertEquals(1, ((ViewPager) b.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("SF1234567890", text(tab(b, 1), R.id.et_expressCode));
    }

    // ---- 33 and 35: door pickup and its time ----

    @Test
    public void doorPickupWithAnotherAddressATimeAndATypeIsBookedAndLaterTakenIn() throws Exception {
        String uid = signedIn();
        addAddress(uid, "send", "张三", "广东省", "深圳市", "科技路1号");
        addAddress(uid, "send", "李四", "浙江省", "杭州市", "文一路2号");
        CreateSendActivity a = open(CreateSendActivity.class);
        View door = tab(a, 0);
        // The first send address added is the one shown by default.
        until(() -> text(door, R.id.tv_address).equals("广东省深圳市科技路1号"));
        assertEquals("张三 13800000000", text(door, R.id.tv_namePhone));

        // another address from the address book in selection mode (result 12)
        Intent pickAddress = started(door.findViewById(R.id.lay_address), AddressActivity.class);
        // The address book is opened with type 1 for choosing a send address.
        assertEquals(1, pickAddress.getIntExtra("type", 0));
        AddressActivity book = open(AddressActivity.class, pickAddress);
        until(() -> shows(book.getWindow().getDecorView(), "李四  13800000000"));
        rowWith(book.getWindow().getDecorView(), "李四  13800000000").performClick();
        shadowOf(a).receiveResult(pickAddress, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("浙江省杭州市文一路2号", text(door, R.id.tv_address));

        // the time: tomorrow's first slot (result 10, time)
        Intent pickTime = started(door.findViewById(R.id.lay_time), SelectTimeActivity.class);
        SelectTimeActivity times = open(SelectTimeActivity.class, pickTime);
        // The time screen offers three days.
        until(() -> rows(times.getWindow().getDecorView(), R.id.rv_day).size() == 3);
        rows(times.getWindow().getDecorView(), R.id.rv_day).get(1).performClick();
        times.findViewById(R.id.tv_time9).performClick();
        // Choosing a slot finishes with result code 10 and the day's date followed by the slot's
        // hours, here 09:00-11:00 on the second day.
        assertEquals(10, shadowOf(times).getResultCode());
        String time = shadowOf(times).getResultIntent().getStringExtra("time");
        String tomorrow = text(rows(times.getWindow().getDecorView(), R.id.rv_day).get(1), R.id.tv_day);
        assertEquals(tomorrow + " 09:00-11:00", time);
        shadowOf(a).receiveResult(pickTime, 10, shadowOf(times).getResultIntent());
        assertEquals(time, text(door, R.id.tv_time));

        pick(door.findViewById(R.id.lay_type), "选择物品类型", "食品");
        assertEquals("食品", text(door, R.id.tv_type));
        ((EditText) door.findViewById(R.id.et_mark)).setText("易碎");
        assertEquals("下单成功", toastOf(door.findViewById(R.id.tv_ok)));
        assertTrue(a.isFinishing());

        JSONObject row = unpacked(uid).getJSONObject(0);
        // A booked pickup is listed as 上门取件, waiting to be picked up, with a six-digit take code.
        assertEquals("上门取件|待取件", row.getString("ztype") + "|" + row.getString("parcel_state"));
        assertTrue(row.getString("take_code").matches("\\d{6}"));
        JSONObject parcel = detail(uid, row.getString("zid"));
        assertEquals(time + "|李四|食品|易碎", parcel.getString("pick_time") + "|" + parcel.getString("sender")
                + "|" + parcel.getString("goods") + "|" + parcel.getString("remark"));

        // the warehouse takes it in: it shows in 待打包 as 已入库 at that warehouse
        call("admin/parcel/instore?parcel_id=" + row.getString("zid") + "&store_id=S1");
        row = unpacked(uid).getJSONObject(0);
        // Once store S1 takes it in, the parcel shows as 已入库 at 深圳仓.
        assertEquals("已入库|深圳仓", row.getString("parcel_state") + "|" + row.getString("store_name"));
    }

    @Test
    public void doorPickupChecksInOrderAndShowsTheServersRefusal() throws Exception {
        String uid = signedIn();
        CreateSendActivity a = open(CreateSendActivity.class);
        View door = tab(a, 0);
        View ok = door.findViewById(R.id.tv_ok);
        // With no address the empty hint shows, and address is the first field checked.
        assertEquals(View.VISIBLE, door.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("请选择寄件地址", toastOf(ok));

        addAddress(uid, "send", "张三", "广东省", "深圳市", "科技路1号");
        JSONObject json = addresses(uid, "send").getJSONObject(0);
        Intent pickAddress = started(door.findViewById(R.id.lay_address), AddressActivity.class);
        // A result with code 12 and the address chosen fills the address without going through the
        // address book screen.
        shadowOf(a).receiveResult(pickAddress, 12, new Intent().putExtra("address", address(json)).putExtra("type", 1));
        assertEquals(View.GONE, door.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("请选择期望上门时间", toastOf(ok));

        Intent pickTime = started(door.findViewById(R.id.lay_time), SelectTimeActivity.class);
        // Result code 10 with a time extra fills the time directly.
        shadowOf(a).receiveResult(pickTime, 10, new Intent().putExtra("time", "2030-01-02 13:00-15:00"));
        assertEquals("请选择寄件物品类型", toastOf(ok));

        pick(door.findViewById(R.id.lay_type), "选择物品类型", "书籍");
        // Deleting the address on the server after it was chosen makes the submit fail with the
        // server's message, and nothing is booked.
        call("user/addr/del.htm?uid=" + uid + "&id=" + json.getString("zid"));
        assertEquals("地址不存在", toastOf(ok));
        assertFalse(a.isFinishing());
        assertEquals(0, unpacked(uid).length());
    }

    @Test
    public void pickupTimesFollowTheServersHour() throws Exception {
        signedIn();
        SelectTimeActivity t = open(SelectTimeActivity.class);
        View root = t.getWindow().getDecorView();
        until(() -> rows(root, R.id.rv_day).size() == 3);
        String ostime = call("updcheck.htm").getString("ostime");
        // ostime is read as yyyy-MM-dd followed by the hour at characters 11 and 12; the days and
        // slots follow the server's clock, not the device's.
        int hour = Integer.parseInt(ostime.substring(11, 13));
        LocalDate today = LocalDate.parse(ostime.substring(0, 10));
        List<View> days = rows(root, R.id.rv_day);
        for (int i = 0; i < 3; i++) {
            assertEquals(today.plusDays(i).toString(), text(days.get(i), R.id.tv_day));
        }
        int[] slots = {R.id.tv_time9, R.id.tv_time11, R.id.tv_time13, R.id.tv_time15, R.id.tv_time17};
        for (int i = 0; i < slots.length; i++) {
            // Today, slot i starts at 9 + 2i and is enabled only if the server's hour is earlier.
            // At hour 12, for example, 09 and 11 are disabled and 13, 15 and 17 stay open.
            assertEquals(hour < 9 + 2 * i, t.findViewById(slots[i]).isEnabled());
        }
        days.get(2).performClick();
        for (int slot : slots) {
            // Later days have every slot open.
            assertTrue(t.findViewById(slot).isEnabled());
        }
        t.findViewById(R.id.tv_time17).performClick();
        assertEquals(today.plusDays(2) + " 17:00-19:00", shadowOf(t).getResultIntent().getStringExtra("time"));
    }

    // ---- 34 and 36: express forecast and the scanner ----

    @Test
    public void expressForecastChecksInOrderTakesAScannedNumberAndIsRecorded() throws Exception {
        String uid = signedIn();
        CreateSendActivity a = send(1, null);
        View express = tab(a, 1);
        View ok = express.findViewById(R.id.tv_ok);
        assertEquals("请输入物流单号", toastOf(ok));
        // Even the company picker refuses until a tracking number is entered.
        assertEquals("请输入物流单号", toastOf(express.findViewById(R.id.lay_expressCompany)));

        String no = newNumber("SF");
        Intent scan = started(express.findViewById(R.id.img_scanCode), ScanQRActivity.class);
        // The scanner reads its code from this property while opening, so it is set just before
        // open and cleared at once.
        System.setProperty("scanner.code", no);
        ScanQRActivity scanner = open(ScanQRActivity.class, scan);
        System.clearProperty("scanner.code");
        assertTrue(scanner.isFinishing());
        // A successful scan finishes by itself with result code 10 and the code.
        assertEquals(10, shadowOf(scanner).getResultCode());
        shadowOf(a).receiveResult(scan, 10, shadowOf(scanner).getResultIntent());
        assertEquals(no, text(express, R.id.et_expressCode));

        assertEquals("请选择物流公司", toastOf(ok));
        pick(express.findViewById(R.id.lay_expressCompany), "选择物流公司", "顺丰速运");
        // After the company, the next check is goods type; the warehouse is picked here but is not
        // what stops the submit.
        assertEquals("请选择物品类型", toastOf(ok));
        pick(express.findViewById(R.id.lay_store), "选择仓库", "上海");
        assertEquals("上海仓", text(express, R.id.tv_store));
        // Picking a warehouse fills in its receiver, phone and address for the sender to copy.
        assertEquals("收件人：李女士    电话：021-62000002", text(express, R.id.tv_namePhone));
        assertEquals("地址：上海市闵行区华漕镇纪翟路88号2号库", text(express, R.id.tv_address));
        pick(express.findViewById(R.id.lay_type), "选择物品类型", "书籍");
        ((EditText) express.findViewById(R.id.et_mark)).setText("礼物");
        assertEquals("下单成功", toastOf(ok));
        assertTrue(a.isFinishing());
        JSONObject parcel = detail(uid, unpacked(uid).getJSONObject(0).getString("zid"));
        assertEquals(no + "|顺丰速运|待入库|书籍|礼物", parcel.getString("express_num") + "|" + parcel.getString("express_company")
                + "|" + parcel.getString("parcel_state") + "|" + parcel.getString("goods") + "|" + parcel.getString("remark"));

        // the same number pasted in again: the server refuses with its msg and the screen stays
        CreateSendActivity again = send(1, null);
        View form = tab(again, 1);
        ((ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("no", no));
        ((EditText) form.findViewById(R.id.et_expressCode)).onTextContextMenuItem(android.R.id.paste);
        assertEquals(no, text(form, R.id.et_expressCode));
        pick(form.findViewById(R.id.lay_expressCompany), "选择物流公司", "顺丰速运");
        pick(form.findViewById(R.id.lay_type), "选择物品类型", "书籍");
        // A number already forecast is refused with the server's message, the screen stays open,
        // and still only one parcel exists.
        assertEquals("该运单号已预报", toastOf(form.findViewById(R.id.tv_ok)));
        assertFalse(again.isFinishing());
        assertEquals(1, unpacked(uid).length());
    }

    @Test
    public void scannerThatReadsNothingSaysSoAndGoesBackWithoutACode() {
        System.clearProperty("scanner.code");
        ScanQRActivity s = open(ScanQRActivity.class);
        // When nothing is read the scanner stays open and shows its result message; its button
        // closes it with RESULT_CANCELED.
        assertFalse(s.isFinishing());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_result).getVisibility());
        s.findViewById(R.id.tv_ok).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }

    // ---- 37: the warehouse map ----

    @Test
    public void mapMarksEveryWarehouseShowsItsCardAndCopiesItsDetails() throws Exception {
        signedIn();
        // Location permissions are granted up front so the map does not have to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The map takes its starting position from these properties while it opens; they are
        // cleared right after so later tests start without them.
        System.setProperty("location.latitude", "30.5");
        System.setProperty("location.longitude", "114.3");
        MapActivity m = open(MapActivity.class);
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        BaiduMap map = ((MapView) m.findViewById(R.id.bmapView)).getMap();
        // Each of the three warehouses gets a marker, titled by city, in the order 深圳, 上海, 广州.
        until(() -> map.getMarkers().size() == 3);
        assertEquals(30.5, map.getMapStatus().target.latitude, 1e-9);
        Marker shanghai = null;
        StringBuilder titles = new StringBuilder();
        for (Marker marker : map.getMarkers()) {
            titles.append(marker.getTitle()).append(' ');
            // Keeps the marker titled 上海; the rest are only collected for the title check.
            shanghai = marker.getTitle().equals("上海") ? marker : shanghai;
        }
        assertEquals("深圳 上海 广州 ", titles.toString());
        assertEquals(121.4737, shanghai.getPosition().longitude, 1e-9);

        map.performMarkerClick(shanghai);
        View card = m.findViewById(R.id.lay_bottomInfo);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(texts(card).contains("上海仓|") && texts(card).contains("推荐江浙沪商家发货使用|"));
        ClipboardManager clipboard = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy button shows 复制成功 and puts its text on the clipboard; copy all writes every
        // field as label:value; lines.
        Object[][] copies = {
                {R.id.tv_copyAll, "仓库:上海仓;\n收件人:李女士;\n联系电话:021-62000002;\n邮编:201107;\n仓库地址:上海市闵行区华漕镇纪翟路88号2号库;"},
                {R.id.tv_copyReceiveName, "李女士"}, {R.id.tv_copyPhone, "021-62000002"},
                {R.id.tv_copyZipCode, "201107"}, {R.id.tv_copyAddress, "上海市闵行区华漕镇纪翟路88号2号库"}};
        for (Object[] copy : copies) {
            assertEquals("复制成功", toastOf(m.findViewById((Integer) copy[0])));
            assertEquals(copy[1], clipboard.getText().toString());
        }

        // moving the map hides the card
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.2, 121.4)).zoom(10).build()));
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void mapWithTheLocationRefusedSaysSo() throws Exception {
        signedIn();
        MapActivity m = open(MapActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(m).getLastRequestedPermission();
        ShadowToast.reset();
        // -1 is PackageManager.PERMISSION_DENIED for both location permissions; the toast was
        // reset first so only the refusal's toast can match.
        m.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        idle();
        assertEquals("无定位权限，无法获取当前位置", ShadowToast.getTextOfLatestToast());
    }

    // ---- 38: unclaimed parcels ----

    @Test
    public void anUnclaimedParcelIsClaimedLeavesTheListAndBecomesTheUsers() throws Exception {
        String uid = signedIn();
        String mine = newNumber("YT");
        String taken = newNumber("YT");
        // The first parcel carries the courier id yuantong and a photo; the second has only a
        // number. Both go to store S2.
        call("admin/parcel/instore?store_id=S2&express_id=yuantong&express_num=" + mine
                + "&pic_url=http://app.transit.example/static/img/p1.png");
        String takenId = call("admin/parcel/instore?store_id=S2&express_num=" + taken).getString("parcel_id");
        FindPackageListActivity f = open(FindPackageListActivity.class);
        View root = f.getWindow().getDecorView();
        // Waits for the second parcel's row, so both parcels are listed before the first row is
        // looked up.
        until(() -> shows(root, "运单号：" + taken));
        View row = rowWith(root, "运单号：" + mine);
        assertTrue(texts(row).contains("圆通速递|"));
        row.findViewById(R.id.img).performClick();
        assertEquals("http://app.transit.example/static/img/p1.png", nextStarted().getStringExtra("url"));

        // A claimed parcel leaves the on-screen list and the server's claim list, and becomes the
        // user's own, taken in at 上海仓.
        assertEquals("认领成功", claim(row));
        for (View left : rows(root, R.id.rvList)) {
            assertFalse(texts(left).contains(mine));
        }
        assertFalse(call("parcel/claim/list.htm?uid=" + uid + "&pageSize=100").toString().contains(mine));
        JSONObject parcel = unpacked(uid).getJSONObject(0);
        assertEquals(mine + "|已入库|上海仓", parcel.getString("express_num") + "|" + parcel.getString("parcel_state")
                + "|" + parcel.getString("store_name"));

        // someone else claims the other one first: the refusal is shown
        String other = register(newPhone(), "secret1").getUser().getZid();
        // Another user claims the second parcel on the server while it is still on this user's
        // screen.
        call("parcel/claim.htm?uid=" + other + "&parcel_id=" + takenId);
        // The stale row's claim is refused with the server's message, and this user still owns
        // only one parcel.
        assertEquals("包裹不存在或已被认领", claim(rowWith(root, "运单号：" + taken)));
        assertEquals(1, unpacked(uid).length());
    }

    /** 认领 on a row, confirmed in the dialog; the toast that follows. */
    private static String claim(View row) {
        // Idles so the row's click handler sees a settled screen.
        idle();
        row.findViewById(R.id.tv_claim).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认认领该包裹？|"));
        // The POSITIVE action confirms; toastOf returns whatever toast the claim produces.
        return toastOf(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
    }

    // ---- 39: transport prices ----

    @Test
    public void transportPricesShowTheServersImages() throws Exception {
        signedIn();
        ReadingActivity r = open(ReadingActivity.class);
        View root = r.getWindow().getDecorView();
        // The server provides two price pages.
        until(() -> rows(root, R.id.rvList).size() == 2);
        String[] images = {"price_air.png", "price_sea.png"};
        for (int i = 0; i < 2; i++) {
            rows(root, R.id.rvList).get(i).performClick();
            Intent preview = nextStarted();
            assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
            // Each row opens its server image in the preview, air freight first, then sea.
            assertEquals("http://app.transit.example/static/img/" + images[i], preview.getStringExtra("url"));
        }
    }
}
