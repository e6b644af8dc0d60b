/*
 * Runs JsonCallback, JsonCallbackN and StringCallback against a local HTTP server that sends one
 * of two fixed JSON bodies. Each test sends the "ok" path and then the "refused" path and records
 * what its callback hands over. In both cases the callback must pass on the parsed body together
 * with its success flag and msg. A last test checks several StringUtils helpers directly.
 */
package com.fenvilin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.JsonCallbackN;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.uking.entity.BaseEntity;
import com.fenvilin.uking.entity.msg.LoginAccountMsg;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The three callbacks hand the screen the parsed reply and its msg, whether success is true or false. */
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    /**
     * The success reply also carries a user object, so the LoginAccountMsg test can check that
     * nested fields are parsed.
     */
    private static final String OK = "{\"success\":true,\"msg\":\"\",\"user\":{\"zid\":\"U1\"},\"data\":{\"n\":2}}";
    private static final String REFUSED = "{\"success\":false,\"msg\":\"账号或密码错误\"}";
    private static HttpServer replies;

    @BeforeClass
    public static void startReplies() throws Exception {
        // Port 0 lets the system pick a free port; url reads back the port that was actually
        // bound.
        replies = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        replies.createContext("/", exchange -> {
            // Any path ending in "ok" gets OK; every other path gets REFUSED.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("ok") ? OK : REFUSED)
                    .getBytes(StandardCharsets.UTF_8);
            // The length given is the byte count of the UTF-8 body, which differs from the
            // character count because of the Chinese msg.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        replies.start();
    }

    @AfterClass
    public static void stopReplies() {
        replies.stop(0);
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + replies.getAddress().getPort() + "/" + path;
    }

    @Test
    public void jsonCallbackDeliversBodyOnSuccessAndFailure() {
        final List<LoginAccountMsg> got = new ArrayList<>();
        for (String path : new String[]{"ok", "refused"}) {
            OkGo.<LoginAccountMsg>get(url(path)).execute(new JsonCallback<LoginAccountMsg>(LoginAccountMsg.class) {
                @Override
                public void onSuccess(Response<LoginAccountMsg> response) {
                    got.add(response.body());
                }
            });
            // The test waits for the first reply before sending the second, so got.get(0) is
            // always the ok reply and got.get(1) the refused one.
            TestWait.until(() -> got.size() == (path.equals("ok") ? 1 : 2));
        }
        assertTrue(got.get(0).isSuccess());
        assertEquals("U1", got.get(0).getUser().getZid());
        assertFalse(got.get(1).isSuccess());
        assertEquals("账号或密码错误", got.get(1).getMsg());
    }

    @Test
    public void jsonCallbackNHandsOverDataAndFlag() {
        final List<Object[]> got = new ArrayList<>();
        for (String path : new String[]{"ok", "refused"}) {
            OkGo.<BaseEntity>post(url(path)).execute(new JsonCallbackN<BaseEntity>() {
                @Override
                protected void onResult(BaseEntity data, boolean success) {
                    got.add(new Object[]{data, success});
                }
            });
            // onResult is reached for the refused reply too, with success false and the body's msg
            // still readable.
            TestWait.until(() -> got.size() == (path.equals("ok") ? 1 : 2));
        }
        assertEquals(true, got.get(0)[1]);
        assertEquals(false, got.get(1)[1]);
        assertEquals("账号或密码错误", ((BaseEntity) got.get(1)[0]).getMsg());
    }

    @Test
    public void stringCallbackGivesWholeTextSuccessAndMsg() {
        final List<Object[]> got = new ArrayList<>();
        for (String path : new String[]{"ok", "refused"}) {
            OkGo.<String>post(url(path)).execute(new StringCallback() {
                @Override
                protected void onSuccessResult(String body, boolean success, String msg) {
                    got.add(new Object[]{body, success, msg});
                }
            });
            TestWait.until(() -> got.size() == (path.equals("ok") ? 1 : 2));
        }
        // The whole reply text comes through unchanged, not just part of it.
        assertEquals(OK, got.get(0)[0]);
        assertEquals(true, got.get(0)[1]);
        assertEquals(false, got.get(1)[1]);
        assertEquals("账号或密码错误", got.get(1)[2]);
    }

    @Test
    public void stringRulesKeepLettersAndReadWholeCharacters() throws Exception {
        // Spaces, the tab and the newline are removed, while letters, digits, dots, slashes, the
        // bar and the star stay.
        assertEquals("US5.5/s|*", StringUtils.removeAllBlank("US 5.5/s |*\t\n"));
        assertEquals("sss/ 中", StringUtils.trim("\u3000 sss/ 中\t"));
        // Each 包 takes three bytes in UTF-8, and the text read back from the stream must equal the
        // original.
        String text = new String(new char[700]).replace('\0', '包');   // 2100 bytes in UTF-8
        assertEquals(text, StringUtils.toString(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        // A string that is not wholly a number gives 0, while a leading minus sign is accepted.
        assertEquals(0, StringUtils.string2Int("12a"));
        assertEquals(-12, StringUtils.string2Int("-12"));
    }
}
