/*
 * Tests the order confirmation and payment screens, using OrderJobsTest's helpers to build orders
 * and read server state and screens. Confirmation checks how fees, the member discount and a
 * chosen coupon set the price, and where the screen leads for each pay state the server answers.
 * Payment covers copying bank details, Alipay and WeChat replies fed straight into
 * WXPayEntryActivity, and foreign currency payment with up to three receipt photos taken through
 * the image picker. The camera.image system property names the file a photo answers; the last test
 * clears it when done.
 */
package com.fenvilin.uking;

import static com.fenvilin.uking.OrderJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.fenvilin.uking.ui.order.MyPackageActivity;
import com.fenvilin.uking.ui.order.OrderPayActivity;
import com.fenvilin.uking.ui.order.OrderPayConfirmActivity;
import com.fenvilin.uking.wxapi.WXPayEntryActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

/** Confirming an order with a coupon, and paying it in RMB (WeChat, Alipay) or in a foreign currency. */
public class PayJobsTest extends AppTest {

    /**
     * Grants the user a coupon through the admin endpoint; amount is the value off for 代金券 and a
     * factor for 折扣券.
     */
    static void coupon(String uid, String name, String catg, String amount) throws Exception {
        call("admin/coupon?uid=" + uid + "&coupon_name=" + q(name) + "&coupon_catg=" + q(catg) + "&type_amount=" + amount);
    }

    /**
     * Waits until the root layout shows, which the checks assume means the order has loaded.
     */
    static OrderPayConfirmActivity confirmScreen(String id) {
        OrderPayConfirmActivity c = open(OrderPayConfirmActivity.class, intent(OrderPayConfirmActivity.class, "id", id));
        until(() -> shown(c, R.id.lay_root) == View.VISIBLE);
        return c;
    }

    /**
     * Both confirmation and payment end by opening the order list on tab 1.
     */
    static void inTransitTab(Intent next) {
        assertEquals(MyPackageActivity.class.getName() + " 1", next.getComponent().getClassName() + " " + next.getIntExtra("index", 0));
    }

    @Test
    public void confirmShowsDiscountsAndRecomputesWithTheChosenCoupon() throws Exception {
        String uid = signedIn();
        // Besides the paid order for 500, the confirmed order has transport 100 plus a fee of 5.
        order(uid, "待发货", 500);
        String id = order(uid, "待确认", 100);
        coupon(uid, "满减券", "代金券", "10");
        coupon(uid, "八折券", "折扣券", "0.8");
        OrderPayConfirmActivity c = confirmScreen(id);
        assertTrue(text(c, R.id.tv_orderNo).startsWith("ZY"));
        View fee = c.findViewById(R.id.container);
        assertEquals("¥100.00 加固 ¥5.00 白银会员9.5折", text(c, R.id.tv_transportPrice) + " " + text(fee, R.id.tv_name)
                + " " + text(fee, R.id.tv_price) + " " + text(c, R.id.tv_vipDesc));
        assertTrue(text(c, R.id.tv_vip).endsWith("¥5.00"));
        // The best coupon is chosen first: 八折券 saves ¥19.00 and leaves ¥81.00.
        assertTrue(text(c, R.id.tv_coupons).endsWith("¥19.00"));
        assertEquals("八折券 ¥81.00", text(c, R.id.tv_couponsDesc) + " " + text(c, R.id.tv_realPrice));
        click(c, R.id.lay_coupons);
        // Three entries: not using a coupon, then the two coupons.
        assertEquals(3, rows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rv_list).size());
        pick(0);
        assertEquals("不使用优惠券", text(c, R.id.tv_couponsDesc));
        until(() -> text(c, R.id.tv_realPrice).equals("¥100.00"));
        click(c, R.id.lay_coupons);
        pick(1);
        // The 10 off coupon leaves ¥90.00, which the server stores as real_amount after
        // confirming.
        until(() -> text(c, R.id.tv_realPrice).equals("¥90.00") && text(c, R.id.tv_coupons).endsWith("¥10.00"));
        assertEquals("满减券", text(c, R.id.tv_couponsDesc));
        click(c, R.id.tv_ok);
        until(c::isFinishing);
        startedWith(nextStarted(), OrderPayActivity.class, "id", id);
        JSONObject order = detailOf(uid, id).getJSONObject("order");
        assertEquals("待支付 90.0", order.getString("order_state") + " " + order.getDouble("real_amount"));
    }

    @Test
    public void confirmLeadsWhereThePayStateSays() throws Exception {
        String uid = signedIn();
        String over = order(uid, "待确认", 100);
        String free = order(uid, "待确认", 100);
        // 全免券 equals the 105 total, so the order costs nothing; 超额券 is worth more than it.
        coupon(uid, "全免券", "代金券", "105");
        coupon(uid, "超额券", "代金券", "150");
        // 2: the coupon is worth more than the order, customer service checks it
        OrderPayConfirmActivity c = confirmScreen(over);
        // The larger coupon is chosen first for this order.
        assertEquals("超额券", text(c, R.id.tv_couponsDesc));
        click(c, R.id.tv_ok);
        assertEquals("您使用的优惠券超出限制，请等待客服确认后再完成支付", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        inTransitTab(nextStarted());
        assertTrue(c.isFinishing());
        // After the dialog the order waits for review and the screen goes to the order list.
        assertEquals("待审核", state(uid, over));
        // 0: nothing left to pay
        OrderPayConfirmActivity c2 = confirmScreen(free);
        // The free order skips payment and goes straight to 待发货.
        assertEquals("全免券 ¥0.00", text(c2, R.id.tv_couponsDesc) + " " + text(c2, R.id.tv_realPrice));
        click(c2, R.id.tv_ok);
        until(c2::isFinishing);
        inTransitTab(nextStarted());
        assertEquals("待发货", state(uid, free));
        // confirmed already: the server's refusal shows
        click(confirmScreen(free), R.id.tv_ok);
        toast("订单状态不允许此操作");
    }

    /** WeChat answers the app through WXPayEntryActivity's event handler. */
    static void weChatAnswers(int code) {
        // WeChat SDK codes: 0 success, -1 failure, -2 cancelled by the user.
        PayResp resp = new PayResp();
        resp.errCode = code;
        // onResp is called directly on a freshly created activity, so no WeChat app is needed.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        idle();
    }

    static OrderPayActivity payScreen(String id) {
        OrderPayActivity p = open(OrderPayActivity.class, intent(OrderPayActivity.class, "id", id));
        // Also waits for the bank name, so the bank fields are filled before being read or
        // clicked.
        until(() -> shown(p, R.id.lay_root) == View.VISIBLE && !text(p, R.id.tv_bank).isEmpty());
        return p;
    }

    @Test
    public void payInRmbByAlipayOrWeChat() throws Exception {
        String uid = signedIn();
        String id = order(uid, "待支付", 100);
        // a reply for no payment: the server refuses it three times
        OrderPayActivity lost = payScreen(id);
        // Without a started payment a success reply still fails, and after 3 s of looper time the
        // screen goes to the order list.
        weChatAnswers(0);
        toast("支付失败请联系客服");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        inTransitTab(nextStarted());
        assertTrue(lost.isFinishing());

        OrderPayActivity p = payScreen(id);
        assertEquals("¥105.0 6225 8800 0000 0001", text(p, R.id.tv_price) + " " + text(p, R.id.tv_bankAccount));
        ClipboardManager clip = (ClipboardManager) p.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each bank field copies its own text to the clipboard.
        for (int v : new int[]{R.id.tv_bank, R.id.tv_bankAccount, R.id.tv_bankPerson}) {
            click(p, v);
            toast("复制成功");
            assertEquals(text(p, v), clip.getText().toString());
        }
        // Alipay: the billing stand-in answers unpaid
        click(p, R.id.lay_payZFB);
        click(p, R.id.tv_ok);
        toast("支付失败");
        // A failed Alipay payment leaves the order awaiting payment.
        assertEquals("待支付", state(uid, id));
        // WeChat: cancelled, failed, then paid
        click(p, R.id.lay_payWX);
        click(p, R.id.tv_ok);
        weChatAnswers(-2);
        toast("支付取消");
        weChatAnswers(-1);
        toast("支付失败");
        weChatAnswers(0);
        toast("付款成功");
        // Only the success reply finishes the screen and records WeChat as the pay method.
        inTransitTab(nextStarted());
        assertTrue(p.isFinishing());
        JSONObject detail = detailOf(uid, id);
        assertEquals("待发货 微信支付", detail.getJSONObject("order").getString("order_state") + " "
                + detail.getJSONObject("pay").getString("pay_method"));
    }

    /** 拍照 in the photo dialog; the camera stand-in answers the file named by camera.image. */
    static void takePhoto(OrderPayActivity p) {
        click(p, R.id.img_add);
        assertEquals("[拍照, 选择照片]", dialog().getItems().toString());
        // Row 0 of the dialog's list is 拍照.
        row(dialog().getRecyclerView().getRootView(), dialog().getRecyclerView().getId(), 0).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
        // The picker activity is created with the camera intent, and its result is passed back to
        // the pay screen as the picker's answer.
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, camera.intent).create().get();
        shadowOf(p).receiveResult(camera.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    @Test
    public void payInForeignCurrencyWithReceipts() throws Exception {
        String uid = signedIn();
        String id = order(uid, "待支付", 100);
        // A real 40x30 JPEG gives the picker a photo it can compress.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        System.setProperty("camera.image", photo.getPath());
        OrderPayActivity p = payScreen(id);
        // The foreign currency form must get a currency and then a receipt, checked in that order.
        click(p, R.id.tv_payOther);
        assertEquals(View.VISIBLE, shown(p, R.id.lay_payOther));
        click(p, R.id.tv_ok);
        toast("请选择外币币种");
        click(p, R.id.lay_moneyType);
        // Four currencies are offered; the first is USD, showing 14.70.
        assertEquals(4, rows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rv_list).size());
        pick(0);
        assertEquals("外币币种：美元 USD14.70", text(p, R.id.tv_moneyCN) + " " + text(p, R.id.tv_moneyType));
        click(p, R.id.tv_ok);
        toast("请上传支付凭证");
        // Each photo fills the next slot; after three the add button hides.
        for (int slot : new int[]{R.id.lay_img1, R.id.lay_img2, R.id.lay_img3}) {
            takePhoto(p);
            until(() -> shown(p, slot) == View.VISIBLE);
        }
        assertEquals(View.GONE, shown(p, R.id.img_add));
        // Deleting the second photo hides the third slot and shows the add button again.
        click(p, R.id.tv_delete2);
        assertEquals(View.GONE + " " + View.VISIBLE, shown(p, R.id.lay_img3) + " " + shown(p, R.id.img_add));
        click(p, R.id.tv_ok);
        toast("付款成功");
        inTransitTab(nextStarted());
        JSONObject detail = detailOf(uid, id);
        // A foreign currency payment waits for review; its pay method starts with the currency and
        // amount.
        assertEquals("待审核", detail.getJSONObject("order").getString("order_state"));
        assertTrue(detail.getJSONObject("pay").getString("pay_method").startsWith("美元 USD 14.70"));
        JSONArray imgs = detail.getJSONArray("imgs");
        // The order's images number three, and entries 1 and 2 have pic_type pay.
        assertEquals("pay pay", imgs.getJSONObject(1).getString("pic_type") + " " + imgs.getJSONObject(2).getString("pic_type"));
        assertEquals(3, imgs.length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void receiptPhotoThatCannotBeCompressedOrIsRefusedIsSaid() throws Exception {
        String id = order(signedIn(), "待支付", 100);
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // 200 KB of zeros is not an image, so compressing it fails.
        Files.write(broken.toPath(), new byte[200 * 1024]);
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        Files.write(empty.toPath(), new byte[0]);
        OrderPayActivity p = payScreen(id);
        click(p, R.id.tv_payOther);
        System.setProperty("camera.image", broken.getPath());
        takePhoto(p);
        toast("图片压缩失败");
        // The failure closes the progress dialog and fills no slot.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, shown(p, R.id.lay_img1));
        // an empty file is kept as it is, and the server refuses its upload
        System.setProperty("camera.image", empty.getPath());
        takePhoto(p);
        until(() -> shown(p, R.id.lay_img1) == View.VISIBLE);
        // Cleared so the path does not reach later tests.
        System.clearProperty("camera.image");
        click(p, R.id.lay_moneyType);
        pick(0);
        click(p, R.id.tv_ok);
        // With an empty photo the server refuses the upload, and the refusal shows as a toast.
        toast("请选择图片");
    }
}
