/*
 * Drives the group-shipping screens under Robolectric against the stub server started in AppTest.
 * The static helpers at the top build state by calling the server directly, as other users and the
 * warehouse staff would: they register users, open groups, apply and approve members, take in
 * parcels and pay for them. Each test then opens a screen, waits for the server's replies with
 * until or idle, and checks views, toasts, dialogs and the next started activity. The server is
 * static, so state from other tests remains; fresh phones and unique names keep one test's data
 * from matching another's. The helpers are package-visible statics so GroupPayJobsTest can import
 * them.
 */
package com.fenvilin.uking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenvilin.uking.ui.address.SelectCountryActivity;
import com.fenvilin.uking.ui.ping.JoinPingActivity;
import com.fenvilin.uking.ui.ping.PingCreateActivity;
import com.fenvilin.uking.ui.ping.PingDetailActivity;
import com.fenvilin.uking.ui.ping.PingHomeActivity;
import com.fenvilin.uking.ui.ping.PingUserListActivity;
import com.fenvilin.uking.ui.send.CreateSendActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** Group shipping, jobs 49-53: browse, a group's detail and members, join, open a group. */
public class GroupJobsTest extends AppTest {

    // ---- setup through the server, as other users and the warehouse staff ----

    static String user() throws Exception {
        // Only the zid is returned and nothing is stored in SPUtils or OkGo, so the app stays
        // signed out; signedIn is the one that makes the app act as a user.
        return register(newPhone(), "secret1").getUser().getZid();
    }

    /**
     * Group names and the JSON passed to user/msg/upd hold Chinese text and quotes, which must be
     * percent-encoded before they go into a query string.
     */
    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A group opened by {@code leader} for 美国 (A1); answers its id. */
    static String newGroup(String leader, String name) throws Exception {
        // getString throws a JSONException if the reply has no pkg_id, so a refused open fails the
        // test at this point rather than later.
        return call("pkg/open.htm?uid=" + leader + "&zname=" + enc(name) + "&apply_phone=13800000000&receiver_city_zid=A1")
                .getString("pkg_id");
    }

    static void apply(String uid, String pkg) throws Exception {
        // A successful apply only leaves the user pending; the detail and join screens then show
        // the "please wait for review" dialog until member or an approve call follows.
        assertTrue(call("pkg/join.htm?uid=" + uid + "&pkg_id=" + pkg + "&apply_phone=1").getBoolean("success"));
    }

    static void member(String uid, String pkg) throws Exception {
        // The application has to exist before the admin approve call for the same uid and group,
        // so the two calls run in this order.
        apply(uid, pkg);
        assertTrue(call("admin/pkg/approve?pkg_id=" + pkg + "&uid=" + uid).getBoolean("success"));
    }

    /** A forecast parcel of {@code uid} taken in by the warehouse for group {@code pkg} (待支付). */
    static String groupParcel(String uid, String pkg, double kg) throws Exception {
        // nanoTime keeps tracking numbers distinct between calls and tests, because the shared
        // server keeps earlier parcels.
        String num = "GP" + System.nanoTime();
        assertTrue(call("parcel/express.htm?uid=" + uid + "&express_num=" + num + "&goods=T1").getBoolean("success"));
        // The parcel is forecast first and only then taken in with its weight and group; the
        // parcel_id from this reply is what pay and the list screens are compared against.
        return call("admin/parcel/instore?express_num=" + num + "&store_id=S1&weight=" + kg + "&pkg_id=" + pkg)
                .getString("parcel_id");
    }

    /** Pays for group parcels as the app does: pre-order, gateway, pay finish. */
    static void pay(String uid, String pkg, String parcels) throws Exception {
        // The pre-order's zid serves as the gateway's trade_id and as payfinish's perord_id, so
        // the three calls depend on running in this order.
        String po = call("pkg/order/perpay.htm?uid=" + uid + "&pkg_id=" + pkg + "&parcel_ids=" + parcels)
                .getJSONObject("perord").getString("zid");
        // The gateway reply is not checked; only payfinish's success is asserted.
        call("pay/gateway.htm?uid=" + uid + "&trade_type=pay.alipay.native&parms=pintuan&trade_id=" + po);
        assertTrue(call("pkg/order/payfinish.htm?uid=" + uid + "&perord_id=" + po).getBoolean("success"));
    }

    static int joinSign(String uid, String pkg) throws Exception {
        // The test that joins expects 20 right after an application is submitted.
        return call("pkg/join/check.htm?uid=" + uid + "&pkg_id=" + pkg).getInt("sign");
    }

    // ---- the screens ----

    static String text(Activity a, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView a
        // ClassCastException, either of which fails the test.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        // idle runs the looper for about 300 ms, so a request the click sends and its reply are
        // handled before the caller asserts.
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text without focus or idling; the next click reads it.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static String toast() {
        // Holds the latest toast until another is shown, so a check after an action that shows no
        // toast still sees the previous text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row {@code i} of a list, laid out. */
    static View row(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls there and idles first; scrolling to the last row is also what triggers a
        // list's next page.
        rv.scrollToPosition(i);
        idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data rather than laid-out children, so rows off screen are
        // included; it assumes every list is a BaseQuickAdapter.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static MaterialDialog dialog() {
        // Fails with a ClassCastException if the latest dialog is not a MaterialDialog, which is
        // why the bottom-list dialogs are checked through ShadowDialog directly.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static Intent with(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come in key/value pairs: with(X, "id", pkg, "imgUrl", "") puts id=pkg and
        // imgUrl=""; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The screen the app starts next (waiting for the server if need be), of this type. */
    static Intent started(Class<?> type) {
        // nextStarted takes the intent off the queue, so the lambda keeps what it polled in this
        // one-element array instead of asking again.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = nextStarted()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void openGroupsArePagedAndOpenTheirDetailOrTheCreateScreen() throws Exception {
        String leader = user();
        String newest = null;
        // Sixteen groups from one leader span two pages of 15; the last opened, 分页团15, is expected
        // first, and its id is kept for the click check.
        for (int i = 0; i < 16; i++) {
            newest = newGroup(leader, "分页团" + i);
        }
        // Signing in after the setup calls sets the app's uid, which those calls do not need.
        signedIn();
        PingHomeActivity home = open(PingHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rvList);
        until(() -> rows(list) == 15);
        View first = row(list, 0);
        assertEquals("分页团15", text(first, R.id.tv_title));
        assertEquals("RMB：35.0", text(first, R.id.tv_price));
        // A new group is expected at 35 per kg with 0 of 50 kg filled.
        assertEquals("0.0kg/50.0kg", text(first, R.id.tv_weight));
        // Scrolling to row 14, the last of page one, makes the list ask for page two.
        row(list, 14);
        until(() -> rows(list) > 15);
        // Groups from other tests are on the server too, so the expected page-two size comes from
        // the server itself instead of assuming 1.
        assertEquals(call("pkg/list.htm?pageNum=2&pageSize=15").getJSONArray("list").length(), rows(list) - 15);

        row(list, 0).performClick();
        assertEquals(newest, started(PingDetailActivity.class).getStringExtra("id"));
        click(home, R.id.action_item);
        started(PingCreateActivity.class);
    }

    @Test
    public void detailShowsTheGroupItsMembersAndTheButtonForEachViewer() throws Exception {
        // The payer and three more users are approved, so with the leader the detail shows 5
        // members.
        String leader = user(), payer = user();
        String pkg = newGroup(leader, "详情团");
        member(payer, pkg);
        for (int i = 0; i < 3; i++) {
            member(user(), pkg);
        }
        // 5 kg paid of the 50 kg total is expected as 10.00%(5.0kg).
        pay(payer, pkg, groupParcel(payer, pkg, 5));
        String viewer = signedIn();

        PingDetailActivity detail = open(PingDetailActivity.class, with(PingDetailActivity.class, "id", pkg, "imgUrl", ""));
        until(() -> text(detail, R.id.tv_title).equals("详情团"));
        assertEquals("RMB：35.0", text(detail, R.id.tv_price));
        assertEquals("10.00%(5.0kg)", text(detail, R.id.tv_weight));
        assertEquals("总重量：50.0kg", text(detail, R.id.tv_sumWeight));
        assertEquals("美国", text(detail, R.id.tv_address));
        assertEquals("深圳仓", text(detail, R.id.tv_store));
        assertEquals("微信群", text(detail, R.id.tv_joinWay));
        assertEquals("5", text(detail, R.id.tv_hasUserNum));
        RecyclerView members = detail.findViewById(R.id.auto_list);
        int before = members.computeVerticalScrollOffset();
        // With more than 3 members the list scrolls by itself, so advancing the looper one second
        // should change its offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("more than 3 members scroll", members.computeVerticalScrollOffset() != before);
        // A viewer who has not applied gets 参团.
        assertEquals("参团", text(detail, R.id.tv_ok));

        click(detail, R.id.tv_more_user);
        assertEquals(pkg, started(PingUserListActivity.class).getStringExtra("id"));
        click(detail, R.id.tv_ok);
        assertEquals(pkg, started(JoinPingActivity.class).getStringExtra("id"));
        // The viewer applies through the server, so a freshly opened detail screen is used to see
        // the pending state.
        apply(viewer, pkg);
        PingDetailActivity applied = open(PingDetailActivity.class, with(PingDetailActivity.class, "id", pkg));
        click(applied, R.id.tv_ok);
        until(() -> dialog() != null && dialog().isShowing());
        assertEquals("您已参加该团，请等待审核", dialog().getContentView().getText().toString());

        // After approval the same viewer is a member, and a new detail screen offers 前往添加包裹, which
        // opens the send screen at index 1.
        call("admin/pkg/approve?pkg_id=" + pkg + "&uid=" + viewer);
        PingDetailActivity joined = open(PingDetailActivity.class, with(PingDetailActivity.class, "id", pkg));
        until(() -> text(joined, R.id.tv_ok).equals("前往添加包裹"));
        click(joined, R.id.tv_ok);
        assertEquals(1, started(CreateSendActivity.class).getIntExtra("index", 0));
    }

    @Test
    public void membersListShowsTheUsersOfThatGroup() throws Exception {
        String leader = user();
        // The leader, one approved member, one applicant still pending and a separate group's
        // leader: only the first two are expected in the list.
        String pkg = newGroup(leader, "成员团");
        String other = user();
        member(other, pkg);
        apply(user(), pkg);
        newGroup(user(), "别的团");
        // Sets a nickname so the member's row (row 1, after the leader) can be recognised by 小明.
        call("user/msg/upd.htm?uid=" + other + "&objstr=" + enc("{\"nickname\":\"小明\"}"));
        signedIn();
        PingUserListActivity users = open(PingUserListActivity.class, with(PingUserListActivity.class, "id", pkg));
        RecyclerView list = users.findViewById(R.id.rv_list);
        until(() -> rows(list) == 2);
        assertEquals("拼团用户", text(users, R.id.title));
        assertEquals("小明", text(row(list, 1), R.id.tv_user));
        assertFalse(text(row(list, 1), R.id.tv_time).isEmpty());

        // 16 members: the second page fails while the network is down and loads on the next scroll
        for (int i = 2; i < 16; i++) {
            // Fourteen more approvals make 16 members with the leader and the first member, one
            // more than a 15-row page.
            member(user(), pkg);
        }
        PingUserListActivity many = open(PingUserListActivity.class, with(PingUserListActivity.class, "id", pkg));
        RecyclerView all = many.findViewById(R.id.rv_list);
        until(() -> rows(all) == 15);
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the next request through the proxy fail.
        System.setProperty("http.proxyPort", "1");
        // Pooled connections are dropped so OkHttp must open a new one through the broken proxy
        // instead of reusing a live one.
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            all.scrollToPosition(14);
            until(() -> "网络错误".equals(toast()));
        } finally {
            // Restored in finally so later requests and later tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
        // Scrolling away and back to the last row asks for page two again, which is expected to
        // load once the proxy works.
        all.scrollToPosition(0);
        idle();
        all.scrollToPosition(14);
        until(() -> rows(all) == 16);
    }

    @Test
    public void joiningChecksEachFieldThenAppliesOrTellsAMemberToSend() throws Exception {
        String pkg = newGroup(user(), "参团团");
        String me = signedIn();
        JoinPingActivity join = open(JoinPingActivity.class, with(JoinPingActivity.class, "id", pkg));
        // Waits for the group to load before reading the fixed notice texts.
        until(() -> text(join, R.id.tv_pingName).equals("参团团"));
        assertEquals("广东省深圳市宝安区福永街道物流园A栋3楼", text(join, R.id.tv_address));
        assertEquals("收费标准：35元/kg，满团后统一发出", text(join, R.id.tv_priceInfo));
        assertEquals("邮寄限制：不收液体、粉末、电池", text(join, R.id.tv_poseInfo));
        assertEquals("注意事项：请在包裹内附上团名和手机号", text(join, R.id.tv_descInfo));

        // The toasts are listed in the order the screen checks its fields; each pass clicks,
        // checks one toast and fills only that field, so the next click stops at the next check.
        String[] toasts = {"请输入联系方式", "请输入邮箱地址", "请输入微信号", "请确认申报类型", "请同意相关协议"};
        for (int i = 0; i < toasts.length; i++) {
            click(join, R.id.tv_ok);
            assertEquals(toasts[i], toast());
            switch (i) {
                case 0: type(join, R.id.et_phone, "13800001111"); break;
                case 1: type(join, R.id.et_email, "a@b.com"); break;
                case 2: type(join, R.id.et_wx, "wx1"); break;
                case 3: ((CheckBox) join.findViewById(R.id.checkbox_goodsType)).setChecked(true); break;
                default: ((CheckBox) join.findViewById(R.id.checkbox)).setChecked(true);
            }
        }
        // With every field filled the application is sent, and the screen closes on success.
        click(join, R.id.tv_ok);
        until(() -> join.isFinishing());
        assertEquals("申请已提交，请等待审核", toast());
        assertEquals(20, joinSign(me, pkg));

        JoinPingActivity again = open(JoinPingActivity.class, with(JoinPingActivity.class, "id", pkg));
        // The test reuses the same values; the pending dialog is expected this time.
        fill(again);
        click(again, R.id.tv_ok);
        until(() -> dialog() != null && dialog().isShowing());
        assertEquals("您已参加该团，请等待审核", dialog().getContentView().getText().toString());
        dialog().dismiss();

        call("admin/pkg/approve?pkg_id=" + pkg + "&uid=" + me);
        // The same screen is reused after approval; dialog() is not null here because the earlier
        // dialog stays the latest until a new one appears.
        click(again, R.id.tv_ok);
        until(() -> dialog().isShowing() && dialog().getContentView().getText().toString().startsWith("您已参加了该拼团"));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, started(CreateSendActivity.class).getIntExtra("index", 0));
    }

    static void fill(Activity join) {
        // Fills every field and ticks both boxes, so a click gets past all five checks.
        type(join, R.id.et_phone, "13800001111");
        type(join, R.id.et_email, "a@b.com");
        type(join, R.id.et_wx, "wx1");
        ((CheckBox) join.findViewById(R.id.checkbox_goodsType)).setChecked(true);
        ((CheckBox) join.findViewById(R.id.checkbox)).setChecked(true);
    }

    @Test
    public void openingAGroupShowsTheNoticeChecksEachFieldConfirmsAndListsIt() throws Exception {
        // AppTest removes the uid parameter before each test and this test does not sign in yet,
        // so the app starts out signed out.
        PingCreateActivity create = open(PingCreateActivity.class);
        // The notice layer appears once loaded; closing it hides it.
        until(() -> create.findViewById(R.id.lay_ad).getVisibility() == View.VISIBLE);
        click(create, R.id.img_close);
        assertEquals(View.GONE, create.findViewById(R.id.lay_ad).getVisibility());

        // Six checks in order; the first four are met by typing from the parallel arrays, the
        // fifth by ticking the agreement box, and the sixth only through the country picker below.
        String[] toasts = {"请输入拼团名称", "请输入联系电话", "请输入邮箱地址", "请输入微信号", "请同意ParcelHub用户协议", "请选择拼团地址"};
        int[] fields = {R.id.et_pingName, R.id.et_phone, R.id.et_email, R.id.et_wx};
        String[] values = {"新开团", "13800002222", "c@d.com", "wx2"};
        for (int i = 0; i < toasts.length; i++) {
            click(create, R.id.tv_ok);
            assertEquals(toasts[i], toast());
            if (i < fields.length) {
                type(create, fields[i], values[i]);
            } else if (i == 4) {
                ((CheckBox) create.findViewById(R.id.checkbox)).setChecked(true);
            }
        }
        click(create, R.id.tv_address);
        Intent pick = started(SelectCountryActivity.class);
        // The picker is opened with pin=true, so the same intent is used to open it here.
        assertTrue(pick.getBooleanExtra("pin", false));
        SelectCountryActivity countries = open(SelectCountryActivity.class, pick);
        RecyclerView areas = countries.findViewById(R.id.rvList);
        until(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() > 1);
        // Row 1 of the areas is picked; the create screen is then expected to show 美国.
        row(areas, 1).performClick();
        idle();
        assertEquals("美国", text(create, R.id.tv_address));

        // not signed in: the server's refusal is shown
        click(create, R.id.tv_ok);
        // The confirm dialog repeats the values entered.
        MaterialDialog confirm = dialog();
        assertEquals("新开团", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("wx2", ((TextView) confirm.findViewById(R.id.tv_wx)).getText().toString());
        assertEquals("美国", ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming while signed out is expected to end in the 请先登录 toast.
        until(() -> "请先登录".equals(toast()));

        signedIn();
        click(create, R.id.tv_ok);
        // NEGATIVE closes the dialog without sending anything; the next confirm sends it.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog().isShowing());
        click(create, R.id.tv_ok);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> create.isFinishing());
        assertEquals("提交成功", toast());

        // A new home screen is opened so its first page loads after the new group exists, and the
        // newest group comes first.
        PingHomeActivity home = open(PingHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rvList);
        until(() -> rows(list) > 0);
        assertEquals("新开团", text(row(list, 0), R.id.tv_title));
    }
}
