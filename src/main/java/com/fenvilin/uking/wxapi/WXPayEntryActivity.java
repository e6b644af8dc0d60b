package com.fenvilin.uking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvilin.uking.ui.order.OrderPayActivity;
import com.fenvilin.uking.ui.ping.PinOrderPayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen (by its fixed name, &lt;package&gt;.wxapi.WXPayEntryActivity) with the
 * result of a payment. The error code goes to the pay screen that started it: PinOrderPayActivity
 * tags its request with extData "pin", OrderPayActivity sends none. The screen shows nothing and
 * finishes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // An intent that is not WeChat's brings no callback, so nothing would finish the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if ("pin".equals(((PayResp) resp).extData)) {
                PinOrderPayActivity.getInstance().wxPayResult(resp.errCode);
            } else {
                OrderPayActivity.getInstance().wxPayResult(resp.errCode);
            }
        }
        finish();
    }
}
