/*
 * Drives the start-up screens under Robolectric against the stub server: the splash countdown and
 * where it leads, the welcome and guide screens, password log-in with its checks, and the main
 * screen with its tabs and back-to-exit. Tests set preference flags or a stored user through
 * SPUtils, then open an activity. They move the main looper's clock with clock or idle, and wait
 * with until for work that finishes off the main thread. The next started intent tells which
 * screen the app chose. Tests that need server data first create it with call, so the screen is
 * compared against what the server itself answers.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.entity.model.Account;
import com.fenvilin.uking.ui.AppStartActivity;
import com.fenvilin.uking.ui.ChatActivity;
import com.fenvilin.uking.ui.CommonWebActivity;
import com.fenvilin.uking.ui.GuideActivity;
import com.fenvilin.uking.ui.MainActivity;
import com.fenvilin.uking.ui.WelcomeActivity;
import com.fenvilin.uking.ui.account.LoginActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1-4 and 15: launch, welcome, guide, log in and the main screen, against the server. */
public class StartJobsTest extends AppTest {

    /**
     * Shorthand for the preference store whose flags and stored user decide which screen follows;
     * tests write it to pick a path and read it back to check what the app saved.
     */
    private static SPUtils sp() {
        return SPUtils.getInstance();
    }

    /**
     * Clicks, then runs the main-looper work already due, so anything the click posts (a
     * startActivity, a finish) has happened before the next assertion; delayed messages stay
     * queued until clock moves time on.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on (the main looper's delayed work). */
    private static void clock(long ms) {
        // idleFor advances the looper's uptime by ms and runs each delayed message that falls due
        // in that span, so a 3000 ms postDelayed fires only once the moves add up to 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A null from nextStarted gives null here, which lets tests assert that nothing was started.
     */
    private static String next() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Sends a whole back press, down then up, through dispatchKeyEvent, so the activity sees it as
     * a device would deliver it, whichever of onKeyDown, onKeyUp or onBackPressed handles it.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // ---- 1. launch ----

    @Test
    public void splashCountsDownThenOpensTheWelcomeOnFirstRun() {
        // Taken before create, so the 3000 ms delay to the next screen is measured from when the
        // splash was built, not from when its label stopped.
        long created = SystemClock.uptimeMillis();
        ActivityController<AppStartActivity> c = Robolectric.buildActivity(AppStartActivity.class).create();
        TextView jump = c.get().findViewById(R.id.tv_jump);
        List<String> labels = new ArrayList<>();
        // Records every text the label is given, in order, so the countdown's steps can be checked
        // after the fact.
        jump.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                labels.add(s.toString());
            }
        });
        c.start().resume().visible();
        // the label ticks on a timer thread of its own, in real seconds
        until(() -> jump.getVisibility() == View.GONE);
        // Only the first three labels are checked, counting 2, 1, 0; anything set later is ignored
        // by subList.
        assertEquals(Arrays.asList("跳过 2", "跳过 1", "跳过 0"), labels.subList(0, 3));
        // Lands 1 ms short of 3000 ms after creation: with created at 1000 and now at 1200,
        // idleFor(2799) reaches 3999, one ms before a start due at 4000, so no screen may have
        // started yet.
        clock(created + 2999 - SystemClock.uptimeMillis());
        assertNull(next());
        // The further 3000 ms passes the due time; with no guide flag stored, a first run goes to
        // the welcome and the splash finishes.
        clock(3000);
        assertEquals(WelcomeActivity.class.getName(), next());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void splashOpensLoginWithoutAUserAndMainWithOneAndSkipGoesAtOnce() throws Exception {
        // With the welcome marked as seen, the splash's target depends only on whether a user is
        // stored; none is here, so it goes to log-in.
        sp().put("is_showed_guide", true);
        AppStartActivity splash = open(AppStartActivity.class);
        clock(3000);
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(splash.isFinishing());

        // A stored user now sends the same splash to the main screen.
        signedIn();
        splash = open(AppStartActivity.class);
        // The skip label starts the next screen at once, without waiting for the timer.
        tap(splash.findViewById(R.id.tv_jump));
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
        // The skipped splash's delayed start must not open a second screen once its time comes.
        clock(3000);
        assertNull(next());

        // back leaves the splash before its time: nothing opens later
        ActivityController<AppStartActivity> left = Robolectric.buildActivity(AppStartActivity.class).setup();
        // Back finishes the splash and the destroy that follows must drop its pending start, so
        // moving 3000 ms on then finds no intent.
        back(left.get());
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();
        clock(3000);
        assertNull(next());
    }

    @Test
    public void splashShowsTheAdTheHomePageStoredAndOpensItsPage() throws Exception {
        // The splash's ad depends on a start-page url that the main screen fetches and stores, so
        // the main screen is opened first and the test waits until app_start_url is no longer
        // empty.
        signedIn();
        sp().put("is_showed_guide", true);
        sp().put("is_showed_guide_app", true);
        open(MainActivity.class);
        until(() -> !sp().getString("app_start_url").isEmpty());

        AppStartActivity splash = open(AppStartActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_ad).getVisibility());
        // The stored url points at the app's own host, so the ad opens it in the in-app web
        // screen, passed whole under urlAll.
        tap(splash.findViewById(R.id.img_ad));
        Intent page = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ConstVal.HOST_IP + "information/question.htm", page.getStringExtra("urlAll"));

        // An outside url goes to the system instead, as an ACTION_VIEW intent whose data is the
        // url.
        sp().put("app_start_url", "https://www.example.com/");
        splash = open(AppStartActivity.class);
        tap(splash.findViewById(R.id.img_ad));
        page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.example.com/", page.getDataString());
    }

    // ---- 2. welcome ----

    @Test
    public void welcomeGoesOnToLogInAndIsNotShownAgain() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // Confirming leads to log-in and sets is_showed_guide, the same flag the splash tests set
        // to skip the welcome.
        tap(welcome.findViewById(R.id.tv_ok));
        assertEquals(LoginActivity.class.getName(), next());
        assertTrue(welcome.isFinishing());
        assertTrue(sp().getBoolean("is_showed_guide"));
    }

    // ---- 3. guide ----

    @Test
    public void guideSlidesShowOnTheFirstMainScreenOnly() throws Exception {
        signedIn();
        // The first main screen after sign-in starts the guide for a result, under
        // MainActivity.activity_code.
        MainActivity main = open(MainActivity.class);
        ShadowActivity.IntentForResult started = guideStarted(main);
        assertEquals(MainActivity.activity_code, started.requestCode);

        GuideActivity guide = open(GuideActivity.class, started.intent);
        View slide = guide.findViewById(R.id.img_bg);
        // Back must not close the guide; the slide image counts taps, the first five keep it open
        // and the sixth closes it and stores is_showed_guide_app.
        back(guide);
        for (int i = 1; i < 6; i++) {
            tap(slide);
            assertFalse("slide " + i, guide.isFinishing());
        }
        tap(slide);
        assertTrue(guide.isFinishing());
        assertTrue(sp().getBoolean("is_showed_guide_app"));

        // With is_showed_guide_app now stored, a second main screen starts no guide.
        MainActivity again = open(MainActivity.class);
        assertNull(guideStarted(again));
    }

    /**
     * Takes started-for-result intents one by one, dropping any that are not the guide, and
     * returns the first guide one, or null once none are left; the dropped ones are used up.
     */
    private static ShadowActivity.IntentForResult guideStarted(Activity main) {
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(GuideActivity.class.getName())) {
                return r;
            }
        }
        return null;
    }

    // ---- 4. log in ----

    @Test
    public void logInWithPasswordStoresTheUserAndOpensMain() throws Exception {
        String phone = newPhone();
        // A fresh phone is registered, so the zid the app stores can be compared with the one the
        // server issued.
        String zid = register(phone, "secret1").getUser().getZid();
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.checkbox_psw)).setChecked(false);
        // The urls are collected before the tap; none sent by the log-in may contain "password".
        List<String> urls = urlsSent();
        tap(login.findViewById(R.id.tv_login));
        // The log-in answer arrives off the main thread, so the test waits until the screen
        // finishes.
        until(login::isFinishing);
        assertFalse(urls.toString(), urls.toString().contains("password"));
        // With remember-password unticked, an empty string must be stored as the password.
        assertEquals("not remembered", "", sp().getString("userPassword"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The user is kept three ways: the id, the account object read back through
        // MyApplication.getObjectFromShare, and the account as typed.
        assertEquals(zid, sp().getString("userID"));
        assertEquals(zid, ((Account) MyApplication.getObjectFromShare()).getZid());
        assertEquals(phone, sp().getString("userAccount"));
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void logInChecksBothFieldsThenShowsTheServersRefusal() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = open(LoginActivity.class);
        EditText account = login.findViewById(R.id.et_account);
        EditText psw = login.findViewById(R.id.et_psw);
        View go = login.findViewById(R.id.tv_login);
        // Each row gives account, password and the toast expected. The first two expect the format
        // messages for a 5-digit phone and a 5-character password. The last two expect the same
        // refusal whether the password is wrong or the phone is unknown.
        String[][] cases = {
                {"12345", "secret1", "请输入正确的手机号或邮箱"},
                {phone, "12345", "请输入正确的密码"},
                {phone, "secret2", "账号或密码错误"},
                {newPhone(), "secret1", "账号或密码错误"}, // unknown to the server
        };
        for (String[] c : cases) {
            // Clearing the toast record makes until wait for this case's toast, not the one left
            // from the previous case.
            ShadowToast.reset();
            account.setText(c[0]);
            psw.setText(c[1]);
            tap(go);
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            // Lets work left from this attempt run before the next case rewrites the fields.
            idle();
        }
        // After four failures the screen stays open, no user id is stored and nothing is started.
        assertFalse(login.isFinishing());
        assertEquals("", sp().getString("userID"));
        assertNull(next());
    }

    // ---- 15. main screen ----

    /** Shows a tab as a tap does and answers the page on top of the frame. */
    private static View tab(MainActivity main, int id) {
        tap(main.findViewById(id));
        idle();
        ViewGroup frame = main.findViewById(R.id.main_fragment);
        View top = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                top = frame.getChildAt(i);
            }
        }
        return top;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenLoadsTheHomePageAndTheTabs() throws Exception {
        // An address, a parcel taken into store and a packing request give the home page an order
        // under way; the release call raises the server's version to 2 so the main screen offers
        // an update.
        String zid = signedIn();
        sp().put("is_showed_guide_app", true);
        // an order under way, a message, and a newer version of the app
        call("user/addr/add.htm?uid=" + zid + "&type=receive&user_name=Tom&user_mobile=5550100&addr=1+Main+St"
                + "&city=NY&province=NY&country=USA&post_code=10001");
        String addr = call("user/addr/list.htm?uid=" + zid + "&type=receive").getJSONArray("list")
                .getJSONObject(0).getString("zid");
        call("parcel/express.htm?uid=" + zid + "&express_num=SF" + zid + "&goods=T1");
        String parcel = call("admin/parcel/instore?express_num=SF" + zid + "&store_id=S1").getString("parcel_id");
        assertTrue(call("parcel/pack/apply.htm?uid=" + zid + "&addr_id=" + addr + "&parcel_id=" + parcel)
                .getBoolean("success"));
        call("admin/release?versionCode=2&updateDesc=new+version");
        // Removing the uid common parameter makes the later check prove that opening the main
        // screen puts it back from the stored user.
        OkGo.getInstance().getCommonParams().urlParamsMap.remove("uid");
        MainActivity main;
        try {
            main = open(MainActivity.class);
            idle();
        } finally {
            // Set back to version 1 even if opening fails, so later tests see no update offer.
            call("admin/release?versionCode=1");
        }
        assertEquals(zid, OkGo.getInstance().getCommonParams().urlParamsMap.get("uid").get(0));

        View home = tab(main, R.id.fragment_1);
        // The top badge must show the server's info count and the menu badge its all count, which
        // this data makes 1.
        JSONObject counts = call("information/notice/count.htm?uid=" + zid).getJSONObject("data");
        assertEquals(counts.getString("info"), text(home, R.id.tv_msgNumTop));
        assertEquals("1", counts.getString("all"));
        assertEquals("1", text(home, R.id.tv_msgNumMenu));
        // The packed order shows its status and the receiver name from the address added above.
        assertEquals("打包中", text(home, R.id.tv_status));
        assertEquals("Tom", text(home, R.id.tv_receiveName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_ad).getVisibility());
        assertEquals("http://app.transit.example/static/img/start_page.png", sp().getString("app_start_imgUrl"));
        boolean update = false;
        // The update offer is found among all dialogs shown by its message, the updateDesc sent to
        // the server.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(android.R.id.message);
            update |= msg != null && msg.getText().toString().equals("new version");
        }
        assertTrue(update);

        WebView coupons = tab(main, R.id.fragment_2).findViewById(R.id.webView);
        // The coupons tab loads the coupon page with the user's uid appended as a query.
        assertEquals(ConstVal.H5_coupon_list + "?uid=" + zid, shadowOf(coupons).getLastLoadedUrl());
        RecyclerView shops = tab(main, R.id.fragment_4).findViewById(R.id.rvList);
        assertEquals(call("news/flinkList.htm").getJSONArray("list").length(), shops.getAdapter().getItemCount());
        View me = tab(main, R.id.fragment_5);
        assertEquals(call("user/detail.htm?uid=" + zid).getJSONObject("userMsg").getString("rank_name"),
                text(me, R.id.tv_level));
        // Tab 3 shows no page of its own: the visible page stays the me tab and the chat screen is
        // started.
        assertEquals(me, tab(main, R.id.fragment_3));
        assertEquals(ChatActivity.class.getName(), next());
        assertNotNull(tab(main, R.id.fragment_1).findViewById(R.id.rv_list));

        // The first back only shows the exit hint; a second back, with the clock not moved,
        // finishes the screen.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenOfAUserTheServerDoesNotKnowShowsNoData() throws Exception {
        // U404 is stored locally but has no server record, so the count endpoint refuses it with
        // success false.
        Account stranger = new Gson().fromJson("{\"zid\":\"U404\"}", Account.class);
        sp().put("userID", "U404");
        sp().put("userObj", MyApplication.saveObj(stranger));
        sp().put("is_showed_guide_app", true);
        JSONObject refused = call("information/notice/count.htm?uid=U404");
        assertFalse(refused.getBoolean("success"));
        assertEquals("请先登录", refused.getString("msg"));

        MainActivity main = open(MainActivity.class);
        idle();
        View home = tab(main, R.id.fragment_1);
        // After the refusal the top badge stays hidden, the home list holds a single item and the
        // me tab hides the level row.
        assertEquals(View.GONE, home.findViewById(R.id.tv_msgNumTop).getVisibility());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, tab(main, R.id.fragment_5).findViewById(R.id.lay_level).getVisibility());
    }
}
