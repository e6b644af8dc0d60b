/*
 * Drives the shipping app's parcel and order screens under Robolectric against a local HTTP
 * server, using the server's user and admin endpoints to put data into the needed state before
 * each screen is opened. The static helpers do two jobs: parcel, address and order build server
 * state through call, and the view helpers read or click widgets, then let the main looper run so
 * results can be asserted. order walks a new order along FLOW up to the requested state, so tests
 * can start from any step. PayJobsTest imports these helpers statically, so changing their
 * behaviour affects both classes.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.view.CommonBottomListDialog;
import com.fenvilin.common.view.RatingBarView;
import com.fenvilin.uking.entity.model.Address;
import com.fenvilin.uking.entity.model.OrderWaiting;
import com.fenvilin.uking.ui.ChatActivity;
import com.fenvilin.uking.ui.address.AddressActivity;
import com.fenvilin.uking.ui.order.MyPackageActivity;
import com.fenvilin.uking.ui.order.OrderEvaluateActivity;
import com.fenvilin.uking.ui.order.OrderPayActivity;
import com.fenvilin.uking.ui.order.OrderPayConfirmActivity;
import com.fenvilin.uking.ui.order.PackageCreateActivity;
import com.fenvilin.uking.ui.order.RefundActivity;
import com.fenvilin.uking.ui.order.TransDetailActivity;
import com.fenvilin.uking.ui.order.WaitingDetailActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import stubserver.StubServer;

/** My parcels and shipment orders: lists, parcel detail, packing, order detail, receipt, rating, refund. */
public class OrderJobsTest extends AppTest {
    /**
     * Seeds unique express numbers: the clock's last eight digits times 100, so millis ending in
     * 12345678 start at 1234567800 and the first parcel is SF1234567801. Two runs started 1 ms
     * apart are 100 apart, leaving 99 numbers each before their ranges overlap.
     */
    private static final AtomicLong NUM = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);
    /**
     * Order states in the order the flow reaches them; order() uses each state's index as the
     * number of steps to apply, and any state not listed means a rejected order.
     */
    static final List<String> FLOW = Arrays.asList("打包中", "待确认", "待支付", "待发货", "待收货", "已签收");

    /**
     * Query values with Chinese text or spaces must be percent-encoded as UTF-8 before they go
     * into a request URL.
     */
    static String q(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Reads the parcel list of one state (such as unpack, transfer or finish) from the server's
     * reply.
     */
    static JSONArray list(String uid, String state) throws Exception {
        return call("parcel/list.htm?uid=" + uid + "&state=" + state).getJSONArray("list");
    }

    /** A new receive address of the user (the first one is the default); answers its zid. */
    static String address(String uid, String name) throws Exception {
        // The address fields are fixed, so every address made here differs only by the recipient
        // name.
        call("user/addr/add.htm?uid=" + uid + "&type=receive&user_name=" + name + "&user_mobile=4165550100"
                + "&addr=1+Main+St&city=Toronto&province=ON&country=Canada&post_code=M5V");
        JSONArray list = call("user/addr/list.htm?uid=" + uid + "&type=receive").getJSONArray("list");
        // The newest address is taken as the last entry of the list, which is the one just added.
        return list.getJSONObject(list.length() - 1).getString("zid");
    }

    /** A parcel forecast by express, taken into the store when one is given; answers its zid. */
    static String parcel(String uid, String store) throws Exception {
        // Each call takes a fresh express number, so parcels never clash on the server.
        String num = "SF" + NUM.incrementAndGet();
        // The remark is sent URL-encoded; screens later show it as the parcel's mark.
        call("parcel/express.htm?uid=" + uid + "&express_num=" + num + "&goods=T1&remark=" + q("易碎"));
        // With no store the parcel stays forecast only, and the newest entry of the unpack list,
        // at index 0, is taken as this one.
        if (store == null) {
            return list(uid, "unpack").getJSONObject(0).getString("zid");
        }
        // The admin in-store call answers the parcel id itself, and its pic_url becomes the
        // parcel's in-store photo.
        return call("admin/parcel/instore?store_id=" + store + "&express_num=" + num + "&pic_url="
                + StubServer.HOST + "static/in.png").getString("parcel_id");
    }

    /** An order of a new parcel in S1, taken to the state by the user's and the warehouse's steps. */
    static String order(String uid, String state, double amount) throws Exception {
        // Each order gets a new parcel stored in S1 and a new address named Tom.
        call("parcel/pack/apply.htm?uid=" + uid + "&addr_id=" + address(uid, "Tom") + "&parcel_id=" + parcel(uid, "S1"));
        // The new order is read back as the first, newest, entry of the transfer list.
        String id = list(uid, "transfer").getJSONObject(0).getString("zid");
        // Starts with & so it can be appended after any other query parameter.
        String o = "&uid=" + uid + "&order_id=" + id;
        // Example: 待支付 has index 2, so the order gets a price and then a client confirmation; an
        // unknown state gives -1 and only the rejection runs.
        int to = FLOW.indexOf(state);
        if (to < 0) {
            call("admin/order/reject?zdesc=" + q("超重") + o);
        }
        // A price of amount plus a fixed fee of 5 is set, so an amount of 100 shows as ¥105.00 in
        // the tests.
        if (to >= 1) {
            call("admin/order/price?weight=2&amount=" + amount + "&fee_name=" + q("加固") + "&fee_amount=5&pic_url="
                    + StubServer.HOST + "static/w.png" + o);
        }
        if (to >= 2) {
            // coupon_id is left empty because o begins with &, so the order is confirmed without a
            // coupon.
            call("order/client/confirm.htm?coupon_id=" + o);
        }
        if (to >= 3) {
            // Payment needs the pay_no the gateway answers, so gateway and pay calls must run in
            // this order.
            String no = call("pay/gateway.htm?trade_type=pay.alipay.native&trade_id=" + id + o)
                    .getJSONObject("data").getString("pay_no");
            call("order/client/pay.htm?pay_id=alipay&pay_no=" + no + o);
        }
        if (to >= 4) {
            // Shipping takes another fresh express number from the same counter as the parcels.
            call("admin/order/ship?express_id=shunfeng&express_num=SF" + NUM.incrementAndGet() + o);
        }
        if (to >= 5) {
            call("order/receipt.htm?" + o);
        }
        return id;
    }

    /**
     * Answers the whole order detail reply, whose order, pay, evaluate, parcel and imgs parts are
     * read by the tests.
     */
    static JSONObject detailOf(String uid, String orderId) throws Exception {
        return call("order/detail.htm?uid=" + uid + "&order_id=" + orderId);
    }

    static String state(String uid, String orderId) throws Exception {
        return detailOf(uid, orderId).getJSONObject("order").getString("order_state");
    }

    /**
     * Views are looked up from the decor view so that text can also search dialogs' windows.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /**
     * Answers View.VISIBLE, INVISIBLE or GONE, which tests compare as numbers inside joined
     * strings.
     */
    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static int children(Activity a, int id) {
        return ((ViewGroup) a.findViewById(id)).getChildCount();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The looper runs before the click so pending layout and replies have arrived, and after it so
     * the click's effects have happened.
     */
    static void click(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Resetting after a match lets a later toast("...") with the same text wait for a new toast
     * and not match this one again.
     */
    static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Fails the wait, not a cast, when the latest dialog is not a MaterialDialog.
     */
    static MaterialDialog dialog() {
        until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Extras are key/value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException on
     * the missing value.
     */
    static Intent intent(Class<?> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /**
     * Only string extras are checked; an intent with no component makes getComponent() return null
     * and throws.
     */
    static void startedWith(Intent next, Class<?> type, String... extras) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], next.getStringExtra(extras[k]));
        }
    }

    /**
     * Opens the order detail screen with an empty picUrl and returns once the status text equals
     * the expected state.
     */
    static TransDetailActivity detail(String orderId, String state) {
        TransDetailActivity d = open(TransDetailActivity.class, intent(TransDetailActivity.class, "id", orderId, "picUrl", ""));
        until(() -> text(d, R.id.tv_status).equals(state));
        return d;
    }

    /**
     * Finds a ViewPager page by the tag FragmentPagerAdapter gives its fragments,
     * android:switcher: then the pager id then the position; a page not yet created throws
     * NullPointerException.
     */
    static View page(MyPackageActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    /**
     * The sliding tab layout's first child holds the tabs, one child per page in page order.
     */
    static View tab(MyPackageActivity a, int i) {
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.slidingTabLayout)).getChildAt(0)).getChildAt(i);
    }

    /**
     * The second child of a tab is its badge; a hidden badge reads as an empty string, so a test
     * can wait for an exact count.
     */
    static String badge(MyPackageActivity a, int i) {
        TextView b = (TextView) ((ViewGroup) tab(a, i)).getChildAt(1);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /**
     * Answers the adapter's live data list, so a reference kept by a test sees later reloads.
     */
    static List<?> rows(View v, int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) v.findViewById(id)).getAdapter()).getData();
    }

    static List<?> rows(View page) {
        return rows(page, R.id.rv_list);
    }

    /**
     * findViewHolderForAdapterPosition answers null for rows not laid out, so the looper runs
     * first to lay them out.
     */
    static View row(View v, int id, int i) {
        idle();
        return ((RecyclerView) v.findViewById(id)).findViewHolderForAdapterPosition(i).itemView;
    }

    static String zid(View page, int i) {
        return ((OrderWaiting) rows(page).get(i)).getZid();
    }

    /** Picks an entry of the bottom list dialog shown last. */
    static void pick(int i) {
        // Only the dialog shown last is searched, so pick must follow the click that opened the
        // list.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        row(d, R.id.rv_list, i).performClick();
        // Advancing the main looper clock 200 ms runs work the click posted with a delay, such as
        // closing the dialog and reloading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idle();
    }

    /** Pulls the list down from its top; the spinner's end (on a drawn frame, none here) calls the listener. */
    static void pull(SwipeRefreshLayout s) throws Exception {
        ((RecyclerView) s.findViewById(R.id.rv_list)).scrollToPosition(0);
        idle();
        long t = SystemClock.uptimeMillis();
        // Nine touch events 100 px apart: DOWN at y 0, MOVE from 100 to 700, UP at 800, far enough
        // to start the refresh.
        for (int y = 0; y <= 800; y += 100) {
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN
                    : y == 800 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        assertTrue(s.isRefreshing());
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(s)).onRefresh();
        until(() -> !s.isRefreshing());
    }

    @Test
    public void parcelsTabPagesFiltersAndAsksForWarehouse() throws Exception {
        // 15 parcels in S1, one in S2 and one not yet in store make 17 in all.
        String uid = signedIn();
        for (int i = 0; i < 15; i++) {
            parcel(uid, "S1");
        }
        String inS2 = parcel(uid, "S2");
        String coming = parcel(uid, null);
        MyPackageActivity a = open(MyPackageActivity.class);
        View p0 = page(a, 0);
        // The first page holds 15 rows; the badge on tab 0 must read 16.
        until(() -> rows(p0).size() == 15 && badge(a, 0).equals("16"));
        // The parcel not yet in store is the newest, so it comes first.
        assertEquals(coming, zid(p0, 0));
        View first = row(p0, R.id.rv_list, 0);
        assertEquals("待入库 运单号：SF", text(first, R.id.tv_packageStatus) + " " + text(first, R.id.tv_expressNo).substring(0, 6));
        ((RecyclerView) p0.findViewById(R.id.rv_list)).scrollToPosition(14);
        until(() -> rows(p0).size() == 17);
        // no warehouse yet: 打包 asks for one
        p0.findViewById(R.id.tv_ok).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomListDialog);
        Dialog stores = ShadowDialog.getLatestDialog();
        assertEquals("选择打包仓库", text(stores.getWindow().getDecorView(), R.id.tv_title));
        // The list's entries print as id#name; index 0 stands for every warehouse, so pick(2)
        // below chooses S2.
        assertEquals("[0#全部仓库, S1#深圳, S2#上海, S3#广州]", rows(stores.getWindow().getDecorView()).toString());
        pick(2);
        assertEquals("上海 打包", text(a, R.id.action_item) + " " + text(p0, R.id.tv_ok));
        // With S2 chosen only inS2 remains and the badge drops to 1.
        until(() -> rows(p0).size() == 1 && zid(p0, 0).equals(inS2) && badge(a, 0).equals("1"));
        click(a, R.id.tv_ok);
        startedWith(nextStarted(), PackageCreateActivity.class, "id", "S2");
        // 全部仓库: every parcel again, and 打包 asks for a warehouse
        click(a, R.id.action_item);
        pick(0);
        // Back to every warehouse, the list reloads to its first page of 15.
        until(() -> rows(p0).size() == 15);
        assertEquals("请选择打包仓库", text(p0, R.id.tv_ok));
        // The stores dialog is closed first so the next assertion proves that the click showed it
        // again.
        stores.dismiss();
        click(a, R.id.tv_ok);
        assertTrue(stores.isShowing());
        assertEquals(null, nextStarted());
        stores.dismiss();
        // pull to refresh and order_list_refresh reload page 1
        String newer = parcel(uid, "S1");
        // A parcel added after the list loaded appears only after the reload, first in the list.
        pull(p0.findViewById(R.id.swipeRefresh));
        until(() -> zid(p0, 0).equals(newer));
        String newest = parcel(uid, "S3");
        EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
        until(() -> zid(p0, 0).equals(newest));
    }

    @Test
    public void orderTabsShowEachStateAndReload() throws Exception {
        // One order awaiting confirmation and two signed for, one of them rated through the
        // server, so tabs 1 and 2 start with one and two rows.
        String uid = signedIn();
        String toConfirm = order(uid, "待确认", 100);
        order(uid, "已签收", 100);
        String rated = order(uid, "已签收", 100);
        call("order/evaluate.htm?uid=" + uid + "&order_id=" + rated + "&express_service=5&express_speed=4");
        // The index extra opens the activity on tab 1.
        MyPackageActivity a = open(MyPackageActivity.class, intent(MyPackageActivity.class).putExtra("index", 1));
        View p1 = page(a, 1);
        until(() -> rows(p1).size() == 1 && badge(a, 1).equals("1"));
        View r = row(p1, R.id.rv_list, 0);
        // Money is amount 100 plus the fee of 5 set by order().
        assertEquals("待确认 重量：2Kg 金额：¥105.00 服饰鞋包 快递寄送 易碎", text(r, R.id.tv_status) + " " + text(r, R.id.tv_weight)
                + " " + text(r, R.id.tv_money) + " " + text(r, R.id.tv_packageType) + " " + text(r, R.id.tv_packageFrom)
                + " " + text(r, R.id.tv_mark));
        r.performClick();
        startedWith(nextStarted(), TransDetailActivity.class, "id", toConfirm);
        tab(a, 2).performClick();
        View p2 = page(a, 2);
        until(() -> rows(p2).size() == 2);
        // The rated order comes first in tab 2 and offers no button; the unrated one offers 去评价.
        assertEquals("已评价", text(row(p2, R.id.rv_list, 0), R.id.tv_status));
        assertEquals(View.GONE, row(p2, R.id.rv_list, 0).findViewById(R.id.tv_ok).getVisibility());
        assertEquals("待评价 去评价", text(row(p2, R.id.rv_list, 1), R.id.tv_status) + " " + text(row(p2, R.id.rv_list, 1), R.id.tv_ok));
        // every list reloads on order_list_refresh
        String shipped = order(uid, "待收货", 50);
        EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
        until(() -> rows(p1).size() == 2);
        View s = row(p1, R.id.rv_list, 0);
        assertEquals("待收货 确认收货", text(s, R.id.tv_status) + " " + text(s, R.id.tv_ok));
        call("order/receipt.htm?uid=" + uid + "&order_id=" + shipped);
        EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
        // Confirming receipt moves it from tab 1 to tab 2, seen after the next refresh event.
        until(() -> rows(p2).size() == 3 && rows(p1).size() == 1);
        // the warehouse filter reloads this tab
        click(a, R.id.action_item);
        until(() -> ShadowDialog.getLatestDialog() instanceof CommonBottomListDialog);
        // Index 2 is S2, and every order here is in S1, so the tab empties.
        pick(2);
        until(() -> rows(p2).isEmpty());
    }

    @Test
    public void parcelDetailDeletesOrGoesToPacking() throws Exception {
        String uid = signedIn();
        String coming = parcel(uid, null);
        // A parcel not yet in store offers delete, and its in-store time row is hidden.
        WaitingDetailActivity d = open(WaitingDetailActivity.class, intent(WaitingDetailActivity.class, "id", coming, "picUrl", ""));
        until(() -> text(d, R.id.tv_status).equals("待入库"));
        assertEquals("服饰鞋包 易碎 快递寄送", text(d, R.id.tv_type) + " " + text(d, R.id.tv_mark) + " " + text(d, R.id.tv_comeFrom));
        assertTrue(text(d, R.id.tv_transNo).startsWith("SF"));
        assertEquals(View.GONE + " " + View.VISIBLE, shown(d, R.id.lay_inStoreTime) + " " + shown(d, R.id.lay_package));
        assertEquals("删除", text(d, R.id.tv_ok));
        click(d, R.id.tv_ok);
        toast("删除成功");
        // Result code 10 tells the caller to reload; the server then no longer finds the parcel.
        assertEquals(10, shadowOf(d).getResultCode());
        assertTrue(d.isFinishing());
        assertFalse(call("parcel/detail.htm?uid=" + uid + "&parcel_id=" + coming).getBoolean("success"));

        String in = parcel(uid, "S1");
        WaitingDetailActivity d2 = open(WaitingDetailActivity.class, intent(WaitingDetailActivity.class, "id", in, "picUrl", ""));
        until(() -> text(d2, R.id.tv_status).equals("已入库"));
        // A stored parcel shows its in-store time and finish photo, plus one image from the
        // in-store pic_url.
        assertEquals(View.VISIBLE + " " + View.VISIBLE + " 1", shown(d2, R.id.lay_inStoreTime) + " "
                + shown(d2, R.id.img_finishPic) + " " + children(d2, R.id.containsImage));
        click(d2, R.id.tv_ok);
        ShadowActivity.IntentForResult pack = shadowOf(d2).getNextStartedActivityForResult();
        startedWith(pack.intent, PackageCreateActivity.class, "id", "S1");
        // Returning result 10 from packing finishes the detail screen too.
        shadowOf(d2).receiveResult(pack.intent, 10, null);
        assertTrue(d2.isFinishing());
    }

    @Test
    public void parcelDetailChatTappedBeforeTheDetailComesWaitsForIt() throws Exception {
        String in = parcel(signedIn(), "S1");
        // Built by hand, without letting the looper run, so the detail reply is still pending when
        // chat is tapped.
        ActivityController<WaitingDetailActivity> c = Robolectric.buildActivity(WaitingDetailActivity.class,
                intent(WaitingDetailActivity.class, "id", in, "picUrl", "")).create().start().resume();
        // the main looper has not run, so the detail request has not come back
        c.get().findViewById(R.id.tv_toChat).performClick();
        // Nothing starts while the detail is missing; after it arrives, the same tap opens chat.
        assertEquals(null, nextStarted());
        WaitingDetailActivity d = c.visible().get();
        until(() -> text(d, R.id.tv_status).equals("已入库"));
        click(d, R.id.tv_toChat);
        startedWith(nextStarted(), ChatActivity.class);
    }

    @Test
    public void packingChecksAddressAndSelectionThenApplies() throws Exception {
        String uid = signedIn();
        parcel(uid, "S1");
        parcel(uid, "S1");
        // Only the two S1 parcels belong in the S1 packing list; the S2 one stays unpacked.
        String other = parcel(uid, "S2");
        PackageCreateActivity c = open(PackageCreateActivity.class, intent(PackageCreateActivity.class, "id", "S1"));
        // Kept as a live reference, so it sees the rows after loading and their selection flags.
        List<?> rows = rows(root(c), R.id.rvList);
        until(() -> rows.size() == 2);
        // Submitting is refused first for a missing address, then for no selected parcel.
        click(c, R.id.tv_ok);
        toast("请选择收货地址");
        click(c, R.id.lay_address);
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        startedWith(pick.intent, AddressActivity.class);
        // The address picker is opened with type 2.
        assertEquals(2, pick.intent.getIntExtra("type", 0));
        address(uid, "Ann");
        // The user has no other address yet, so Ann is the first entry of the list.
        Address ann = new Gson().fromJson(call("user/addr/list.htm?uid=" + uid + "&type=receive")
                .getJSONArray("list").getJSONObject(0).toString(), Address.class);
        // Hands back the chosen address as the picker would, with result code 12.
        shadowOf(c).receiveResult(pick.intent, 12, new Intent().putExtra("address", ann).putExtra("type", 2));
        assertEquals("Ann 4165550100", text(c, R.id.tv_namePhone));
        click(c, R.id.tv_ok);
        toast("请选择需要打包的包裹");
        // The menu item toggles select all; the second press clears every selection, so the single
        // row tapped next is the only one packed.
        click(c, R.id.action_item);
        assertEquals("取消全选", text(c, R.id.action_item));
        assertTrue(((OrderWaiting) rows.get(1)).isSelect());
        click(c, R.id.action_item);
        assertFalse(((OrderWaiting) rows.get(1)).isSelect());
        row(root(c), R.id.rvList, 0).performClick();
        click(c, R.id.tv_ok);
        assertEquals("海外收件人确认", dialog().getTitleView().getText().toString());
        assertTrue(dialog().getContentView().getText().toString().contains("Toronto"));
        // Confirming the recipient dialog submits the packing request.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        toast("提交成功");
        assertEquals(10, shadowOf(c).getResultCode());
        JSONArray transfer = list(uid, "transfer");
        String orderId = transfer.getJSONObject(0).getString("zid");
        assertEquals("1 打包中", transfer.length() + " " + transfer.getJSONObject(0).getString("order_state"));
        // One S1 parcel is packed, so two parcels are still unpacked: the other S1 one and the S2
        // one.
        assertEquals(2, list(uid, "unpack").length());

        // the warehouse rejects it; 重新打包 from the order packs it again, with the default address
        call("admin/order/reject?zdesc=" + q("请合并包裹") + "&order_id=" + orderId);
        TransDetailActivity d = detail(orderId, "已驳回");
        assertEquals(1, children(d, R.id.contains_mark));
        assertEquals("重新打包", text(d, R.id.tv_ok));
        click(d, R.id.tv_ok);
        Intent again = nextStarted();
        // Packing again passes the warehouse and the rejected order's id.
        startedWith(again, PackageCreateActivity.class, "id", "S1", "orderId", orderId);
        PackageCreateActivity c2 = open(PackageCreateActivity.class, again);
        until(() -> rows(root(c2), R.id.rvList).size() == 2 && text(c2, R.id.tv_namePhone).startsWith("Ann"));
        // Selecting all this time repacks both S1 parcels into the same order.
        click(c2, R.id.action_item);
        click(c2, R.id.tv_ok);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        toast("提交成功");
        // Submitting the repack finishes the order detail screen too.
        assertTrue(d.isFinishing());
        assertEquals("打包中", state(uid, orderId));
        assertEquals(2, detailOf(uid, orderId).getJSONArray("parcel").length());
        // Only the S2 parcel is left unpacked.
        assertEquals(other, list(uid, "unpack").getJSONObject(0).getString("zid"));
    }

    @Test
    public void orderDetailShowsFieldsAndTheButtonOfEachState() throws Exception {
        String uid = signedIn();
        String toConfirm = order(uid, "待确认", 100);
        // Order number, address and price come from the order built by order() with amount 100.
        TransDetailActivity d = detail(toConfirm, "待确认");
        assertTrue(text(d, R.id.tv_orderNo).startsWith("ZY"));
        assertEquals("Tom  4165550100 1 Main St, Toronto, ON, Canada, 邮编:M5V", text(d, R.id.tv_namePhone) + " "
                + text(d, R.id.tv_address));
        assertEquals("2.00kg 深圳仓 ¥100.00", text(d, R.id.tv_weight) + " " + text(d, R.id.tv_sendStore)
                + " " + text(d, R.id.tv_transPrice));
        assertEquals("1 1 " + View.GONE, children(d, R.id.containsImageWeight) + " " + children(d, R.id.container)
                + " " + shown(d, R.id.lay_refund));
        // Each row: order state, button label, activity the button must start, and the extra that
        // carries the order id.
        String[][] cases = {
                {"待确认", "确认订单", OrderPayConfirmActivity.class.getName(), "id"},
                {"待支付", "去支付", OrderPayActivity.class.getName(), "id"},
                {"已签收", "去评价", OrderEvaluateActivity.class.getName(), "orderId"}};
        for (String[] k : cases) {
            // The awaiting-confirmation order already exists; the other states get a new order.
            String id = k[0].equals("待确认") ? toConfirm : order(uid, k[0], 100);
            TransDetailActivity t = detail(id, k[0]);
            assertEquals(k[1], text(t, R.id.tv_ok));
            click(t, R.id.tv_ok);
            Intent next = nextStarted();
            assertEquals(k[2] + " " + id, next.getComponent().getClassName() + " " + next.getStringExtra(k[3]));
        }
        String paid = order(uid, "待发货", 100);
        TransDetailActivity t = detail(paid, "待发货");
        // A paid order shows the full 105.00 paid by Alipay, has no action button, and offers a
        // refund instead.
        assertEquals("¥105.00 ¥105.00 支付宝", text(t, R.id.tv_toPayPrice) + " " + text(t, R.id.tv_realPayPrice)
                + " " + text(t, R.id.tv_realPayPriceDesc));
        assertEquals("1 " + View.GONE, children(t, R.id.containerEdit) + " " + shown(t, R.id.lay_ok));
        click(t, R.id.lay_refund);
        startedWith(nextStarted(), RefundActivity.class, "id", paid);

        // An order id the server does not know brings up the error dialog, and confirming it
        // finishes the screen.
        TransDetailActivity bad = open(TransDetailActivity.class, intent(TransDetailActivity.class, "id", "O0"));
        assertEquals("该订单数据异常", dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(bad.isFinishing());
    }

    @Test
    public void confirmReceiptMovesOrderToFinished() throws Exception {
        String uid = signedIn();
        // An order in 待收货 offers both confirm receipt and refund.
        String id = order(uid, "待收货", 80);
        TransDetailActivity d = detail(id, "待收货");
        assertEquals("确认收货 " + View.VISIBLE, text(d, R.id.tv_ok) + " " + shown(d, R.id.lay_refund));
        click(d, R.id.tv_ok);
        toast("确认收货成功");
        assertTrue(d.isFinishing());
        assertEquals("已签收", state(uid, id));
        // The received order is then the first entry of the finish list.
        assertEquals(id, list(uid, "finish").getJSONObject(0).getString("zid"));
    }

    @Test
    public void ratingShowsOnTheOrder() throws Exception {
        String uid = signedIn();
        String id = order(uid, "已签收", 80);
        OrderEvaluateActivity e = open(OrderEvaluateActivity.class, intent(OrderEvaluateActivity.class, "orderId", id));
        RatingBarView service = e.findViewById(R.id.ratingBar1);
        long t = SystemClock.uptimeMillis();
        // A tap at width minus 2 px lands in the last star, setting the service rating to 5.
        service.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, service.getWidth() - 2, 5, 0));
        service.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, service.getWidth() - 2, 5, 0));
        type(e, R.id.et_content, "很快");
        click(e, R.id.tv_finish);
        toast("订单评价成功");
        assertTrue(e.isFinishing());
        JSONObject rating = detailOf(uid, id).getJSONObject("evaluate");
        // Only the service bar was touched; the speed rating arrives as 3.
        assertEquals("5 3 很快", rating.getInt("express_service") + " " + rating.getInt("express_speed") + " "
                + rating.getString("contents"));
        TransDetailActivity d = detail(id, "已签收");
        assertEquals(View.VISIBLE + " " + View.GONE + " 很快", shown(d, R.id.lay_evaluate) + " " + shown(d, R.id.lay_ok)
                + " " + text(d, R.id.tv_evaluate));
        // The detail screen shows the rating, hides the action button and fills the first bar with
        // five stars.
        assertEquals(5, ((RatingBarView) d.findViewById(R.id.ratingBar1)).getStarCount());
        OrderEvaluateActivity again = open(OrderEvaluateActivity.class, intent(OrderEvaluateActivity.class, "orderId", id));
        // A second rating of the same order is refused with a toast.
        click(again, R.id.tv_finish);
        toast("订单已评价");
    }

    @Test
    public void refundNeedsAnAmount() throws Exception {
        String uid = signedIn();
        // The order was paid 105.00, so a refund of 500 is refused and 50 is accepted.
        String id = order(uid, "待发货", 100);
        RefundActivity r = open(RefundActivity.class, intent(RefundActivity.class, "id", id));
        click(r, R.id.tv_ok);
        toast("请输入退款金额");
        type(r, R.id.et_price, "500");
        click(r, R.id.tv_ok);
        toast("请输入正确的退款金额");
        type(r, R.id.et_price, "50");
        type(r, R.id.et_content, "少了一件");
        click(r, R.id.tv_ok);
        toast("提交成功");
        assertTrue(r.isFinishing());
        // A second refund request for the same order is refused with a toast.
        RefundActivity again = open(RefundActivity.class, intent(RefundActivity.class, "id", id));
        type(again, R.id.et_price, "10");
        click(again, R.id.tv_ok);
        toast("已提交退款申请");
    }
}
