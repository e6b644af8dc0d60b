/*
 * Runs the payment screen for one order. On init it fetches the order detail and the
 * foreign-currency accounts and currency list. The user then pays in RMB or in a foreign currency.
 * For RMB, payWX_ALI gets pay data from the server and hands off to the WeChat SDK or an Alipay
 * PayTask; a successful result, through wxPayResult or mHandler, calls loadPayOrder. For foreign
 * currency, the user picks a currency and adds up to three compressed receipt images; uploadFile
 * uploads them, and the last successful upload calls loadPayOrder with their URLs. State shared
 * across these steps is held in fields: the chosen mode, pay_no, imgArr and imgUrlArr.
 */
package com.fenvilin.uking.ui.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.EvenMsg;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.StringUtils;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.common.view.BottomListDialogMoney;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.PayDetail;
import com.fenvilin.uking.entity.model.PayOtherMoney;
import com.fenvilin.uking.entity.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.fenvilin.common.utils.ConstVal;

public class OrderPayActivity extends BaseActivity {
  @BindView(R.id.lay_payWX)
  RelativeLayout layPayWX;
  @BindView(R.id.img_checkWX)
  ImageView imgCheckWX;
  @BindView(R.id.lay_payZFB)
  RelativeLayout layPayZFB;
  @BindView(R.id.img_checkZFB)
  ImageView imgCheckZFB;
  @BindView(R.id.tv_payOther)
  TextView tvPayOther;

  @BindView(R.id.tv_orderNo)
  TextView tvOrderNo;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_moneyType)
  TextView tvMoneyType;
  @BindView(R.id.lay_moneyType)
  RelativeLayout layMoneyType;
  @BindView(R.id.lay_img1)
  RelativeLayout layImg1;
  @BindView(R.id.lay_img2)
  RelativeLayout layImg2;
  @BindView(R.id.lay_img3)
  RelativeLayout layImg3;
  @BindView(R.id.img1)
  ImageView img1;
  @BindView(R.id.img2)
  ImageView img2;
  @BindView(R.id.img3)
  ImageView img3;
  @BindView(R.id.tv_delete1)
  TextView tvDelete1;
  @BindView(R.id.tv_delete2)
  TextView tvDelete2;
  @BindView(R.id.tv_delete3)
  TextView tvDelete3;
  @BindView(R.id.img_add)
  ImageView imgAdd;
  @BindView(R.id.lay_root)
  RelativeLayout layRoot;
  @BindView(R.id.tv_bank)
  TextView tvBank;
  @BindView(R.id.tv_bankAccount)
  TextView tvBankAccount;
  @BindView(R.id.tv_bankPerson)
  TextView tvBankPerson;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.et_mark)
  EditText etMark;
  @BindView(R.id.lay_payOther)
  LinearLayout layPayOther;
  private String orderId;
  private PayDetail mPayDetail;
  /**
   * Set in init and returned by getInstance; nothing here clears it, so it keeps pointing at the
   * last initialised screen.
   */
  private static OrderPayActivity INSTANCE = null;
  @BindView(R.id.tv_payRmb)
  TextView tvPayRmb;
  @BindView(R.id.lay_payRMB)
  LinearLayout layPayRMB;

  /**
   * Also decides, in loadPayOrder, whether pay_id comes from moneyId or from currentRMBPayWay.
   */
  private int currentPayWay = 1;//支付方式 1人民币 2外币
  private int currentRMBPayWay = 1;//1微信 2支付宝

  private PayOtherMoney mPayOtherMoney;
  private BottomListDialogMoney mListDialogMoney;
  /**
   * Set only by mSelectListener; tv_ok on the foreign-currency path stops with a toast while this
   * is null.
   */
  private String moneyId;
  private PayOtherMoney.TypeBean mMoneyInfo;
  /**
   * Compressed receipt images. The list is created on the first img_add click and grown by
   * imgCompress, and refreshImageView shows at most three of them.
   */
  private ArrayList<File> imgArr;

  @BindView(R.id.tv_moneyCN)
  TextView tvMoneyCN;//币种名称
  /**
   * Filled by payWX_ALI from the server reply and sent by loadPayOrder; the foreign-currency path
   * never sets it.
   */
  private String pay_no;//支付的追踪号

  /**
   * Counts failed loadPayOrder submissions on this screen; it is only incremented, never reset
   * here.
   */
  private int payTryCount;

  public static OrderPayActivity getInstance() {
    return INSTANCE;
  }

  @Override
  protected void loadLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_order_pay_detail);
  }

  @Override
  protected void init() {
    INSTANCE = this;
    // Hidden until loadData succeeds, so the form is not shown without an order.
    layRoot.setVisibility(View.GONE);
    orderId = getIntent().getStringExtra("id");
    // Both requests run at once and may finish in either order; mPayDetail, read by tv_ok's RMB
    // branch and by mSelectListener, is set only by loadData.
    loadData();
    loadDataPayOther();
  }

  @OnClick({
    R.id.back,
    R.id.lay_payWX,
    R.id.lay_payZFB,
    R.id.tv_payWayTitle,
    R.id.tv_bank,
    R.id.tv_bankAccount,
    R.id.tv_bankPerson,
    R.id.lay_moneyType,
    R.id.img_add,
    R.id.tv_delete1,
    R.id.tv_delete2,
    R.id.tv_delete3,
    R.id.tv_ok,
    R.id.tv_payOther,
    R.id.tv_payRmb})
  public void onViewClicked(View view) {
    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    switch (view.getId()) {
      case R.id.back:
        finishWithAnim();
        break;

      case R.id.lay_payWX:
        // Picking WeChat or Alipay only updates state and check icons; it takes effect when tv_ok
        // calls payWX_ALI.
        currentRMBPayWay = 1;
        imgCheckWX.setBackgroundResource(R.mipmap.ic_check_box_p);
        imgCheckZFB.setBackgroundResource(R.mipmap.ic_check_box_n);
        break;
      case R.id.lay_payZFB:
        currentRMBPayWay = 2;
        imgCheckWX.setBackgroundResource(R.mipmap.ic_check_box_n);
        imgCheckZFB.setBackgroundResource(R.mipmap.ic_check_box_p);
        break;

      case R.id.tv_bank:
        // Copies the bank detail that loadDataPayOther put in this view.
        cmb.setText(tvBank.getText());
        ToastUtil.showShortToastCenter("\u590d\u5236\u6210\u529f");
        break;
      case R.id.tv_bankAccount:
        cmb.setText(tvBankAccount.getText());
        ToastUtil.showShortToastCenter("\u590d\u5236\u6210\u529f");
        break;
      case R.id.tv_bankPerson:
        cmb.setText(tvBankPerson.getText());
        ToastUtil.showShortToastCenter("\u590d\u5236\u6210\u529f");
        break;

      case R.id.lay_moneyType:
        if (mPayOtherMoney != null) {
          // The dialog is built once from the currency list and reused; until loadDataPayOther has
          // set mPayOtherMoney, the click does nothing.
          if (mListDialogMoney == null) {
            mListDialogMoney =
                new BottomListDialogMoney(this, mSelectListener, mPayOtherMoney.getType(), "\u9009\u62e9\u5916\u5e01\u5e01\u79cd");
            mListDialogMoney.show();
          } else {
            mListDialogMoney.show();
          }
        }

        break;
      case R.id.img_add:
        if (imgArr == null) {
          imgArr = new ArrayList<>();
        }

        CharSequence[] items = {"\u62cd\u7167", "\u9009\u62e9\u7167\u7247"};
        new MaterialDialog.Builder(this).title("\u9009\u62e9\u7167\u7247")
            .items(items)
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View itemView, int position,
                  CharSequence text) {
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Position 0, the first item, opens the picker in camera mode; the other item
                // opens it normally. Request code 100 is matched in onActivityResult.
                if (position == 0) {
                  intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                }
                startActivityForResult(intent, 100);
              }
            })
            .show();

        break;
      case R.id.tv_delete1:
        // Removes by slot index, and later images shift down. Example: with three images,
        // tv_delete1 removes index 0, and refreshImageView redraws the other two in slots 1 and 2.
        imgArr.remove(0);
        refreshImageView();
        break;
      case R.id.tv_delete2:
        imgArr.remove(1);
        refreshImageView();
        break;
      case R.id.tv_delete3:
        imgArr.remove(2);
        refreshImageView();
        break;

      case R.id.tv_ok:
        // The foreign path needs a chosen currency and at least one receipt image before
        // uploadFile runs.
        if (currentPayWay == 2) {
          //外币
          if (moneyId == null) {
            ToastUtil.showShortToastCenter("\u8bf7\u9009\u62e9\u5916\u5e01\u5e01\u79cd");
            break;
          }
          if (imgArr == null) {
            ToastUtil.showShortToastCenter("\u8bf7\u4e0a\u4f20\u652f\u4ed8\u51ed\u8bc1");
            break;
          } else if (imgArr.size() == 0) {
            ToastUtil.showShortToastCenter("\u8bf7\u4e0a\u4f20\u652f\u4ed8\u51ed\u8bc1");
            break;
          }
          uploadFile();
        } else {
          //人民币
          if (mPayDetail.getOrder().getReal_amount() == 0) {

            showDialogInfo("\u8bf7\u7b49\u5f85\u5ba2\u670d\u786e\u8ba4\u91d1\u989d\u540e\u518d\u652f\u4ed8");

            break;
          }

          payWX_ALI();
        }
        break;

      case R.id.tv_payOther:
        // Returns early if this tab is already active; otherwise it swaps the visible panel and
        // the tab highlight.
        if (currentPayWay == 2) break;
        currentPayWay = 2;
        layPayRMB.setVisibility(View.GONE);
        layPayOther.setVisibility(View.VISIBLE);
        tvPayOther.setTextColor(getResources().getColor(R.color.app_btn));
        tvPayOther.setBackgroundResource(R.drawable.shape_tag_corner_p);
        tvPayRmb.setTextColor(getResources().getColor(R.color.black));
        tvPayRmb.setBackgroundResource(R.drawable.shape_tag_corner_n);
        break;

      case R.id.tv_payRmb:
        if (currentPayWay == 1) break;
        currentPayWay = 1;
        layPayRMB.setVisibility(View.VISIBLE);
        layPayOther.setVisibility(View.GONE);
        tvPayRmb.setTextColor(getResources().getColor(R.color.app_btn));
        tvPayRmb.setBackgroundResource(R.drawable.shape_tag_corner_p);
        tvPayOther.setTextColor(getResources().getColor(R.color.black));
        tvPayOther.setBackgroundResource(R.drawable.shape_tag_corner_n);
        break;
    }
  }

  /**
   * On confirm, closes any open TransDetailActivity, opens MyPackageActivity with index 1, posts
   * order_list_refresh on EventBus and finishes. Compared with payFinish, it adds only the event
   * post.
   */
  private void showDialogInfo(String info) {
    new MaterialDialog.Builder(this).title("\u53cb\u60c5\u63d0\u793a")
        .content(info)
        .contentColorRes(R.color.gray1)
        .positiveText("\u786e\u8ba4")
        .positiveColorRes(R.color.app_btn)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            //刷新列表
            dialog.dismiss();
            if (TransDetailActivity.getInstance() != null) {
              TransDetailActivity.getInstance().finish();
            }
            Intent intent = new Intent(mContext, MyPackageActivity.class);
            intent.putExtra("index", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            //发通知
            EventBus.getDefault().post(new EvenMsg("order_list_refresh"));
            finishWithAnim();
          }
        })
        .show();
  }

  /**
   * On success, shows the layout, the order number and the real amount with the currency sign;
   * mSelectListener converts that same amount.
   */
  private void loadData() {
    OkGo.<PayDetail>post(ConstVal.payOrderDetail).params("order_id", orderId).execute(
        new JsonCallback<PayDetail>(PayDetail.class, this, mProDialog) {
          @Override
          public void onSuccess(Response<PayDetail> response) {
            layRoot.setVisibility(View.VISIBLE);
            mPayDetail = response.body();
            tvOrderNo.setText(mPayDetail.getOrder().getOrder_num());
            tvPrice.setText(StringUtils.RMB_sign() + mPayDetail.getOrder().getReal_amount());
          }
        });
  }

  /**
   * Only the first account entry fills the bank fields; the currency list stays in mPayOtherMoney
   * for the selection dialog.
   */
  private void loadDataPayOther() {
    OkGo.<PayOtherMoney>post(ConstVal.payOrderOtherMoneyInfo).execute(
        new JsonCallback<PayOtherMoney>(PayOtherMoney.class, this, mProDialog) {
          @Override
          public void onSuccess(Response<PayOtherMoney> response) {
            mPayOtherMoney = response.body();
            tvBank.setText(mPayOtherMoney.getAccount().get(0).getAccount_name());
            tvBankAccount.setText(mPayOtherMoney.getAccount().get(0).getAccount_number());
            tvBankPerson.setText(mPayOtherMoney.getAccount().get(0).getAccount_owner());
          }
        });
  }

  //上传照片
  private void uploadFile() {
    //上传照片
    if (imgArr != null && imgArr.size() > 0) {
      // Uploads run concurrently and can finish in any order, so URL order may differ from image
      // order. Submission happens only once, when the last upload succeeds. If any upload fails, the
      // count never matches, nothing is submitted and the failure's message is shown.
      imgUrlArr = new ArrayList<>();
      for (int i = 0; i < imgArr.size(); i++) {
        OkGo.<String>post(ConstVal.payOrderUploadFile).params("file", imgArr.get(i))
            .tag(this)
            .execute(new StringCallback(mProDialog) {
              @Override
              protected void onSuccessResult(String result, boolean isSuccess, String msg) {
                if (isSuccess) {
                  try {
                    JSONObject jsonObject = new JSONObject(result);
                    imgUrlArr.add(jsonObject.optString("imgurl"));
                    // Example: with three images, the third successful reply makes both sizes 3
                    // and triggers the single loadPayOrder call.
                    if (imgUrlArr.size() == imgArr.size()) {
                      loadPayOrder();
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                } else {
                  ToastUtil.showShortToastCenter(msg);
                }
              }
            });
      }
    } else {
      ToastUtil.showShortToastCenter("\u8bf7\u4e0a\u4f20\u652f\u4ed8\u51ed\u8bc1\u7167\u7247");
    }
  }

  //提交付款信息，失败时最多重试3次
  private void loadPayOrder() {
    HttpParams params = new HttpParams();
    // pay_id carries the chosen currency id on the foreign path, or the fixed wxpay or alipay key
    // on the RMB path.
    if (currentPayWay == 2) {
      params.put("pay_id", moneyId);
    } else {
      if (currentRMBPayWay == 1) {
        params.put("pay_id", "wxpay");
      } else if (currentRMBPayWay == 2) {
        params.put("pay_id", "alipay");
      }
    }
    // picStr comes from imgUrlArr through getPicString and is an empty string when no upload has
    // filled it.
    OkGo.<String>post(ConstVal.payOrderOtherMoney).params("order_id", orderId)
        .params(params)
        .params("picStr", getPicString())
        .params("pay_no", pay_no)
        .params("pay_remark", etMark.getText().toString())
        .tag(this)
        .execute(new StringCallback(mProDialog) {
          @Override
          protected void onSuccessResult(String result, boolean isSuccess, String msg) {
            if (isSuccess) {
              ToastUtil.showShortToastCenter("\u4ed8\u6b3e\u6210\u529f");
              payFinish();
            } else {
              // Trace from 0: the first and second failures resend right away, and the third shows
              // an error toast and calls payFinish after 3000 ms.
              payTryCount++;
              if (payTryCount == 3) {
                ToastUtil.showShortToastCenter("\u652f\u4ed8\u5931\u8d25\u8bf7\u8054\u7cfb\u5ba2\u670d");
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    payFinish();
                  }
                }, 3000);
              } else {
                loadPayOrder();
              }
            }
          }
        });
  }

  //------------微信支付-------------------------------------------

  //微信/支付宝支付
  private void payWX_ALI() {
    // trade_type follows currentRMBPayWay; the reply's data object carries pay_no plus payinfo for
    // WeChat or pay_url for Alipay.
    OkGo.<String>post(ConstVal.payOrderWX_ALI).params(
        "trade_type",
        currentRMBPayWay == 1 ? "pay.weixin.app" : "pay.alipay.native")
        .params("trade_id", orderId)
        .tag(this)
        .execute(new StringCallback(mProDialog) {
          @Override
          protected void onSuccessResult(String result, boolean isSuccess, String msg) {
            if (isSuccess) {
              try {
                JSONObject o = new JSONObject(result);
                JSONObject jsonObject = o.optJSONObject("data");
                pay_no = jsonObject.optString("pay_no");//支付的追踪号
                if (currentRMBPayWay == 1) {
                  // Only the request is launched here; the outcome comes back later, through
                  // wxPayResult for WeChat and through mHandler for Alipay.
                  callWXPay(jsonObject.optJSONObject("payinfo"));
                } else {
                  callAliPay(jsonObject.optString("pay_url"));
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            } else {
              ToastUtil.showShortToastCenter(msg);
            }
          }
        });
  }

  /**
   * Message code that routes the Alipay result from the worker thread to mHandler.
   */
  private static final int SDK_PAY_FLAG = 1;

  //微信支付
  private void callWXPay(JSONObject jsonObject) {

    // Builds a PayReq from the server's payinfo fields and sends it to WeChat; this method does
    // not wait for the result.
    IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
    api.registerApp("YOUR_WX_APP_ID");
    PayReq req = new PayReq();
    req.appId = "YOUR_WX_APP_ID";
    req.partnerId = jsonObject.optString("partnerid");
    req.prepayId = jsonObject.optString("prepayid");
    req.packageValue = jsonObject.optString("package");
    req.nonceStr = jsonObject.optString("noncestr");
    req.timeStamp = jsonObject.optString("timestamp");
    req.sign = jsonObject.optString("sign");
    api.sendReq(req);
  }

  //支付宝支付
  private void callAliPay(final String orderInfo) {
    Log.e("orderInfo", orderInfo);

    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(OrderPayActivity.this);
        // payV2 blocks until the Alipay flow ends, so it runs on this separate thread and posts
        // its result map to mHandler.
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };
    // 必须异步调用
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Created during construction on the main thread, so handleMessage runs there and may update
   * views and call loadPayOrder.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // Wraps the SDK's result map; only resultStatus decides the outcome.
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (resultStatus.equals("9000")) {
            loadPayOrder();
          } else {
            ToastUtil.showShortToastCenter("\u652f\u4ed8\u5931\u8d25");
          }
          break;
        }
        default:
          break;
      }
    }
  };

  /**
   * Maps the WeChat result code: 0 submits through loadPayOrder, -1 and -2 show different toasts,
   * and any other code does nothing.
   */
  public void wxPayResult(int code) {
    //微信回调
    String msg = "";
    if (code == 0) {
      //成功
      loadPayOrder();
    } else if (code == -1) {
      //错误
      msg = "\u652f\u4ed8\u5931\u8d25";
      ToastUtil.showShortToastCenter(msg);
    } else if (code == -2) {
      //用户取消
      msg = "\u652f\u4ed8\u53d6\u6d88";
      ToastUtil.showShortToastCenter(msg);
    }
  }

  /**
   * Called after a confirmed submission, or after the third failed one. It closes any
   * TransDetailActivity, opens MyPackageActivity on index 1 and finishes this screen.
   */
  public void payFinish() {
    if (TransDetailActivity.getInstance() != null) {
      TransDetailActivity.getInstance().finish();
    }
    Intent intent = new Intent(mContext, MyPackageActivity.class);
    intent.putExtra("index", 1);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finishWithAnim();
  }

  private BottomListDialogMoney.OnSelectedListener mSelectListener = new BottomListDialogMoney.OnSelectedListener() {
    @Override
    public void onSelect(PayOtherMoney.TypeBean info) {
      mMoneyInfo = info;
      moneyId = info.getZid();
      tvMoneyCN.setText("\u5916\u5e01\u5e01\u79cd\uff1a" + info.getCurrency_name());
      // Converted amount is the real amount times the currency rate. Example: 100 at rate 0.15
      // shows the currency code followed by the formatted 15.
      String convertedAmount = StringUtils.formatPriceNoRMB(mPayDetail.getOrder().getReal_amount()*info.getCurrency_rate());
      tvMoneyType.setText(info.getCurrency_code() + convertedAmount);
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only picker results for request 100 and uses only the first picked image; the
    // progress dialog shown next is dismissed in imgCompress's callbacks.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
      if (requestCode == 100) {
        ArrayList<ImageItem> urlArray = (ArrayList<ImageItem>) data.getSerializableExtra(
            ImagePicker.EXTRA_RESULT_ITEMS);
        //压缩照片
        mProDialog.show();
        imgCompress(new File(urlArray.get(0).path));
      }
    }
  }

  //压缩图片
  private void imgCompress(File imgFile) {
    // Files at or below the ignoreBy threshold of 100 are left as they are, and the filter skips
    // GIFs and empty paths.
    Luban.with(this)
        .load(imgFile)                                   //传人要压缩的图片
        .ignoreBy(100)                                  //忽略不压缩图片的大小
        .filter(new CompressionPredicate() {  //跳过gif图片
          @Override
          public boolean apply(String path) {
            //返回 false 表示不进行压缩，返回true 表示进行压缩
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
          }
        })
        .setCompressListener(new OnCompressListener() { //设置回调
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            // 压缩成功后调用，返回压缩后的图片文件
            mProDialog.dismiss();
            // imgArr already exists here, because img_add created it before launching the picker.
            imgArr.add(file);
            refreshImageView();
          }

          @Override
          public void onError(Throwable e) {
            mProDialog.dismiss();
            ToastUtil.showShortToastCenter("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
          }
        })
        .launch();    //启动压缩
  }

  private void refreshImageView() {
    // Hides all three slots and shows one per image in order, so slots never have gaps; img_add
    // hides once three images are present.
    RelativeLayout[] layItems = {layImg1, layImg2, layImg3};
    ImageView[] imgItems = {img1, img2, img3};

    if (imgArr.size() >= 3) {
      imgAdd.setVisibility(View.GONE);
    } else {
      imgAdd.setVisibility(View.VISIBLE);
    }

    layImg1.setVisibility(View.GONE);
    layImg2.setVisibility(View.GONE);
    layImg3.setVisibility(View.GONE);
    for (int i = 0; i < imgArr.size(); i++) {
      layItems[i].setVisibility(View.VISIBLE);
      ImageLoadUtil.load(imgArr.get(i), imgItems[i]);
    }
  }

  //上传的图片地址
  private ArrayList<String> imgUrlArr;

  /**
   * Builds a JSON array of pic_url objects from imgUrlArr; for example, two URLs give two objects
   * in upload order. Every backslash is then removed, including those org.json puts before
   * slashes. Returns an empty string when there are no URLs or JSON building fails.
   */
  private String getPicString() {
    String picArrStr = "";
    if (imgUrlArr != null && imgUrlArr.size() > 0) {
      JSONArray jsonArray = new JSONArray();
      try {
        for (int i = 0; i < imgUrlArr.size(); i++) {
          JSONObject obj = new JSONObject();
          obj.put("pic_url", imgUrlArr.get(i));

          jsonArray.put(obj);
        }
        picArrStr = jsonArray.toString().replace("\\","");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return picArrStr;
  }
}
