package com.fenvilin.uking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvilin.common.TestWait;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.entity.msg.LoginAccountMsg;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Base of the tests that run the app's screens against the replacement server, which runs
 * in-process and is reached through the JVM's proxy setting, as a run reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();

    @Before
    public void reachServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        OkGo.getInstance().getCommonParams().urlParamsMap.remove("uid");
        // A ButterKnife click turns clicks off until the looper runs; a test that ended before that left them off.
        java.lang.reflect.Field on = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        on.setAccessible(true);
        on.setBoolean(null, true);
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.valueOf(13900000000L + PHONES.incrementAndGet() * 7919L + System.nanoTime() % 1000);
    }

    /** Calls the server as the warehouse staff or a setup step does: GET with a query, answers JSON. */
    protected static JSONObject call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.HOST + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}");
        }
    }

    /** Registers a user by phone with the code the server issues, and returns the login reply. */
    protected static LoginAccountMsg register(String phone, String password) throws Exception {
        String code = call("verify/getcode.htm?verify_obj=" + phone + "&country_code=86").getString("code");
        JSONObject reply = call("user/regist.htm?login_name=" + phone + "&login_password=" + password
                + "&verify_code=" + code + "&invite_code=");
        return new Gson().fromJson(reply.toString(), LoginAccountMsg.class);
    }

    /** A registered user, stored as the log-in screens store it, with the app's uid parameter set. */
    protected static String signedIn() throws Exception {
        LoginAccountMsg msg = register(newPhone(), "secret1");
        String zid = msg.getUser().getZid();
        SPUtils.getInstance().put("userID", zid);
        SPUtils.getInstance().put("userObj", MyApplication.saveObj(msg.getUser()));
        MyApplication.getInstance().setAccount(msg.getUser());
        HttpParams params = new HttpParams();
        params.put("uid", zid);
        OkGo.getInstance().addCommonParams(params);
        return zid;
    }

    /** The URLs of the requests that the app sends from now on. */
    protected static List<String> urlsSent() {
        final List<String> urls = new CopyOnWriteArrayList<>();
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        return urls;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Lets the requests in flight come back. */
    protected static void idle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void until(java.util.concurrent.Callable<Boolean> condition) {
        TestWait.until(condition);
    }

    /** The screen the app opened last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
