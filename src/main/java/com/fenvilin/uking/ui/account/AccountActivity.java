/*
 * Shows and edits the signed-in user's profile: init routes every row to onClick, onResume fills
 * the page from the cached Account and then from the server, and each row opens an edit screen or
 * the avatar picker. A new avatar passes through a chain of calls: onActivityResult takes the
 * picked image, imgCompress shrinks it with Luban, uploadFile posts it and reads back its address,
 * and uploadHead saves that address and shows it. mProDialog is shared by these steps, shown
 * before compression and handed to each network callback.
 */
package com.fenvilin.uking.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ConstVal;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.model.Account;
import com.fenvilin.uking.entity.msg.UserInfoMsg;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The user's account: avatar, nickname, bound phone and e-mail, invite code, and the way to change
 * each of them and the password. The edit screens just finish, so the page refreshes in onResume.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgHead;
    private TextView tvNickname;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvInvite;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);
    }

    @Override
    protected void init() {
        // The rows and the back and change-password views all go to the single onClick below,
        // which switches on the view id.
        imgHead = findViewById(R.id.img_head);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        tvEmail = findViewById(R.id.tv_email);
        tvInvite = findViewById(R.id.tv_invite);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.lay_head).setOnClickListener(this);
        findViewById(R.id.lay_nickname).setOnClickListener(this);
        findViewById(R.id.lay_phone).setOnClickListener(this);
        findViewById(R.id.lay_email).setOnClickListener(this);
        findViewById(R.id.lay_invite).setOnClickListener(this);
        findViewById(R.id.tv_changePsw).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the page, so edits made on the other screens show here; the
        // cached account fills nickname, phone and e-mail at once, before any network reply.
        Account account = MyApplication.getInstance().getAccount();
        tvNickname.setText(account.getNickname());
        tvPhone.setText(account.getMobile());
        tvEmail.setText(account.getEmail());
        // loadData then overwrites the nickname with the server's value and adds the avatar and
        // invite code, which the cached account is not used for here.
        loadData();
    }

    /**
     * 获取用户信息: avatar, current nickname and invite code.
     */
    private void loadData() {
        OkGo.<UserInfoMsg>post(ConstVal.getUserInfo)
                .tag(this)
                .execute(new JsonCallback<UserInfoMsg>(UserInfoMsg.class, this, mProDialog) {
                    @Override
                    public void onSuccess(Response<UserInfoMsg> response) {
                        // When isSuccess is false nothing changes and the cached values stay
                        // shown.
                        if (response.body().isSuccess()) {
                            ImageLoadUtil.loadHead(response.body().getUserMsg().getHead_img(), imgHead);
                            tvNickname.setText(response.body().getUserMsg().getNickname());
                            tvInvite.setText(response.body().getUserMsg().getInvite_code());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A new Bundle is built on every click and filled only by the cases that open another
        // screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.lay_head:
                // Item 0 is the camera, item 1 the gallery; both open ImageGridActivity, and only
                // which == 0 adds the take-picture extra.
                CharSequence[] items = new CharSequence[]{"拍照", "选择照片"};
                new MaterialDialog.Builder(this)
                        .title("选择照片")
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                if (which == 0) {
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 调用相机拍照
                                }
                                // Request code 100 is the one onActivityResult checks before using
                                // the result.
                                startActivityForResult(intent, 100);
                            }
                        })
                        .show();
                break;
            case R.id.lay_nickname:
                // The nickname row sends type 1 with the shown nickname as str, while the invite
                // row sends type 2 and no text; both open AccountTextUpdateActivity.
                bundle.putInt("type", 1);
                bundle.putString("str", tvNickname.getText().toString());
                startActivity(AccountTextUpdateActivity.class, bundle);
                break;
            case R.id.lay_invite:
                bundle.putInt("type", 2);
                startActivity(AccountTextUpdateActivity.class, bundle);
                break;
            case R.id.lay_phone:
                // Phone and e-mail share BindingPhoneEmailActivity, told apart only by the isPhone
                // flag.
                bundle.putBoolean("isPhone", true);
                startActivity(BindingPhoneEmailActivity.class, bundle);
                break;
            case R.id.lay_email:
                bundle.putBoolean("isPhone", false);
                startActivity(BindingPhoneEmailActivity.class, bundle);
                break;
            case R.id.tv_changePsw:
                startActivity(ChangePswActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's own result code is tested rather than RESULT_OK, so any other result code
        // leaves the page as it is.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // Only the first picked image is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The progress dialog is shown here because the compress listener's onStart does
                // nothing; onSuccess and onError both dismiss it.
                mProDialog.show();
                imgCompress(new File(images.get(0).path));
            }
        }
    }

    /**
     * 图片压缩, then upload.
     */
    private void imgCompress(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Luban compresses a path only when this returns true, so empty paths and
                        // .gif files, matched case-insensitively, are passed on without
                        // compressing.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        mProDialog.dismiss();
                        // The compressed file goes straight to uploadFile, whose callback takes
                        // mProDialog for the upload.
                        uploadFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a compression error the dialog closes and no upload is made, with no
                        // message shown.
                        mProDialog.dismiss();
                    }
                }).launch();
    }

    /**
     * Uploads the picture; the server answers with its address in "imgurl".
     */
    private void uploadFile(File file) {
        OkGo.<String>post(ConstVal.feedbackUploadFile)
                .params("file", file)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String s, boolean result, String msg) {
                        // result and msg come from StringCallback; on success the raw body s is
                        // parsed again here to get imgurl.
                        if (result) {
                            try {
                                // optString gives an empty string when imgurl is absent rather
                                // than throwing; a body that is not JSON lands in the catch, where
                                // the error is only printed.
                                uploadHead(new JSONObject(s).optString("imgurl"));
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
     * Makes the uploaded picture the user's avatar.
     */
    private void uploadHead(final String imgUrl) {
        OkGo.<String>post(ConstVal.uploadUserHeadPic)
                .params("headimg", imgUrl)
                .tag(this)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String s, boolean result, String msg) {
                        if (result) {
                            ToastUtil.showShortToastCenter("保存成功");
                            // The avatar is shown from the URL just sent rather than by reloading
                            // the user info.
                            ImageLoadUtil.loadHead(imgUrl, imgHead);
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
    }
}
