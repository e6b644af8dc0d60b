/*
 * Checks the web screen and its JavaScript bridge, the message centre, image preview, chat with an
 * order card and the partner-shop list under Robolectric, using data each test first puts on the
 * server through MainJobsTest's helpers. The shadow WebView loads nothing, so tests read its
 * loaded url and history from the shadow, feed the page title through the chrome client as an
 * engine would, and call the bridge object registered as toAndroid directly. Work that finishes
 * off the main thread is awaited with until. Results are read from toasts, broadcasts, started
 * intents and the lists' adapters.
 */
package com.fenvilin.uking;

import static com.fenvilin.uking.MainJobsTest.app;
import static com.fenvilin.uking.MainJobsTest.enc;
import static com.fenvilin.uking.MainJobsTest.ok;
import static com.fenvilin.uking.MainJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.uking.ui.ChatActivity;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.ImagePreviewActivity;
import com.fenvilin.uking.ui.OtherBusinessActivity;
import com.fenvilin.uking.ui.massage.MessageCenterActivity;
import com.fenvilin.uking.ui.order.TransDetailActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Web pages and their calls, the message centre, image preview, chat with an order card, partner shops. */
public class WebJobsTest extends AppTest {

    /**
     * Opens the screen with one string extra, the way these screens get their url, urlAll or id.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        return open(type, new Intent(app(), type).putExtra(key, value));
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.webView);
    }

    /** The page comes from the server and the engine reports its title, as a device's WebView does. */
    private static String pageArrives(Activity page) throws Exception {
        // Fetches the page's html, cuts out the text between <title> and </title> (the +7 skips
        // the seven characters of "<title>"), passes it to onReceivedTitle and returns what the
        // screen's title view then shows.
        WebView view = web(page);
        String html = MainJobsTest.html(page);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        return text(page.getWindow().getDecorView(), R.id.title);
    }

    @Test
    public void pageLoadsWithUidTakesItsTitleAndBackGoesBackInItsHistory() throws Exception {
        String uid = signedIn();
        CommonWebActivity page = open(CommonWebActivity.class, "url", ConstVal.H5_exchange);
        WebView view = web(page);
        // Under the url extra the user's uid is appended as ?uid=; under urlAll, further down, the
        // url is loaded exactly as given.
        assertEquals(ConstVal.H5_exchange + "?uid=" + uid, shadowOf(view).getLastLoadedUrl());
        assertEquals("积分兑换", pageArrives(page));
        // With two history entries the first back press calls goBack and the page stays; after
        // that one entry is left, so the second press closes the screen.
        shadowOf(view).pushEntryToHistory(ConstVal.H5_exchange + "?uid=" + uid);
        shadowOf(view).pushEntryToHistory(ConstVal.H5_express_count);
        page.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(page.isFinishing());
        idle();
        page.findViewById(R.id.back).performClick();
        idle();
        assertTrue(page.isFinishing());

        MainJobsTest.shippedOrder(uid, "1Z1");
        // The tracking url follows the order made with number 1Z1, and its html must name UPS and
        // that number.
        String tracking = ConstVal.H5_order_transport + "?uid=" + uid + "&type=world&comp=ups&num=1Z1";
        CommonWebActivity track = open(CommonWebActivity.class, "urlAll", tracking);
        assertEquals(tracking, shadowOf(web(track)).getLastLoadedUrl());
        assertEquals("物流跟踪", pageArrives(track));
        String shipment = MainJobsTest.html(track);
        assertTrue(shipment, shipment.contains("<p>物流公司：UPS</p><p>运单号：1Z1</p>"));

        // the system messages page closes on back whatever its history
        CommonWebActivity news = open(CommonWebActivity.class, "url", ConstVal.H5_systemMsg);
        shadowOf(web(news)).pushEntryToHistory(ConstVal.H5_systemMsg);
        shadowOf(web(news)).pushEntryToHistory(ConstVal.H5_exchange);
        // onKeyDown is called directly: this page finishes at once, with no goBack despite two
        // history entries.
        news.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(news.isFinishing());
        assertEquals(0, shadowOf(web(news)).getGoBackInvocations());
    }

    @Test
    public void pageSharesSavesAnImageAndCloses() throws Exception {
        String uid = signedIn();
        File storage = MainJobsTest.sharedStorage();
        String link = ConstVal.H5_share + "ABC.htm";
        String image = ConstVal.HOST_IP + "static/img/campaign.png";
        CommonWebActivity page = open(CommonWebActivity.class, "urlAll", link);
        // The object registered as toAndroid is the activity itself, so its methods are called as
        // the page's script would call them.
        CommonWebActivity toAndroid = (CommonWebActivity) shadowOf(web(page)).getJavascriptInterface("toAndroid");
        toAndroid.toShare("新人礼包", link, image, "注册即送运费券", "ACT1");
        OnekeyShare share = OnekeyShare.lastShare;
        // The link fills both the title url and the url, and the description fills both text and
        // comment.
        assertEquals(Arrays.asList("新人礼包", link, link, image, "注册即送运费券", "注册即送运费券"), Arrays.asList(
                share.getTitle(), share.getTitleUrl(), share.getUrl(), share.getImageUrl(), share.getText(), share.getComment()));
        until(() -> "已参加该活动".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing with an activity id joins it on the server, which then reports get_state 1.
        assertEquals("1", call("activity/homePage.htm?uid=" + uid).getJSONObject("activity").getString("get_state"));
        toAndroid.toShare("新人礼包", link, image, "注册即送运费券", "ACT1");
        until(() -> "您已参与过此活动".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        // With an empty activity id nothing is sent to the server, so the toast count stays the
        // same.
        toAndroid.toShare("新人礼包", link, image, "注册即送运费券", "");
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        toAndroid.toShare("x");
        assertEquals("分享H5", ShadowToast.getTextOfLatestToast());

        // With storage granted, toSave writes the image into UKing under shared storage as a
        // 14-digit name plus .jpg, then broadcasts a media-scanner request for that file.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toAndroid.toSave(image);
        File folder = new File(storage, "UKing");
        until(() -> folder.list() != null && folder.list().length == 1
                && ShadowToast.getTextOfLatestToast().equals("图片已保存至 UKing/" + folder.list()[0]));
        File saved = folder.listFiles()[0];
        assertTrue(saved.getName().matches("\\d{14}\\.jpg") && saved.length() > 0);
        List<Intent> broadcasts = shadowOf(app()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage denied, toSave asks for the permissions; answering with a denial gives the
        // no-storage toast.
        toAndroid.toSave(image);
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("无存储权限，无法保存图片"));

        // asked first, the image is saved once the user allows it, not before
        CommonWebActivity again = open(CommonWebActivity.class, "urlAll", link);
        toasts = ShadowToast.shownToastCount();
        again.toSave(image);
        idle();
        // Nothing is saved or shown before the permission answer arrives.
        assertEquals(toasts, ShadowToast.shownToastCount());
        asked = shadowOf(again).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        until(() -> ShadowToast.getTextOfLatestToast().startsWith("图片已保存至 UKing/"));

        // ToFinish closes the screen that owns the bridge.
        toAndroid.ToFinish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileInputOfAPageHandsItTheFilePickedOrNothingOnCancel() throws Exception {
        signedIn();
        CommonWebActivity page = open(CommonWebActivity.class, "url", ConstVal.H5_exchange);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        List<Object> received = new java.util.ArrayList<>();
        // For each result a chooser wrapping ACTION_GET_CONTENT is started and its result is
        // handed to the callback: OK with data gives a one-element array holding the picked uri,
        // cancel gives null, recorded as "nothing".
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            assertTrue(shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page),
                    v -> received.add(v == null ? "nothing" : Arrays.asList(v)), null));
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            shadowOf(page).receiveResult(chooser.intent, result, result == Activity.RESULT_OK ? new Intent().setData(picked) : null);
        }
        assertEquals(Arrays.asList(Arrays.asList(picked), "nothing"), received);
    }

    /**
     * The adapter's data, meaning the items loaded so far, which can be more than the rows laid
     * out.
     */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row not laid out, so tests wait for a
     * holder at the position before calling this.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void messageCentreListsParcelAndSystemMessagesPagedAndMarksAllRead() throws Exception {
        String uid = signedIn();
        // Seventeen parcel notices and one system notice; the expected totals are read back from
        // the server with pageSize 99.
        for (int i = 1; i <= 17; i++) {
            ok("admin/notice?uid=" + uid + "&type=parcel&title=" + enc("包裹" + i) + "&content=" + enc("已入库"));
        }
        ok("admin/notice?uid=" + uid + "&type=system&title=" + enc("系统升级") + "&content=" + enc("今晚维护"));
        int parcels = ok("information/notice/list.htm?uid=" + uid + "&type=parcel&pageSize=99").getJSONArray("list").length();
        int system = ok("information/notice/list.htm?uid=" + uid + "&type=system&pageSize=99").getJSONArray("list").length();

        MessageCenterActivity centre = open(MessageCenterActivity.class);
        // Opening the centre marks everything read, so the server's info count falls to 0.
        until(() -> ok("information/notice/count.htm?uid=" + uid).getJSONObject("data").getInt("info") == 0);
        RecyclerView[] lists = new RecyclerView[2];
        // Waits for both fragments' lists and their first page: 15 of the 17 parcel rows, every
        // system row, and row 0 laid out in each.
        until(() -> {
            int n = 0;
            for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
                lists[n++] = f.getView().findViewById(R.id.rvList);
            }
            return rows(lists[0]).size() == 15 && rows(lists[1]).size() == system
                    && lists[0].findViewHolderForAdapterPosition(0) != null && lists[1].findViewHolderForAdapterPosition(0) != null;
        });
        // The newest notice, number 17, comes first.
        assertEquals("包裹17 已入库", text(row(lists[0], 0), R.id.tv_title) + " " + text(row(lists[0], 0), R.id.tv_content));
        assertFalse(text(row(lists[0], 0), R.id.tv_time).isEmpty());
        assertEquals("系统升级", text(row(lists[1], 0), R.id.tv_title));
        // Scrolling to position 14, the last row of the first page, must load more until all
        // parcel notices are in the list.
        lists[0].scrollToPosition(14);
        until(() -> rows(lists[0]).size() == parcels);
    }

    @Test
    public void imagePreviewShowsARemoteAndALocalPicture() throws Exception {
        String remote = ConstVal.HOST_IP + "static/img/campaign.png";   // 320 x 160
        for (String url : new String[]{remote, MainJobsTest.picture(100, 300).getAbsolutePath()}) {
            View image = open(ImagePreviewActivity.class, "url", url).findViewById(R.id.image);
            // The ratio tells the loaded bitmap from the placeholder: 320 x 160 gives 2.0, the 100
            // x 300 picture gives 1/3, each within 0.02.
            double ratio = url.equals(remote) ? 2.0 : 1 / 3.0;   // the placeholder is square
            until(() -> {
                Drawable d = ((android.widget.ImageView) image).getDrawable();
                return d instanceof BitmapDrawable && Math.abs(d.getIntrinsicWidth() / (double) d.getIntrinsicHeight() - ratio) < 0.02;
            });
        }
    }

    @Test
    public void chatOpensWithTheUsersDetailsAndPreparesTheOrderCard() throws Exception {
        String uid = signedIn();
        String order = MainJobsTest.shippedOrder(uid, "1Z0004");
        TransDetailActivity detail = open(TransDetailActivity.class, "id", order);
        // The chat button is pressed only once the order number has loaded, and earlier started
        // intents are cleared so nextStarted returns the chat intent.
        until(() -> text(detail.getWindow().getDecorView(), R.id.tv_orderNo).length() > 0);
        MainJobsTest.drainStarted();
        detail.findViewById(R.id.tv_toChat).performClick();
        ChatActivity chat = open(ChatActivity.class, nextStarted());

        List<Message> kept = ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER").getAllMessages();
        // The order card travels in the "order" ext of the first message kept in the conversation.
        OrderInfo card = (OrderInfo) kept.get(0).ext().get("order");
        assertEquals(Arrays.asList("深圳仓", "运单号:1Z0004", "待收货", ConstVal.HOST_IP + "static/img/logo-new.jpg"),
                Arrays.asList(card.getTitle(), card.getPrice(), card.getDesc(), card.getImageUrl()));
        // The chat fragment's arguments carry the title and visitor info whose phone is the
        // signed-in account's mobile.
        Bundle args = chat.getSupportFragmentManager().getFragments().get(0).getArguments();
        assertEquals("在线客服", args.getString("extra_title_name"));
        VisitorInfo visitor = (VisitorInfo) args.getSerializable("extra_visitor_info");
        assertEquals(MyApplication.getInstance().getAccount().getMobile(), visitor.getPhone());
    }

    @Test
    public void partnerShopsScreenListsShopsAndATapOpensTheShop() throws Exception {
        signedIn();
        RecyclerView list = open(OtherBusinessActivity.class).findViewById(R.id.rvList);
        // Waits for the four shops and a laid-out first row; tapping it opens the shop's site
        // through a VIEW intent.
        until(() -> rows(list).size() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("淘宝", text(row(list, 0), R.id.tv_name));
        assertEquals("android.intent.action.VIEW https://www.taobao.com", MainJobsTest.opens(row(list, 0)));
    }
}
