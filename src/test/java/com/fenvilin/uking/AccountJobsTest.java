/*
 * Drives the account screens under Robolectric against the server at StubServer.HOST. Each test
 * opens a screen, types into its fields and clicks, then waits for a toast, a started screen or a
 * state change, and finally asks the server directly through call or login. The static helpers
 * wrap view access and waiting; open, idle, until, call, nextStarted, newPhone, urlsSent, register
 * and signedIn come from AppTest. Several jobs also check that userPassword is stored empty and
 * that no URL the screen sent contains "password". System properties feed the WeChat sign-in and
 * the camera, and are cleared again in finally blocks.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.entity.model.Account;
import com.fenvilin.uking.entity.model.AddressEvenMsg;
import com.fenvilin.uking.ui.AppStartActivity;
import com.fenvilin.uking.ui.MainActivity;
import com.fenvilin.uking.ui.account.AccountActivity;
import com.fenvilin.uking.ui.account.AccountTextUpdateActivity;
import com.fenvilin.uking.ui.account.BindingPhoneEmailActivity;
import com.fenvilin.uking.ui.account.BindingPhoneInRegisterActivity;
import com.fenvilin.uking.ui.account.ChangePswActivity;
import com.fenvilin.uking.ui.account.ForgetPswActivity;
import com.fenvilin.uking.ui.account.LoginActivity;
import com.fenvilin.uking.ui.account.RegisterActivity;
import com.fenvilin.uking.ui.account.SetActivity;
import com.fenvilin.uking.ui.address.SelectCountryActivity;
import com.fenvilin.uking.ui.fragment.MainFiveFragment;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Account jobs 5-14 through the app's screens against the replacement server. */
public class AccountJobsTest extends AppTest {

    /**
     * Sets the text without idling, since typing starts no background work.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // Idling after the click runs whatever the click posted to the main looper before the test
        // goes on.
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // This is the latest toast shown, so a check just after an action sees that action's toast
        // only if a newer one has not replaced it.
        return ShadowToast.getTextOfLatestToast();
    }

    static void untilToast(final String text) {
        until(() -> text.equals(toast()));
    }

    /** The code the server sends to this phone or mailbox now (a fresh one, replacing the last). */
    static String codeFor(String account) throws Exception {
        return call("verify/getcode.htm?verify_obj=" + account).getString("code");
    }

    /**
     * Asks the server directly whether it accepts this account and password, independent of
     * anything the app stored.
     */
    static boolean login(String account, String password) throws Exception {
        return call("user/login.htm?login_name=" + account + "&login_password=" + password).getBoolean("success");
    }

    /** Waits for the app to open a screen of this type (others opened meanwhile are passed over). */
    static Intent waitFor(final Class<?> type) {
        final Intent[] found = new Intent[1];
        until(() -> {
            // The loop stops consuming started intents as soon as a match is found, so intents
            // started after it stay queued for the next waitFor. Intents with no component are
            // passed over.
            for (Intent i = nextStarted(); i != null && found[0] == null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks 获取验证码 and waits for its countdown to start. */
    static void sendCode(final Activity a) {
        click(a, R.id.tv_getMsgCode);
        // The button is disabled while its countdown runs, so a disabled button means the code
        // request has gone out.
        until(() -> !a.findViewById(R.id.tv_getMsgCode).isEnabled());
    }

    static void layOut(RecyclerView rv) {
        // A RecyclerView creates no child rows until it is measured and laid out. The 5000 px
        // height lets many rows be created at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
    }

    /** Taps the row of SelectCountryActivity's list that shows this name. */
    static void tapRow(Activity a, String name) {
        final RecyclerView rv = a.findViewById(R.id.rvList);
        until(() -> rv.getAdapter().getItemCount() > 0);
        layOut(rv);
        // Only rows created by layOut are searched, so a name further down than 5000 px fails the
        // test.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no row " + name);
    }

    /** The Me tab of a MainActivity for the signed-in user, loaded. */
    static ActivityController<MainActivity> meTab() {
        SPUtils.getInstance().put("is_showed_guide_app", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.fragment_5).performClick();
        // The fragment is treated as loaded once lay_level is visible, not merely once its view
        // exists.
        until(() -> MainFiveFragment.getInstance() != null && MainFiveFragment.getInstance().getView() != null
                && MainFiveFragment.getInstance().getView().findViewById(R.id.lay_level).getVisibility() == View.VISIBLE);
        return main;
    }

    static View meView(int id) {
        return MainFiveFragment.getInstance().getView().findViewById(id);
    }

    @Test
    public void job5and7WechatSignInBindsAPhoneThenLogsIn() throws Exception {
        // Building the openid from newPhone gives each run an openid the server has not seen yet.
        String openid = "wx" + newPhone();
        String icon = StubServer.HOST + "static/img/wx.png";
        // With no openid set, the WeChat tap must not start any screen.
        System.clearProperty("wechat.openid");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.img_wx);
        assertNull("a cancelled sign-in goes nowhere", nextStarted());
        System.setProperty("wechat.openid", openid);
        System.setProperty("wechat.unionid", "u" + openid);
        System.setProperty("wechat.nickname", "微信用户");
        System.setProperty("wechat.icon", icon);
        try {
            click(login, R.id.img_wx);
            Intent bind = waitFor(BindingPhoneInRegisterActivity.class);
            assertEquals(openid, bind.getStringExtra("wxId"));
            assertEquals("u" + openid, bind.getStringExtra("wxUnionid"));
            assertEquals("微信用户", bind.getStringExtra("wxName"));
            assertEquals(icon, bind.getStringExtra("wxPic"));

            BindingPhoneInRegisterActivity b = open(BindingPhoneInRegisterActivity.class, bind);
            // The URL list is taken after the binding screen opens and is checked at the end for
            // the word "password".
            List<String> urls = urlsSent();
            String phone = newPhone();
            type(b, R.id.et_account, phone);
            sendCode(b);
            type(b, R.id.et_msg, codeFor(phone));
            click(b, R.id.tv_ok);
            waitFor(MainActivity.class);
            assertEquals("登录成功", toast());
            String zid = SPUtils.getInstance().getString("userID");
            // the password is neither stored, nor the phone's last six digits, nor in a URL; WeChat's name and picture are the user's
            assertEquals("", SPUtils.getInstance().getString("userPassword"));
            assertFalse(login(phone, phone.substring(5)));
            assertFalse(urls.toString(), urls.toString().contains("password"));
            JSONObject me = call("user/detail.htm?uid=" + zid).getJSONObject("userMsg");
            assertEquals("微信用户", me.getString("nickname"));
            assertEquals(icon, me.getString("head_img"));

            // Clearing userID makes the second sign-in rely on the server, which must recognise
            // the now-bound openid, return the same zid and skip the binding screen.
            SPUtils.getInstance().put("userID", "");
            LoginActivity again = open(LoginActivity.class);
            click(again, R.id.img_wx);
            waitFor(MainActivity.class);
            assertEquals(zid, SPUtils.getInstance().getString("userID"));
            assertEquals(zid, MyApplication.getInstance().getAccount().getZid());
            assertTrue(again.isFinishing());
        } finally {
            // Clearing the properties keeps this WeChat account out of later tests.
            for (String key : new String[]{"openid", "unionid", "nickname", "icon"}) {
                System.clearProperty("wechat." + key);
            }
        }
    }

    /** Starts the country picker from a screen's tv_countryCode and answers it with this country. */
    static void pickCountry(Activity caller, int viewId, String name) {
        click(caller, viewId);
        // The picker is started for a result with request code 1. It answers 10, and receiveResult
        // hands that answer to the caller's onActivityResult.
        ShadowActivity.IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        SelectCountryActivity select = open(SelectCountryActivity.class, pick.intent);
        tapRow(select, name);
        assertTrue(select.isFinishing());
        assertEquals(10, shadowOf(select).getResultCode());
        shadowOf(caller).receiveResult(pick.intent, 10, shadowOf(select).getResultIntent());
    }

    @Test
    public void job6And8RegisterByPhoneWithTheDialingCodePicked() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        List<String> urls = urlsSent();
        pickCountry(reg, R.id.tv_countryCode, "美国");
        assertEquals("美国（+1）", text(reg, R.id.tv_countryCode));
        String phone = newPhone().substring(1); // ten digits, as US numbers have
        type(reg, R.id.et_account, phone);
        sendCode(reg);
        // Either 60s or 59s is accepted, because one tick may pass before the check.
        assertTrue(text(reg, R.id.tv_getMsgCode).matches("(60|59)s"));
        // Advancing the looper clock 61 seconds runs the whole 60-second countdown, after which
        // the button's text and enabled state are restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(reg, R.id.tv_getMsgCode));
        assertTrue(reg.findViewById(R.id.tv_getMsgCode).isEnabled());

        type(reg, R.id.et_msg, codeFor(phone));
        type(reg, R.id.et_psw, "secret1");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.tv_register);
        waitFor(MainActivity.class);
        assertEquals("登录成功", toast());
        assertEquals(phone, SPUtils.getInstance().getString("userAccount"));
        // The account object kept in shared preferences must agree with userID and the typed
        // phone.
        Account stored = (Account) MyApplication.getObjectFromShare();
        assertEquals(SPUtils.getInstance().getString("userID"), stored.getZid());
        assertEquals(phone, stored.getMobile());
        assertTrue(login(phone, "secret1"));
        assertEquals("", SPUtils.getInstance().getString("userPassword"));
        assertFalse(urls.toString(), urls.toString().contains("password"));
    }

    /**
     * Collects the names of AddressEvenMsg events posted on the default EventBus. It is registered
     * only inside one test and removed in finally, so later posts do not reach it.
     */
    public static class Events {
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void on(AddressEvenMsg msg) {
            names.add(msg.getName());
        }
    }

    @Test
    public void job8PickingAGroupDestinationPostsTheArea() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            SelectCountryActivity select = open(SelectCountryActivity.class,
                    new Intent().setClassName("com.fenvilin.uking", SelectCountryActivity.class.getName())
                            .putExtra("pin", true));
            assertEquals("选择拼团地址", text(select, R.id.title));
            tapRow(select, "英国");
            assertEquals("[英国#A3]", events.names.toString());
            assertTrue(select.isFinishing());
            assertFalse(shadowOf(select).getResultCode() == 10);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void job9ResetAForgottenPasswordLogsIn() throws Exception {
        String phone = newPhone();
        // The account is registered through the server first, so the reset has an existing zid to
        // return to.
        String zid = register(phone, "secret1").getUser().getZid();
        ForgetPswActivity forget = open(ForgetPswActivity.class);
        List<String> urls = urlsSent();
        type(forget, R.id.et_account, phone);
        sendCode(forget);
        type(forget, R.id.et_msg, codeFor(phone));
        type(forget, R.id.et_psw, "newpass1");
        click(forget, R.id.tv_ok);
        waitFor(MainActivity.class);
        assertEquals("密码修改成功", toast());
        assertEquals(zid, SPUtils.getInstance().getString("userID"));
        assertEquals("", SPUtils.getInstance().getString("userPassword"));
        assertTrue(login(phone, "newpass1"));
        assertFalse(login(phone, "secret1"));
        assertFalse(urls.toString(), urls.toString().contains("password"));
    }

    @Test
    public void job10ChangeThePassword() throws Exception {
        // The account from signedIn is expected to have the password secret1, which the
        // old-password field uses.
        signedIn();
        String phone = MyApplication.getInstance().getAccount().getMobile();
        ChangePswActivity change = open(ChangePswActivity.class);
        List<String> urls = urlsSent();
        type(change, R.id.et_olrPsw, "secret1");
        type(change, R.id.et_psw, "newpass1");
        click(change, R.id.tv_ok);
        untilToast("修改密码成功");
        assertTrue(change.isFinishing());
        assertTrue(login(phone, "newpass1"));
        assertFalse(login(phone, "secret1"));
        assertFalse(urls.toString(), urls.toString().contains("password"));
    }

    @Test
    public void job11BindAnEmail() throws Exception {
        signedIn();
        BindingPhoneEmailActivity bind = open(BindingPhoneEmailActivity.class,
                new Intent().setClassName("com.fenvilin.uking", BindingPhoneEmailActivity.class.getName())
                        .putExtra("isPhone", false));
        assertEquals("绑定邮箱", text(bind, R.id.title));
        assertEquals(View.GONE, bind.findViewById(R.id.lay_countryCode).getVisibility());
        String email = "u" + newPhone() + "@mail.example";
        type(bind, R.id.et_account, email);
        sendCode(bind);
        type(bind, R.id.et_msg, codeFor(email));
        click(bind, R.id.tv_ok);
        untilToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(email, MyApplication.getInstance().getAccount().getEmail());
        assertEquals(email, ((Account) MyApplication.getObjectFromShare()).getEmail());
        // After binding, the email works as a login name with the account's existing password.
        assertTrue(login(email, "secret1"));
    }

    @Test
    public void job12ANewNicknameShowsOnTheMeTab() throws Exception {
        signedIn();
        ActivityController<MainActivity> main = meTab();
        AccountTextUpdateActivity edit = open(AccountTextUpdateActivity.class,
                new Intent().setClassName("com.fenvilin.uking", AccountTextUpdateActivity.class.getName())
                        .putExtra("type", 1).putExtra("str", "旧名"));
        assertEquals("修改昵称", text(edit, R.id.title));
        assertEquals("旧名", text(edit, R.id.et_info));
        // The double quotes test that the nickname survives the save and the reload unchanged.
        type(edit, R.id.et_info, "\"小明\"");
        click(edit, R.id.action_item);
        untilToast("保存成功");
        assertTrue(edit.isFinishing());
        // Pausing and resuming the main screen makes the Me tab show the new nickname.
        main.pause().resume();
        until(() -> "\"小明\"".equals(((TextView) meView(R.id.tv_name)).getText().toString()));
    }

    /** A photo of about 1600x1200 px in noise: well over Luban's 100 KB, so it gets compressed. */
    static File photo() throws Exception {
        BufferedImage img = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // The fixed seed draws the same noise each run. Noise compresses poorly, so the JPEG stays
        // large.
        Random random = new Random(1);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = File.createTempFile("camera", ".jpg");
        ImageIO.write(img, "jpg", file);
        return file;
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream, which ends the loop; a return of 0 would also end it.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void job13TheAccountPageShowsTheUserChangesTheAvatarAndOpensTheEditors() throws Exception {
        String zid = signedIn();
        final Account account = MyApplication.getInstance().getAccount();
        meTab();
        meView(R.id.lay_account).performClick();
        final AccountActivity page = open(AccountActivity.class, waitFor(AccountActivity.class));
        final String invite = call("user/detail.htm?uid=" + zid).getJSONObject("userMsg").getString("invite_code");
        // The invite code comes from the server's user detail, so the page must have loaded it and
        // not just a cached account.
        until(() -> invite.equals(text(page, R.id.tv_invite)));
        assertEquals(account.getMobile(), text(page, R.id.tv_phone));

        File photo = photo();
        // camera.image names the file the camera screen is to return; it is cleared in finally.
        System.setProperty("camera.image", photo.getPath());
        try {
            click(page, R.id.lay_head);
            MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
            layOut(choose.getRecyclerView());
            // The first row of the chooser must start ImageGridActivity in take-photo mode, which
            // the next assertion checks.
            choose.getRecyclerView().getChildAt(0).performClick();
            ShadowActivity.IntentForResult take = shadowOf(page).getNextStartedActivityForResult();
            assertTrue(take.intent.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
            ImageGridActivity camera = Robolectric.buildActivity(ImageGridActivity.class, take.intent).setup().get();
            // The camera's result code and intent are handed back to the account page as its
            // activity result, which triggers the upload.
            shadowOf(page).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            untilToast("保存成功");
        } finally {
            System.clearProperty("camera.image");
        }
        String head = call("user/detail.htm?uid=" + zid).getJSONObject("userMsg").getString("head_img");
        assertTrue(head, head.startsWith(StubServer.HOST + "upload/"));
        byte[] uploaded;
        try (InputStream in = new URL(head).openStream()) {
            uploaded = readAll(in);
        }
        // The uploaded file being smaller than the original shows that it was compressed before
        // upload, while still decoding as an image.
        assertTrue("compressed", uploaded.length < photo.length());
        assertTrue(ImageIO.read(new java.io.ByteArrayInputStream(uploaded)).getWidth() > 0);

        click(page, R.id.lay_nickname);
        Intent nickname = waitFor(AccountTextUpdateActivity.class);
        assertEquals(1, nickname.getIntExtra("type", 0));
        assertEquals(text(page, R.id.tv_nickname), nickname.getStringExtra("str"));
        click(page, R.id.lay_invite);
        assertEquals(2, waitFor(AccountTextUpdateActivity.class).getIntExtra("type", 0));
        click(page, R.id.lay_phone);
        assertTrue(waitFor(BindingPhoneEmailActivity.class).getBooleanExtra("isPhone", false));
        click(page, R.id.lay_email);
        // The extra defaults to true here, so a false result means the email entry sends isPhone
        // false explicitly.
        assertFalse(waitFor(BindingPhoneEmailActivity.class).getBooleanExtra("isPhone", true));
        click(page, R.id.tv_changePsw);
        waitFor(ChangePswActivity.class);
    }

    @Test
    public void job14SettingsChecksForUpdatesAndLogsOut() throws Exception {
        signedIn();
        meTab();
        meView(R.id.tv_set).performClick();
        SetActivity set = open(SetActivity.class, waitFor(SetActivity.class));
        click(set, R.id.tv_update);
        untilToast("当前已是最新版本");

        click(set, R.id.tv_exit);
        Intent login = waitFor(LoginActivity.class);
        // The login screen starts with FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen stays behind
        // it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(set.isFinishing());
        // A request built after logout no longer carries a uid parameter.
        assertFalse(OkGo.<String>post(ConstVal.getUserInfo).getParams().urlParamsMap.containsKey("uid"));

        // With the guide marked as seen, skipping the start screen with no user signed in leads to
        // the login screen.
        SPUtils.getInstance().put("is_showed_guide", true);
        click(open(AppStartActivity.class), R.id.tv_jump);
        waitFor(LoginActivity.class);
    }
}
