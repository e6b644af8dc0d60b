/*
 * Collects a request to buy goods on the user's behalf: a name, contact, price range, optional
 * link and remark, plus pictures. Each picture comes from the camera or gallery through
 * ImagePicker, is compressed with Luban and kept in imgArr. refreshImageView rebuilds the
 * thumbnail strip from that list whenever it changes. On submit, the required fields are checked
 * and every picture is uploaded to get a URL into imgUrlArr. Only then does loadData post the
 * form, with those URLs joined as a JSON string; with no pictures the form is posted directly.
 */
package com.fenvilin.uking.ui.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.ui.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.fenvilin.common.utils.ConstVal;

public class BuyWhatActivity extends BaseActivity {
    @BindView(R.id.et_goodsName)
    EditText etGoodsName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.et_weixin)
    EditText etWeixin;
    @BindView(R.id.et_mark)
    EditText etMark;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_other);
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.back, R.id.img_add, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.img_add:
                // imgArr is created on the first add tap, before any picture can reach
                // onActivityResult, which appends to it.
                if (imgArr == null) {
                    imgArr = new ArrayList<>();
                }
                CharSequence[] list = {"拍照", "选择照片"};
                new MaterialDialog.Builder(this)
                        .title("选择照片")
                        .items(list)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                // Item 0 (take photo) opens the picker straight into the camera,
                                // and item 1 (choose photo) opens its image grid. Both use request
                                // code 100, which onActivityResult checks.
                                if (position == 0) {//拍照
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                }
                                startActivityForResult(intent, 100);
                            }
                        }).show();
                break;
            case R.id.tv_submit:
                // Goods name, contact and price are required and checked in that order, stopping
                // with a toast at the first empty one; link and remark may be empty.
                if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入商品名称");
                    return;
                }
                if (TextUtils.isEmpty(etWeixin.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入联系方式");
                    return;
                }
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入价格范围");
                    return;
                }
                uploadFile();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying picked items, with data and request code 100, is handled; any
        // other result code is ignored and the list stays unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked image is used. This progress dialog is dismissed when
                // compression ends.
                mProDialog.show();
                imgCompress(new File(images.get(0).path));
            }
        }
    }

    /**
     * 图片压缩
     */
    private void imgCompress(File file) {
        Luban.with(this)
                .load(file)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false for an empty path, or for a path ending in .gif in any
                        // letter case, keeps those files out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        mProDialog.dismiss();
                        // The compressed file, not the picked original, is what gets shown and
                        // later uploaded.
                        imgArr.add(file);
                        refreshImageView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        mProDialog.dismiss();
                        // On failure the picture is not added, so the strip stays as it was.
                        ToastUtil.showShortToastCenter("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.img) {
                Bundle b = new Bundle();
                // Both the thumbnail and its delete label carry the image's list index as tag; a
                // thumbnail tap previews that file by its absolute path.
                b.putString("url", imgArr.get((int) view.getTag()).getAbsolutePath());
                startActivity(ImagePreviewActivity.class, b);
            } else if (view.getId() == R.id.tv_delete) {
                int position = (int) view.getTag();
                // The int cast selects remove(int index), not remove(Object). The strip is then
                // rebuilt so the tags match the new indexes: deleting index 1 of three leaves two
                // views tagged 0 and 1 and shows the add button again.
                imgArr.remove(position);
                refreshImageView();
            }
        }
    };

    private void refreshImageView() {
        // The strip is cleared and rebuilt from imgArr each time, so every view's index tag
        // matches its position in the list.
        container.removeAllViews();
        ImageView imgView;
        TextView tvDelete;
        for (int i = 0; i < imgArr.size(); i++) {
            View itemlayout = View.inflate(mContext, R.layout.item_img_add_close, null);
            imgView = itemlayout.findViewById(R.id.img);
            tvDelete = itemlayout.findViewById(R.id.tv_delete);
            ImageLoadUtil.load(imgArr.get(i), imgView);
            tvDelete.setTag(i);
            imgView.setTag(i);
            imgView.setOnClickListener(mClick);
            tvDelete.setOnClickListener(mClick);
            container.addView(itemlayout);
        }
        // The add button is hidden exactly when three pictures are held, and since it is the only
        // way to add one, this caps the list at three.
        if (imgArr.size() == 3) {
            imgAdd.setVisibility(View.GONE);
        } else {
            imgAdd.setVisibility(View.VISIBLE);
        }
    }

    private void uploadFile() {
        if (imgArr != null && imgArr.size() > 0) {
            // imgUrlArr is replaced on each submit with pictures, so URLs from an earlier attempt
            // are not counted toward this one.
            imgUrlArr = new ArrayList<>();
            for (int i = 0; i < imgArr.size(); i++) {
                // One upload is sent per image, all at once, and replies may arrive in any order.
                // The form is saved only when the number of URLs equals the number of images, so a
                // failed reply means it is not saved; its message is shown.
                OkGo.<String>post(ConstVal.buyUploadFile)
                        .params("file", imgArr.get(i))
                        .tag(this)
                        .execute(new StringCallback(mProDialog) {
                            @Override
                            protected void onSuccessResult(String s, boolean isSuccess, String errMsg) {
                                if (isSuccess) {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        // The URL is read from the reply's "imgurl" key; a missing
                                        // key adds an empty string, which still counts toward the
                                        // total.
                                        imgUrlArr.add(json.optString("imgurl"));
                                        if (imgUrlArr.size() == imgArr.size()) {
                                            loadData();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showShortToastCenter(errMsg);
                                }
                            }
                        });
            }
        } else {
            // Without pictures, no upload is made and the form is posted at once.
            loadData();
        }
    }

    private void loadData() {
        // getPicString yields an empty string when there are no URLs, and that case is passed as a
        // null pics value rather than an empty one.
        OkGo.<String>post(ConstVal.uploadBuyWhat).tag(this)
                .params("goods_name", etGoodsName.getText().toString())
                .params("wechat_num", etWeixin.getText().toString())
                .params("price", etPrice.getText().toString())
                .params("url", etUrl.getText().toString())
                .params("zdesc", etMark.getText().toString())
                .params("pics", getPicString().equals("") ? null : getPicString())
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String s, boolean isSuccess, String msg) {
                        // Only a successful reply closes the screen; otherwise the server's
                        // message is shown and the form stays filled for another try.
                        if (isSuccess) {
                            ToastUtil.showShortToastCenter("提交成功");
                            finishWithAnim();
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }

    /**
     * Builds a JSON array with one pic_url object per uploaded URL, in the order the uploads
     * finished; two URLs a and b give [{"pic_url":a},{"pic_url":b}]. It returns an empty string
     * when there are none or serializing fails.
     */
    private String getPicString() {
        String picStr = "";
        if (imgUrlArr != null && imgUrlArr.size() > 0) {
            JSONArray arr = new JSONArray();
            JSONObject json;
            try {
                for (int i = 0; i < imgUrlArr.size(); i++) {
                    json = new JSONObject();
                    json.put("pic_url", imgUrlArr.get(i));
                    arr.put(json);
                }
                // Every backslash is stripped from the serialized text, so escaped slashes such as
                // \/ in the URLs come out as plain /.
                picStr = arr.toString().replace("\\", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return picStr;
    }

    /**
     * imgArr holds the compressed local files in display order; imgUrlArr holds the uploaded URLs
     * for the current submit.
     */
    private ArrayList<File> imgArr;
    private ArrayList<String> imgUrlArr;
}
