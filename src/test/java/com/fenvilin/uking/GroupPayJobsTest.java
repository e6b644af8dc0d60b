/*
 * Tests the group orders screen with its three tabs, picking and paying for group parcels, and the
 * owner's receipt and rating of group orders, reusing GroupJobsTest's static helpers for server
 * setup and view access. Each test builds parcels, payments and orders through the server, opens a
 * screen, waits for it to load, and checks its rows, badges and started intents, reading server
 * state back through groupParcels where the screen alone is not enough. The payment test sets
 * PayTask.nextResultStatus to decide the Alipay result and resets it in finally.
 */
package com.fenvilin.uking;

import static com.fenvilin.uking.GroupJobsTest.click;
import static com.fenvilin.uking.GroupJobsTest.dialog;
import static com.fenvilin.uking.GroupJobsTest.groupParcel;
import static com.fenvilin.uking.GroupJobsTest.member;
import static com.fenvilin.uking.GroupJobsTest.newGroup;
import static com.fenvilin.uking.GroupJobsTest.pay;
import static com.fenvilin.uking.GroupJobsTest.row;
import static com.fenvilin.uking.GroupJobsTest.rows;
import static com.fenvilin.uking.GroupJobsTest.started;
import static com.fenvilin.uking.GroupJobsTest.text;
import static com.fenvilin.uking.GroupJobsTest.toast;
import static com.fenvilin.uking.GroupJobsTest.user;
import static com.fenvilin.uking.GroupJobsTest.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.alipay.sdk.app.PayTask;
import com.fenvilin.common.utils.SPUtils;
import com.fenvilin.uking.entity.model.PinOrderPay;
import com.fenvilin.uking.ui.order.TransDetailActivity;
import com.fenvilin.uking.ui.order.WaitingDetailActivity;
import com.fenvilin.uking.ui.ping.MyOrderWaitActivity;
import com.fenvilin.uking.ui.ping.PinOrderActivity;
import com.fenvilin.uking.ui.ping.PinOrderPayActivity;
import com.fenvilin.uking.ui.ping.PinOrderTransFragment;
import com.fenvilin.uking.ui.ping.PinOrderWaitFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Group shipping, jobs 54-58: group parcels and orders, paying for group parcels. */
public class GroupPayJobsTest extends AppTest {

    /** Acts as an existing user, as the log-in screens leave it. */
    private static void as(String zid) {
        // Unlike signedIn this does not register or store the user object; it only switches the
        // stored id and the uid parameter, so one test can look at the screens first as a member
        // and then as the group's leader.
        SPUtils.getInstance().put("userID", zid);
        HttpParams params = new HttpParams();
        params.put("uid", zid);
        OkGo.getInstance().addCommonParams(params);
    }

    /** The list of tab {@code i} of the group orders screen. */
    private static RecyclerView tab(PinOrderActivity screen, int i) {
        // Tab 0 is the wait fragment; tabs 1 and 2 are both trans fragments and are told apart by
        // their isFinish argument, false for 1 and true for 2.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (i == 0 ? f instanceof PinOrderWaitFragment
                    : f instanceof PinOrderTransFragment && f.getArguments().getBoolean("isFinish") == (i == 2)) {
                // The fragment's view must already exist, so this is called after the screen has
                // been opened.
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        // No fragment matched the index.
        throw new AssertionError("no tab " + i);
    }

    private static PinOrderActivity orders(int index) {
        Intent intent = with(PinOrderActivity.class);
        // The index extra chooses the tab the screen opens on.
        return open(PinOrderActivity.class, intent.putExtra("index", index));
    }

    private static TextView tabView(PinOrderActivity screen, int i, int child) {
        // The sliding tab layout's first child holds one view per tab; in each, child 0 is read as
        // the title and child 1 as the count badge.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        return (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(child);
    }

    private static JSONArray groupParcels(String uid, int payState) throws Exception {
        // The tests read pay_state 0 as parcels still to pay and 1 as paid ones.
        return call("pkg/parcel/list.htm?uid=" + uid + "&pay_state=" + payState).getJSONArray("list");
    }

    @Test
    public void groupOrdersScreenHasThreeTabsAndCountsUnpaidParcelsAndOrders() throws Exception {
        String me = signedIn();
        String a = newGroup(user(), "计数团A"), b = newGroup(user(), "计数团B");
        member(me, a);
        member(me, b);
        // Two unpaid parcels in group A are expected as badge 2 on tab 0.
        groupParcel(me, a, 1);
        groupParcel(me, a, 1);
        // Group B's parcel is paid and the group packed, which gives one order in transit,
        // expected as badge 1 on tab 1.
        pay(me, b, groupParcel(me, b, 2));
        call("admin/pkg/pack?pkg_id=" + b);
        PinOrderActivity screen = orders(0);
        // The transit badge becoming visible shows the counts have loaded.
        until(() -> tabView(screen, 1, 1).getVisibility() == View.VISIBLE);
        String[] titles = {"待打包", "转运中", "已完成"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabView(screen, i, 0).getText().toString());
        }
        assertEquals("2", tabView(screen, 0, 1).getText().toString());
        assertEquals("1", tabView(screen, 1, 1).getText().toString());
        // The finished tab shows no badge.
        assertEquals(View.GONE, tabView(screen, 2, 1).getVisibility());
    }

    @Test
    public void waitingParcelsLeaveAGroupOrGoIntoOneToBePaid() throws Exception {
        String me = signedIn();
        String pkg = newGroup(user(), "待打包团");
        member(me, pkg);
        String first = groupParcel(me, pkg, 2);
        String second = groupParcel(me, pkg, 3);
        // A third parcel of 1 kg is paid, so it is expected as row 0, marked 已支付 at 1 × 35 = 35.00
        // and without the leave/select buttons.
        pay(me, pkg, groupParcel(me, pkg, 1));
        PinOrderActivity screen = orders(0);
        RecyclerView list = tab(screen, 0);
        until(() -> rows(list) == 3);
        View paid = row(list, 0);
        assertEquals("已支付", text(paid, R.id.tv_packageStatus));
        assertEquals("待打包团", text(paid, R.id.tv_pinName));
        assertEquals("重量：1", text(paid, R.id.tv_weight));
        assertEquals("金额：35.00", text(paid, R.id.tv_price));
        assertEquals(View.GONE, paid.findViewById(R.id.lay_pinButton).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.lay_pinButton).getVisibility());
        row(list, 1).performClick();
        Intent detail = started(WaitingDetailActivity.class);
        // Row 1 is the second parcel, and its detail opens in group mode.
        assertEquals(second, detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("isPin", false));

        // Leaving the group with row 1 drops it from the list, and the server then holds only the
        // first parcel as unpaid.
        row(list, 1).findViewById(R.id.tv_exit).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        until(() -> rows(list) == 2);
        assertEquals(1, groupParcels(me, 0).length());
        assertEquals(first, groupParcels(me, 0).getJSONObject(0).getString("zid"));

        // Row 1 is now the first parcel; select lists the user's groups in a bottom dialog.
        row(list, 1).findViewById(R.id.tv_select).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof com.fenvilin.common.view.CommonBottomListDialog);
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals("待打包团", text(row(groups, 0), R.id.textView));
        row(groups, 0).performClick();
        Intent pay = started(PinOrderPayActivity.class);
        // The first parcel weighs 2 kg, so 2 × 35 = 70.00 for the row, and 7000, which is 70.00 ×
        // 100, as the pre-order amount.
        assertEquals(7000, ((PinOrderPay) pay.getSerializableExtra("pay")).getPerord().getOrder_amount(), 0);
        JSONArray chosen = new JSONArray(pay.getStringExtra("orders"));
        assertEquals(1, chosen.length());
        assertEquals(first, chosen.getJSONObject(0).getString("zid"));
        assertEquals(70.0, chosen.getJSONObject(0).getDouble("priceTotal"), 0);
    }

    @Test
    public void pickingParcelsOfAGroupChecksTheSelectionAndTheServer() throws Exception {
        String me = signedIn();
        String pkg = newGroup(user(), "挑选团");
        member(me, pkg);
        String small = groupParcel(me, pkg, 2);
        // 49 kg with 2 kg makes 51 kg, more than the 50 kg group total seen in GroupJobsTest,
        // which is what the too-heavy case relies on.
        groupParcel(me, pkg, 49);
        PinOrderActivity screen = orders(0);
        // action_item opens the group list, and row 0 leads to the picker for this group with its
        // id and name.
        click(screen, R.id.action_item);
        until(() -> ShadowDialog.getLatestDialog() instanceof com.fenvilin.common.view.CommonBottomListDialog);
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list), 0).performClick();
        Intent picked = started(MyOrderWaitActivity.class);
        assertEquals(pkg, picked.getStringExtra("id"));
        assertEquals("挑选团", picked.getStringExtra("name"));

        MyOrderWaitActivity pick = open(MyOrderWaitActivity.class, picked);
        RecyclerView list = pick.findViewById(R.id.rv_list);
        until(() -> rows(list) == 2);
        click(pick, R.id.tv_ok);
        // Submitting with nothing chosen stops at this toast.
        assertEquals("请选择要支付的订单", toast());
        row(list, 0).performClick();
        View big = row(list, 0);
        assertEquals("重量：49kg", text(big, R.id.tv_weight));
        // 49 kg × 35 = 1715.00.
        assertEquals("金额：¥1715.00", text(big, R.id.tv_price));
        big.performClick();
        // Row 0 is clicked twice in all, and after the second click its group info is expected
        // hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lay_pinInfo).getVisibility());
        click(pick, R.id.action_item);
        // After action_item the other row shows its group info too, and submitting both is
        // expected to end in 拼团剩余重量不足.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.lay_pinInfo).getVisibility());
        click(pick, R.id.tv_ok);
        until(() -> "拼团剩余重量不足".equals(toast()));

        // One more click on row 0, the 49 kg parcel, leaves only the 2 kg one, which is then paid
        // at 7000.
        row(list, 0).performClick();
        idle();
        click(pick, R.id.tv_ok);
        Intent pay = started(PinOrderPayActivity.class);
        assertEquals(7000, ((PinOrderPay) pay.getSerializableExtra("pay")).getPerord().getOrder_amount(), 0);
        assertEquals(small, new JSONArray(pay.getStringExtra("orders")).getJSONObject(0).getString("zid"));
    }

    @Test
    public void payingForGroupParcelsGoesThroughWeChatOrAlipayAndFinishesThePicker() throws Exception {
        String me = signedIn();
        String pkg = newGroup(user(), "支付团");
        member(me, pkg);
        groupParcel(me, pkg, 2);
        MyOrderWaitActivity pick = open(MyOrderWaitActivity.class, with(MyOrderWaitActivity.class, "id", pkg, "name", "支付团"));
        until(() -> rows((RecyclerView) pick.findViewById(R.id.rv_list)) == 1);
        // action_item picks the single parcel before submitting.
        click(pick, R.id.action_item);
        click(pick, R.id.tv_ok);
        // The started pay intent is opened as a real screen so its buttons can be used.
        PinOrderPayActivity payScreen = open(PinOrderPayActivity.class, started(PinOrderPayActivity.class));
        assertEquals("¥70.00", text((View) payScreen.findViewById(R.id.tv_ok).getParent(), R.id.tv_price));
        assertEquals("金额：¥70.00", text(row((RecyclerView) payScreen.findViewById(R.id.rv_list), 0), R.id.tv_price));

        click(payScreen, R.id.lay_payWX);
        click(payScreen, R.id.tv_ok);
        // The WeChat callback is called directly with -2, which the screen shows as 支付取消.
        payScreen.wxPayResult(-2);
        assertEquals("支付取消", toast());
        click(payScreen, R.id.lay_payZFB);
        click(payScreen, R.id.tv_ok);
        // Alipay with the status PayTask has before this test is expected to fail, and the parcel
        // stays unpaid.
        until(() -> "支付失败".equals(toast()));
        assertEquals(1, groupParcels(me, 0).length());

        // Set only for this one payment and reset in finally, so a success does not carry over
        // into later payments.
        PayTask.nextResultStatus = "9000";
        try {
            click(payScreen, R.id.tv_ok);
            // A success is expected to open the group orders screen on tab 0 and to finish both
            // the pay screen and the picker.
            assertEquals(0, started(PinOrderActivity.class).getIntExtra("index", -1));
        } finally {
            PayTask.nextResultStatus = "4000";
        }
        assertTrue(payScreen.isFinishing());
        assertTrue(pick.isFinishing());
        assertEquals(0, groupParcels(me, 0).length());
        assertEquals("已支付", groupParcels(me, 1).getJSONObject(0).getString("parcel_state"));
        // Paying again for the same pre-order is expected to report 支付完成.
        click(payScreen, R.id.tv_ok);
        until(() -> "支付完成".equals(toast()));
    }

    @Test
    public void groupOrdersInTransitAndFinishedOfferTheOwnerReceiptAndRating() throws Exception {
        String leader = user(), other = user();
        String pkg = newGroup(leader, "运输团");
        member(other, pkg);
        pay(other, pkg, groupParcel(other, pkg, 3));
        // Packing a group with a paid parcel gives an order id, which is then shipped with a
        // tracking number so it shows in transit.
        String order = call("admin/pkg/pack?pkg_id=" + pkg).getString("order_id");
        call("admin/order/ship?order_id=" + order + "&express_id=ems&express_num=EE123456789CN");

        // The paying member sees the order but not the receipt button.
        as(other);
        RecyclerView memberList = tab(orders(1), 1);
        until(() -> rows(memberList) == 1);
        assertEquals(View.GONE, row(memberList, 0).findViewById(R.id.tv_toDo).getVisibility());

        // The leader, who paid nothing, is the group's owner and gets 确认收货 on the same order.
        as(leader);
        RecyclerView list = tab(orders(1), 1);
        until(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("运输团", text(row, R.id.tv_store));
        assertEquals("待收货", text(row, R.id.tv_packageStatus));
        assertEquals("运单号：EE123456789CN", text(row, R.id.tv_expressNo));
        assertEquals("确认收货", text(row, R.id.tv_toDo));
        // A row click opens the detail in group mode without owner rights, while the receipt
        // button opens it with them.
        row.performClick();
        Intent opened = started(TransDetailActivity.class);
        assertEquals(order, opened.getStringExtra("id"));
        assertTrue(opened.getBooleanExtra("isPin", false));
        assertFalse(opened.getBooleanExtra("isPinAdmin", false));
        row.findViewById(R.id.tv_toDo).performClick();
        Intent admin = started(TransDetailActivity.class);
        assertTrue(admin.getBooleanExtra("isPin", false) && admin.getBooleanExtra("isPinAdmin", false));

        TransDetailActivity detail = open(TransDetailActivity.class, admin);
        until(() -> text(detail, R.id.tv_ok).equals("确认收货"));
        assertEquals("团名：运输团", text(detail, R.id.tv_pinName));
        // Confirming receipt on the owner's detail screen is expected to move the order to the
        // finished tab.
        click(detail, R.id.tv_ok);
        until(() -> "确认收货成功".equals(toast()));

        // A new screen opened on tab 2 loads the finished list after the receipt.
        RecyclerView finished = tab(orders(2), 2);
        until(() -> rows(finished) == 1);
        assertEquals("去评价", text(row(finished, 0), R.id.tv_toDo));
        assertEquals(View.VISIBLE, row(finished, 0).findViewById(R.id.tv_toDo).getVisibility());
        // Rating goes through the server, so the screen is opened again to show 已评价 and hide the
        // button.
        call("order/evaluate.htm?uid=" + leader + "&order_id=" + order + "&content=ok");
        RecyclerView rated = tab(orders(2), 2);
        until(() -> rows(rated) == 1);
        assertEquals("已评价", text(row(rated, 0), R.id.tv_packageStatus));
        assertEquals(View.GONE, row(rated, 0).findViewById(R.id.tv_toDo).getVisibility());
    }
}
