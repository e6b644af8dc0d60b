/*
 * Drives the app's main screen under Robolectric and checks each behaviour against server state,
 * which the tests seed and read back through `call` and `ok` on user and admin endpoints. Static
 * helpers build shared fixtures: a shipped order, a mounted temporary shared storage, PNG files,
 * and probes for a view's text, the last prompt and the next started intent. `opens` reads only
 * the next intent in the started queue, so tests call `drainStarted` before a series of clicks to
 * drop the screens that opening main already started. Tests that change server-wide settings
 * (campaign running, current release) restore the defaults in `finally` blocks so later tests
 * start from them.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.MainActivity;
import com.fenvilin.uking.ui.fragment.MainFiveFragment;
import com.fenvilin.uking.ui.fragment.MainFourFragment;
import com.fenvilin.uking.ui.fragment.MainTwoFragment;
import com.fenvilin.uking.ui.send.CreateSendActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The main screen and its tabs: campaign, clipboard prompt, update, service push, home, coupons, chat, shops, Me. */
public class MainJobsTest extends AppTest {

    static android.app.Application app() {
        // The application of the running Robolectric test, used for system services, the package
        // manager and the cache folder.
        return RuntimeEnvironment.getApplication();
    }

    static String enc(String s) throws Exception {
        // UTF-8 percent-encoding lets Chinese text pass as a query value; each CJK character
        // becomes three %XX groups.
        return URLEncoder.encode(s, "UTF-8");
    }

    static JSONObject ok(String pathAndQuery) throws Exception {
        // Every reply must carry success=true; on failure the whole reply is the assertion
        // message, so the server's reason shows in the report.
        JSONObject reply = call(pathAndQuery);
        assertTrue(reply.toString(), reply.getBoolean("success"));
        return reply;
    }

    /** The page at the URL that a web screen loaded, as the server serves it. */
    static String html(Activity page) throws Exception {
        // Robolectric's WebView only records the URL it was asked to load, so the page is fetched
        // again from that URL to inspect its body.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The "\A" delimiter makes `next()` return the whole stream as one token; an empty body
        // makes `next()` throw, and try-with-resources closes the stream.
        try (java.util.Scanner s = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** An order of the user on its way: forecast, in store, packed, priced free, confirmed, shipped by UPS. */
    static String shippedOrder(String uid, String expressNum) throws Exception {
        // A receive address must exist before packing, because the pack request names its zid.
        ok("user/addr/add.htm?uid=" + uid + "&type=receive&user_name=" + enc("王五") + "&user_mobile=0912345678&country="
                + enc("台湾") + "&addr=" + enc("信义路1号"));
        // Takes the first listed receive address, so if the user already had others, the server's
        // first entry is used.
        String addr = ok("user/addr/list.htm?uid=" + uid + "&type=receive").getJSONArray("list").getJSONObject(0).getString("zid");
        // The forecast uses "SF" plus the number, and the in-store call below repeats that exact
        // number so the server matches the arriving parcel to it.
        ok("parcel/express.htm?uid=" + uid + "&express_num=SF" + expressNum + "&goods=T1");
        String parcel = ok("admin/parcel/instore?express_num=SF" + expressNum + "&store_id=S1&weight=1").getString("parcel_id");
        ok("parcel/pack/apply.htm?uid=" + uid + "&addr_id=" + addr + "&parcel_id=" + parcel);
        // After packing, the parcel is listed as an order in the transfer state; the first one
        // listed is taken.
        String order = ok("parcel/list.htm?uid=" + uid + "&state=transfer").getJSONArray("list").getJSONObject(0).getString("zid");
        // Prices the order at amount 0 with weight 1, so the client confirm that follows is for a
        // free order.
        ok("admin/order/price?order_id=" + order + "&weight=1&amount=0");
        ok("order/client/confirm.htm?uid=" + uid + "&order_id=" + order);
        // Ships with the bare number without the "SF" prefix, which is the number the home row and
        // the tracking link later show, e.g. "1Z0001".
        ok("admin/order/ship?order_id=" + order + "&express_id=ups&express_num=" + expressNum);
        return order;
    }

    /** Shared storage as on a device, the public folders inside it. */
    static File sharedStorage() throws Exception {
        // A fresh temporary folder on each call keeps files from one test out of the next.
        java.nio.file.Path root = java.nio.file.Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root);
        // With the public root set to the same folder, the Downloads public directory resolves to
        // root/Download, the path the install URI later names.
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        // Reports storage as mounted, so the app's storage-state check allows the download to be
        // saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return root.toFile();
    }

    static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png", app().getCacheDir());
        // Image type 1 is BufferedImage.TYPE_INT_RGB; the file sits in the app's cache folder so
        // the app can read it.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, 1), "png", file);
        return file;
    }

    static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView, which makes a missing view fail the
        // test directly.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void drainStarted() {
        // Empties the queue of started intents so the next `opens` sees only the intent its own
        // click caused.
        while (nextStarted() != null) {
            // screens opened earlier
        }
    }

    /** Clicks and answers the screen opened: class and url, index or id extra; or action and address. */
    static String opens(View view) {
        view.performClick();
        // Runs posted work before reading the queue; a click that starts nothing leaves `next`
        // null and the test fails on the next line.
        idle();
        Intent next = nextStarted();
        // Implicit intents such as dial or browser views have no component and are answered as
        // action plus data, e.g. "android.intent.action.DIAL tel:0000000000".
        if (next.getComponent() == null) {
            return next.getAction() + " " + next.getDataString();
        }
        // "url" takes precedence over "urlAll"; with neither, the index extra and then the id
        // extra are appended, e.g. "MyPackageActivity 1" or "TransDetailActivity <order id>".
        String page = next.hasExtra("url") ? next.getStringExtra("url") : next.getStringExtra("urlAll");
        String name = next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (page != null ? " " + page : next.hasExtra("index")
                ? " " + next.getIntExtra("index", -1) : next.hasExtra("id") ? " " + next.getStringExtra("id") : "");
    }

    private static MainActivity openMain() {
        // Every main-screen test sets this preference before opening main; the tests that build
        // the activity themselves set it too.
        SPUtils.getInstance().put("is_showed_guide_app", true);
        return open(MainActivity.class);
    }

    private static <T> T fragment(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type, or null when the tab was never opened.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View campaign(MainActivity main) {
        View ad = main.findViewById(R.id.lay_ad);
        // The campaign arrives from the server asynchronously, so the layer is waited for rather
        // than read at once.
        until(() -> ad.getVisibility() == View.VISIBLE);
        return ad;
    }

    private static String joined(String uid) throws Exception {
        // get_state is "1" once the user has joined the campaign.
        return call("activity/homePage.htm?uid=" + uid).getJSONObject("activity").getString("get_state");
    }

    @Test
    public void campaignIsJoinedOnceAndThenRefusedOrSaidSo() throws Exception {
        // All three screens open before any join, so each receives the campaign while the user has
        // not yet joined.
        String uid = signedIn();
        MainActivity first = openMain();
        MainActivity stale = openMain();
        MainActivity closed = openMain();
        campaign(closed);
        closed.findViewById(R.id.img_close).performClick();
        // Closing hides the layer on that screen only; the two other screens still show it.
        assertEquals(View.GONE, closed.findViewById(R.id.lay_ad).getVisibility());
        View ad = campaign(first);
        first.findViewById(R.id.img_ad).performClick();
        until(() -> "已参加该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, ad.getVisibility());
        // Joining once gives the user the campaign, which the coupon count at the end reflects as
        // 2.
        assertEquals("1", joined(uid));
        campaign(stale);
        // The stale screen still believes the user has not joined, so its click reaches the
        // server.
        stale.findViewById(R.id.img_ad).performClick();   // the server refuses a second join
        until(() -> "您已参与过此活动".equals(ShadowToast.getTextOfLatestToast()));
        // A screen opened after joining receives the joined state with the campaign.
        MainActivity again = openMain();
        View ad2 = campaign(again);
        again.findViewById(R.id.img_ad).performClick();
        // Checked without waiting: this screen answers from the state it already loaded, with no
        // server round trip, and hides the layer.
        assertEquals("您与参与过此活动", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ad2.getVisibility());
        assertEquals(2, call("user/detail.htm?uid=" + uid).getInt("couponCount"));

        // With no campaign running, the layer stays hidden; the finally block turns the campaign
        // back on for the other tests.
        ok("admin/campaign?running=0");   // the server answers no campaign: no pop-up
        try {
            MainActivity none = openMain();
            idle();
            assertEquals(View.GONE, none.findViewById(R.id.lay_ad).getVisibility());
        } finally {
            ok("admin/campaign?running=1");
        }
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void copy(String text) {
        // The clip label is null; only the text matters to the app.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The last prompt shown (loading dialogs aside), or null. */
    private static MaterialDialog prompt() {
        // Walks the shown dialogs in order, keeping the last MaterialDialog and skipping other
        // dialog types; null when none was shown.
        MaterialDialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof MaterialDialog ? (MaterialDialog) d : last;
        }
        return last;
    }

    @Test
    public void copiedTrackingNumberOpensSendOnItsSecondTabWithTheNumber() throws Exception {
        signedIn();
        // Thirteen digits lie inside the 8 to 20 digit range the app prompts for.
        copy("9612345678901");
        openMain();
        // Main may start other screens on opening; they are dropped so the Yes click's intent is
        // the next one read.
        drainStarted();
        MaterialDialog prompt = prompt();
        assertEquals("您是否需要跟踪以下快递单号：\n9612345678901", prompt.getContentView().getText().toString());
        // Once the number has been read, the app replaces the clip with empty text, so the same
        // number cannot prompt twice.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        CreateSendActivity send = open(CreateSendActivity.class, nextStarted());
        // Item 1 of the pager is the second tab.
        assertEquals(1, ((ViewPager) send.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("9612345678901", text(send.getWindow().getDecorView(), R.id.et_expressCode));
    }

    @Test
    public void clipboardPromptOnlyForEightToTwentyDigits() throws Exception {
        signedIn();
        // Seven digits, one short of the minimum, so setup shows no prompt.
        copy("1234567");
        SPUtils.getInstance().put("is_showed_guide_app", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(prompt());
        // Twenty-one digits exceed the maximum, and letters mixed into digits are rejected.
        for (String text : new String[]{"123456789012345678901", "12345abc678"}) {
            copy(text);
            // A pause and resume makes the app check the clipboard again, which is what the
            // repeated checks depend on.
            main.pause().resume();
            assertNull(text, prompt());
        }
        // Eight digits, the shortest accepted length.
        copy("12345678");
        main.pause().resume();
        drainStarted();
        MaterialDialog prompt = prompt();
        // The negative button closes the prompt and starts nothing.
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(prompt.isShowing());
        assertNull(nextStarted());
    }

    private static AlertDialog updateDialog() {
        // Waits until the newest dialog is an AlertDialog, since the update check answers
        // asynchronously.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionDownloadsWithProgressAndHandsACheckedPackageToTheInstaller() throws Exception {
        signedIn();
        // A minimum of 1 below the new version 2 makes this update optional, so Cancel is shown.
        ok("admin/release?versionCode=2&versionCodeMin=1&updateDesc=" + enc("修复已知问题"));
        try {
            PackageManager pm = app().getPackageManager();
            Signature[] ours = {new Signature("0a0b0c0d")};
            // The installed app and the archive below use the same signature array, so the package
            // check compares equal signatures and the same package name.
            shadowOf(pm).getInternalMutablePackageInfo("com.fenvilin.uking").signatures = ours;
            // Lets the app request package installs, so it goes on to the installer.
            shadowOf(pm).setCanRequestPackageInstalls(true);
            File apk = new File(new File(sharedStorage(), Environment.DIRECTORY_DOWNLOADS), "app_2.apk");
            PackageInfo archive = new PackageInfo();
            archive.packageName = "com.fenvilin.uking";
            archive.signatures = ours;
            // The package manager reports this info for that path, which is what the app inspects
            // after the download.
            shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);   // what the package holds

            MainActivity main = openMain();
            AlertDialog update = updateDialog();
            assertEquals("版本更新", text(update.getWindow().getDecorView(), R.id.alertTitle));
            assertEquals("修复已知问题", text(update.getWindow().getDecorView(), android.R.id.message));
            assertEquals("取消", update.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("下载更新中...", shadowOf(progress).getTitle().toString());
            // After a good download, the app toasts completion and finishes main once it hands the
            // package to the installer.
            until(() -> ShadowToast.showedToast("下载完成") && main.isFinishing());
            assertTrue(shadowOf(progress).hasBeenDismissed());
            // 20000 bytes is the length of the package the server serves.
            assertEquals(20000, apk.length());
            Intent install = nextStarted();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer receives a content URI under the app's ".provider" authority whose
            // "external" root maps to shared storage.
            assertEquals("content://com.fenvilin.uking.provider/external/Download/app_2.apk", install.getDataString());
        } finally {
            ok("admin/release?versionCode=1&versionCodeMin=1");
        }
    }

    @Test
    public void forcedUpdateHasNoCancelAndAPackageFailingTheCheckIsNotInstalled() throws Exception {
        signedIn();
        // A minimum equal to the new version makes the update forced, which hides Cancel.
        ok("admin/release?versionCode=3&versionCodeMin=3");
        try {
            File storage = sharedStorage();
            // No archive info is registered for app_3.apk, so the package check finds nothing that
            // matches the installed app.
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
            MainActivity main = openMain();
            drainStarted();
            AlertDialog update = updateDialog();
            assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            until(() -> ShadowToast.showedToast("安装包校验失败"));
            // A package that fails the check is deleted; no installer intent is started, and main
            // stays open.
            assertFalse(new File(storage, Environment.DIRECTORY_DOWNLOADS + "/app_3.apk").exists());
            assertNull(nextStarted());
            assertFalse(main.isFinishing());
        } finally {
            ok("admin/release?versionCode=1&versionCodeMin=1");
        }
    }

    @Test
    public void aDownloadThatCannotBeSavedClosesTheProgressAndSaysSo() throws Exception {
        signedIn();
        ok("admin/release?versionCode=4&versionCodeMin=1");
        try {
            // A plain file named Download blocks creating the folder, so saving the package fails.
            assertTrue(new File(sharedStorage(), Environment.DIRECTORY_DOWNLOADS).createNewFile());   // a file where the folder goes
            openMain();
            updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            until(() -> ShadowToast.showedToast("下载失败"));
            // The progress dialog is dismissed on failure as well as on success.
            assertFalse(progress.isShowing());
        } finally {
            ok("admin/release?versionCode=1&versionCodeMin=1");
        }
    }

    private static void push(String data) {
        // The message text is empty; the notification text travels in the "data" extension.
        Message cmd = Message.createTxtSendMessage("", "kefuchannelimid_000000");
        cmd.ext().put("data", data);
        // Delivering it as a command message calls the chat manager's listeners, the route the
        // app's push handling uses.
        ChatClient.getInstance().chatManager().deliverCmdMessages(Collections.singletonList(cmd));
    }

    @Test
    public void serviceLoginAtStartAndACommandMessageBecomesANotificationOpeningSystemMessages() throws Exception {
        String uid = signedIn();
        SPUtils.getInstance().put("is_showed_guide_app", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Starting main logs into the service with the uid in lower case.
        assertEquals(uid.toLowerCase(), ChatClient.getInstance().currentUserName());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Seventy characters are too long for the app to notify, so nothing is posted.
        push(new String(new char[70]).replace('\0', '包'));
        assertEquals(0, shadowOf(nm).size());
        push("您的包裹已入库");
        // The first notification posted carries the short message.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("ParcelGo国际转运", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您的包裹已入库", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent opens the system-message page with the user's uid.
        CommonWebActivity page = open(CommonWebActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(ConstVal.H5_systemMsg + "?uid=" + uid, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // a closed main screen no longer listens
        main.pause().stop().destroy();
        // Earlier notifications are cleared so the count below reflects only the push sent after
        // main is destroyed.
        nm.cancelAll();
        push("您的包裹已出库");
        assertEquals(0, shadowOf(nm).size());
    }

    private static RecyclerView homeList(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Two rows: the menu at 0, then either the single order or the empty prompt at 1, which
        // must also be laid out.
        until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws if the position is not laid out, so callers wait for it first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsCountsBannersAndOrdersAndEachEntryOpensItsScreen() throws Exception {
        String uid = signedIn();
        String order = shippedOrder(uid, "1Z0001");
        // The unread count is read from the server first, so the top badge is compared with the
        // server's value.
        int unread = ok("information/notice/count.htm?uid=" + uid).getJSONObject("data").getInt("info");
        MainActivity main = openMain();
        RecyclerView list = homeList(main);
        View menu = row(list, 0);
        View item = row(list, 1);
        assertEquals(String.valueOf(unread), text(main.getWindow().getDecorView(), R.id.tv_msgNumTop));
        assertEquals("1", text(menu, R.id.tv_msgNumMenu));
        assertEquals("待收货 运单号：1Z0001 王五 台湾", text(item, R.id.tv_status) + " " + text(item, R.id.tv_transNo)
                + " " + text(item, R.id.tv_receiveName) + " " + text(item, R.id.tv_receiveAddress));

        // the startPage banner (first in the list) is kept for the splash; a click opens the banner clicked
        assertEquals("information/question.htm", SPUtils.getInstance().getString("app_start_url"));
        assertEquals(ConstVal.HOST_IP + "static/img/start_page.png", SPUtils.getInstance().getString("app_start_imgUrl"));
        ViewPager banners = (ViewPager) ((ViewGroup) menu.findViewById(R.id.BGABanner)).getChildAt(0);
        drainStarted();
        TreeSet<String> opened = new TreeSet<>();
        // Each banner page is clicked in turn; a sorted set makes the comparison ignore page
        // order.
        for (int i = 0; i < banners.getChildCount(); i++) {
            opened.add(opens(banners.getChildAt(i)));
        }
        assertEquals(new TreeSet<>(Arrays.asList("CommonWebActivity " + ConstVal.HOST_IP + "activity/couponing.htm",
                "CommonWebActivity " + ConstVal.H5_express_count, "android.intent.action.VIEW https://www.example.com/")), opened);

        // None of these screens receives a url, index or id extra, so each answers with its bare
        // simple class name.
        Object[][] entries = {
                {R.id.tv_MenuWarehouse, "MapActivity"}, {R.id.tv_MenuBusiness, "BusinessActivity"},
                {R.id.tv_MenuTrans, "ReadingActivity"}, {R.id.tv_MenuSend, "CreateSendActivity"},
                {R.id.tv_MenuPackageFind, "FindPackageListActivity"}, {R.id.tv_MenuMyPackage, "MyPackageActivity"},
                {R.id.tv_MenuPinHome, "PingHomeActivity"}, {R.id.tv_MenuBuy, "BuyWhatActivity"},
                {R.id.lay_pinOrder, "PinOrderActivity"}};
        for (Object[] entry : entries) {
            assertEquals(entry[1], opens(menu.findViewById((Integer) entry[0])));
        }
        assertEquals("CommonWebActivity " + ConstVal.H5_systemMsg, opens(main.findViewById(R.id.tv_msg)));
        // The tracking link carries the carrier code and the number the order was shipped with.
        assertEquals("CommonWebActivity " + ConstVal.H5_order_transport + "?uid=" + uid + "&type=world&comp=ups&num=1Z0001",
                opens(item.findViewById(R.id.tv_transportInfo)));
        // Clicking the row itself opens the detail screen with the order id as its "id" extra.
        assertEquals("TransDetailActivity " + order, opens(item));
    }

    /** The user pulls the list down: the layout calls its refresh listener. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The support library keeps the refresh listener in the private field mListener with no
        // getter, so it is read by reflection; a renamed field would break this helper.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set on first, as a real pull does, so tests can check the app switches it
        // off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void emptyHomeOffersToSendAndPullToRefreshShowsNewOrders() throws Exception {
        String uid = signedIn();
        MainActivity main = openMain();
        RecyclerView list = homeList(main);
        drainStarted();
        // With no orders, row 1 is a prompt whose button opens the send screen.
        assertEquals("CreateSendActivity", opens(row(list, 1).findViewById(R.id.tv_ok)));

        shippedOrder(uid, "1Z0002");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        pull(swipe);
        // Waits until row 1 has been rebuilt as an order row carrying a tracking number.
        until(() -> list.findViewHolderForAdapterPosition(1) != null && row(list, 1).findViewById(R.id.tv_transNo) != null);
        assertEquals("运单号：1Z0002", text(row(list, 1), R.id.tv_transNo));
        assertEquals(2, list.getAdapter().getItemCount());

        // With no active network, a pull shows the network-error toast and stops the spinner.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull(swipe);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void couponTabLoadsWithUidAndItsShareSharesAndReportsTheCampaign() throws Exception {
        String uid = signedIn();
        MainActivity main = openMain();
        // The tab buttons are radio buttons; clicking fragment_2 adds the coupon fragment.
        main.findViewById(R.id.fragment_2).performClick();
        WebView web = fragment(main, MainTwoFragment.class).getView().findViewById(R.id.webView);
        assertEquals(ConstVal.H5_coupon_list + "?uid=" + uid, shadowOf(web).getLastLoadedUrl());
        // The fragment itself is registered as the page's "toAndroid" interface, so the test calls
        // it directly as the page's script would.
        MainTwoFragment page = (MainTwoFragment) shadowOf(web).getJavascriptInterface("toAndroid");
        String icon = ConstVal.HOST_IP + "static/img/campaign.png";
        page.toShare("领券啦", "分享领取新人券", icon, ConstVal.H5_coupon_list, "ACT1");
        // lastShare holds the share the app built last; its title URL and URL are both the link
        // passed in.
        OnekeyShare share = OnekeyShare.lastShare;
        assertEquals(Arrays.asList("领券啦", ConstVal.H5_coupon_list, ConstVal.H5_coupon_list, icon, "分享领取新人券"),
                Arrays.asList(share.getTitle(), share.getTitleUrl(), share.getUrl(), share.getImageUrl(), share.getText()));
        // A successful share toasts and joins the user to ACT1 on the server.
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", joined(uid));
        // Sharing again for the same campaign is refused, because the user already joined.
        page.toShare("领券啦", "分享领取新人券", icon, ConstVal.H5_coupon_list, "ACT1");
        until(() -> "您已参与过此活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shopTabListsPartnerShopsATapOpensTheShopAndTheChatTabOpensTheChat() throws Exception {
        signedIn();
        MainActivity main = openMain();
        main.findViewById(R.id.fragment_4).performClick();
        RecyclerView shops = fragment(main, MainFourFragment.class).getView().findViewById(R.id.rvList);
        // Waits for all four entries and for row 1 to be laid out before reading it.
        until(() -> shops.getAdapter().getItemCount() == 4 && shops.findViewHolderForAdapterPosition(1) != null);
        assertEquals("京东", text(row(shops, 1), R.id.tv_name));
        drainStarted();
        assertEquals("android.intent.action.VIEW https://www.jd.com", opens(row(shops, 1)));
        // The chat button opens a screen rather than switching tabs, so the shop tab stays
        // checked.
        assertEquals("ChatActivity", opens(main.findViewById(R.id.fragment_3)));
        assertTrue(((RadioButton) main.findViewById(R.id.fragment_4)).isChecked());
    }

    private static View meTab(MainActivity main) {
        main.findViewById(R.id.fragment_5).performClick();
        return fragment(main, MainFiveFragment.class).getView();
    }

    @Test
    public void meTabShowsDetailsRankAndCountsAndEachEntryOpensItsScreen() throws Exception {
        String uid = signedIn();
        // Seeds the Me tab: a nickname, one shipped order, a joined campaign (2 coupons) and a
        // second parcel left in store.
        ok("user/wechat/upd.htm?uid=" + uid + "&nickname=" + enc("小明"));
        shippedOrder(uid, "1Z0003");
        ok("activity/apply.htm?uid=" + uid + "&act_zid=ACT1");
        ok("parcel/express.htm?uid=" + uid + "&express_num=SF9003&goods=T1");
        ok("admin/parcel/instore?express_num=SF9003&store_id=S1&weight=1");
        String invite = ok("user/detail.htm?uid=" + uid).getJSONObject("userMsg").getString("invite_code");
        View me = meTab(openMain());
        // Name and badges load asynchronously, so both the name and the packing badge are waited
        // for.
        until(() -> text(me, R.id.tv_name).equals("小明") && me.findViewById(R.id.tv_msgNumPacking).isShown());
        assertEquals("0 2 2 普通会员 1 1", text(me, R.id.tv_pointNum) + " " + text(me, R.id.tv_couponsNum) + " "
                + text(me, R.id.tv_msgNumCoupons) + " " + text(me, R.id.tv_level) + " " + text(me, R.id.tv_msgNumPacking)
                + " " + text(me, R.id.tv_msgNumTransporting));
        assertEquals(View.GONE, me.findViewById(R.id.tv_agent).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_msgNumPin).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_msgNumMsgCenter).getVisibility());

        drainStarted();
        String web = "CommonWebActivity ";
        Object[][] entries = {
                {R.id.lay_account, "AccountActivity"}, {R.id.lay_phone, "android.intent.action.DIAL tel:0000000000"},
                {R.id.lay_level, web + ConstVal.H5_userVip}, {R.id.lay_msgCenter, web + ConstVal.H5_systemMsg},
                {R.id.tv_agent, web + ConstVal.H5_order_agency},
                {R.id.lay_coupons, web + ConstVal.H5_coupon_account_list + "?uid=" + uid + "&unreadCouponCount=2"},
                {R.id.lay_point, web + ConstVal.H5_point_account_list}, {R.id.lay_pin, "PinOrderActivity"},
                {R.id.tv_address, "AddressActivity"}, {R.id.tv_share, web + ConstVal.H5_share + invite + ".htm"},
                {R.id.tv_set, "SetActivity"}, {R.id.tv_exchange, web + ConstVal.H5_exchange},
                {R.id.tv_calculate, web + ConstVal.H5_express_count}, {R.id.tv_transPackage, "MyPackageActivity 0"},
                {R.id.tv_transDoing, "MyPackageActivity 1"}, {R.id.tv_transFinish, "MyPackageActivity 2"},
                {R.id.tv_buyOrder, "BuyOrderListActivity"}, {R.id.tv_business, "BusinessActivity"},
                {R.id.tv_award, "AwardListActivity"}, {R.id.tv_feedBack, "FeedbackActivity"}};
        for (Object[] entry : entries) {
            assertEquals(entry[1], opens(me.findViewById((Integer) entry[0])));
        }
        // 消息中心 shows the staff's notice, and once it is read nothing is unread
        ok("admin/notice?uid=" + uid + "&title=" + enc("仓库通知") + "&content=" + enc("春节期间暂停发货"));
        me.findViewById(R.id.lay_msgCenter).performClick();
        idle();
        String news = html(open(CommonWebActivity.class, nextStarted()));
        assertTrue(news, news.contains("<h3>仓库通知</h3><p>春节期间暂停发货</p>"));
        // After the page has been fetched, the server reports no unread notices.
        assertEquals(0, ok("information/notice/count.htm?uid=" + uid).getJSONObject("data").getInt("info"));
        me.findViewById(R.id.tv_black).performClick();
        idle();
        // This entry only shows a toast and starts no screen.
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabBackgroundPhotoIsPickedCroppedAndKept() throws Exception {
        signedIn();
        MainActivity main = openMain();
        View me = meTab(main);
        drainStarted();
        me.findViewById(R.id.tv_background).performClick();
        MaterialDialog choose = prompt();
        assertEquals("选择照片", choose.getTitleView().getText().toString());
        // Cropping is enabled with a 1200x600 focus area before any photo is chosen.
        assertEquals("true 1200x600", ImagePicker.getInstance().isCrop() + " "
                + ImagePicker.getInstance().getFocusWidth() + "x" + ImagePicker.getInstance().getFocusHeight());
        until(() -> choose.getRecyclerView().findViewHolderForAdapterPosition(1) != null);
        // Row 1 of the chooser picks from the gallery, so the grid opens without the take-picture
        // extra.
        choose.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();   // 选择照片
        Intent pick = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        assertFalse(pick.hasExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS));

        ImageItem photo = new ImageItem();
        photo.path = picture(120, 60).getAbsolutePath();
        // Returns a 120x60 photo as the picker's result list, as the grid screen would.
        shadowOf(main).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(photo))));
        // The kept photo's path is stored under head_bg_filePath.
        until(() -> photo.path.equals(SPUtils.getInstance().getString("head_bg_filePath")));
        // Cropping is switched off again after the result arrives.
        assertFalse(ImagePicker.getInstance().isCrop());
    }
}
