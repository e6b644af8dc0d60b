/*
 * Collects a feedback message with an optional type and up to three photos, then submits it.
 * Tapping a type tab stores its label in curType and restyles the tabs. The add button opens a
 * camera-or-gallery chooser; the chosen photo is compressed and appended to imgArr, and
 * refreshImageView redraws the thumbnail strip from that list. On OK, uploadFile sends each photo
 * and gathers the returned URLs in imgUrlArr. Once every upload has returned, it calls loadData,
 * which posts the text, the type and the URL list built by getPicString.
 */
package com.fenvilin.uking.ui.account;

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
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.JsonCallback;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ImageLoadUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.R;
import com.fenvilin.uking.entity.BaseEntity;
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

public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.tv_type1)
  TextView tvType1;
  @BindView(R.id.tv_type2)
  TextView tvType2;
  @BindView(R.id.tv_type3)
  TextView tvType3;
  @BindView(R.id.container)
  LinearLayout container;
  @BindView(R.id.img_add)
  ImageView imgAdd;


  /**
   * Label of the selected type tab. It stays null until a tab is tapped, and loadData then sends
   * an empty title.
   */
  private String curType;
  /**
   * Compressed photo files in display order. The list is created on the first add tap, and its
   * indices are the tags used by the thumbnail views.
   */
  private ArrayList<File> imgArr;
  /**
   * Server URLs for uploaded photos. It is replaced with a new list on every submit, so a repeated
   * submit starts counting from zero.
   */
  private ArrayList<String> imgUrlArr;


  @Override
  protected void loadLayout(Bundle bundle) {
    setContentView(R.layout.activity_feedback);
  }

  @Override
  protected void init() {

  }

  @OnClick({R.id.back, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.img_add, R.id.tv_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finishWithAnim();
        break;
      case R.id.tv_type1:
        // Each tab case follows the same pattern: the tapped tab gets white text and the selected
        // background, and the other two get the button color and the normal background.
        curType = tvType1.getText().toString();
        tvType1.setTextColor(getResources().getColor(R.color.white));
        tvType2.setTextColor(getResources().getColor(R.color.app_btn));
        tvType3.setTextColor(getResources().getColor(R.color.app_btn));
        tvType1.setBackgroundResource(R.drawable.shape_feedback_type_p);
        tvType2.setBackgroundResource(R.drawable.shape_feedback_type_n);
        tvType3.setBackgroundResource(R.drawable.shape_feedback_type_n);
        break;
      case R.id.tv_type2:
        curType = tvType2.getText().toString();
        tvType2.setTextColor(getResources().getColor(R.color.white));
        tvType1.setTextColor(getResources().getColor(R.color.app_btn));
        tvType3.setTextColor(getResources().getColor(R.color.app_btn));
        tvType2.setBackgroundResource(R.drawable.shape_feedback_type_p);
        tvType1.setBackgroundResource(R.drawable.shape_feedback_type_n);
        tvType3.setBackgroundResource(R.drawable.shape_feedback_type_n);
        break;
      case R.id.tv_type3:
        curType = tvType3.getText().toString();
        tvType3.setTextColor(getResources().getColor(R.color.white));
        tvType2.setTextColor(getResources().getColor(R.color.app_btn));
        tvType1.setTextColor(getResources().getColor(R.color.app_btn));
        tvType3.setBackgroundResource(R.drawable.shape_feedback_type_p);
        tvType2.setBackgroundResource(R.drawable.shape_feedback_type_n);
        tvType1.setBackgroundResource(R.drawable.shape_feedback_type_n);
        break;
      case R.id.img_add:
        if (imgArr == null) {
          imgArr = new ArrayList<>();
        }
        CharSequence[] items = {"拍照", "选择照片"};
        new MaterialDialog.Builder(this)
            .title("选择照片")
            .items(items)
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Position 0 is the camera item, which adds the take-picture extra; the gallery
                // item opens the grid without it. Request code 100 is the one onActivityResult
                // checks.
                if (position == 0) {
                  intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                }
                startActivityForResult(intent, 100);
              }
            }).show();
        break;
      case R.id.tv_ok:
        if (TextUtils.isEmpty(etContent.getText().toString())) {
          ToastUtil.showShortToastCenter("请输入内容");
          return;
        }
        uploadFile();
        break;
    }
  }

  private void loadData() {
    OkGo.<BaseEntity>post(ConstVal.uploadFeedback)
        .params("title", curType == null ? "" : curType)
        .params("news_type", "feedback")
        .params("content", etContent.getText().toString())
        .params("pics", getPicString().equals("") ? null : getPicString())
        .tag(this)
        .execute(new JsonCallback<BaseEntity>(BaseEntity.class, this, mProDialog) {
          @Override
          public void onSuccess(Response<BaseEntity> response) {
            if (response.body().isSuccess()) {
              ToastUtil.showShortToastCenter("提交成功");
              finishWithAnim();
            } else {
              ToastUtil.showShortToastCenter(response.body().getMsg());
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      if (data != null && requestCode == 100) {
        // Only the first returned item is used. The progress dialog shown here is dismissed by the
        // compression callback on both success and error.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

        mProDialog.show();
        imgCompress(new File(images.get(0).path));
      }
    }
  }

  /**
   * 压缩
   */
  private void imgCompress(final File file) {
    Luban.with(this)
        .load(file)                     //传入要压缩的图片
        .ignoreBy(100)                  //忽略不压缩图片的大小
        .filter(new CompressionPredicate() {
          @Override
          public boolean apply(String path) {
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
          }
        })
        .setCompressListener(new OnCompressListener() { //设置回调
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            mProDialog.dismiss();
            // Appending and then redrawing keeps the strip in the same order as imgArr.
            imgArr.add(file);
            refreshImageView();
          }

          @Override
          public void onError(Throwable e) {
            mProDialog.dismiss();
            ToastUtil.showShortToastCenter("图片压缩失败");
          }
        }).launch();    //启动压缩
  }

  /**
   * 刷新图片
   */
  private void refreshImageView() {
    // The strip is rebuilt from scratch each time, so every row's tag equals its current index.
    // After deleting index 1 of three photos, the remaining two are redrawn with tags 0 and 1.
    container.removeAllViews();
    for (int i = 0; i < imgArr.size(); i++) {
      View view = View.inflate(mContext, R.layout.item_img_add_close, null);
      ImageView img = (ImageView) view.findViewById(R.id.img);
      TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);

      ImageLoadUtil.load(imgArr.get(i), img);
      tvDelete.setTag(i);
      img.setTag(i);
      img.setOnClickListener(mClick);
      tvDelete.setOnClickListener(mClick);
      container.addView(view);
    }

    // The add button hides once three photos are present and shows again when one is removed.
    if (imgArr.size() == 3) {
      imgAdd.setVisibility(View.GONE);
    } else {
      imgAdd.setVisibility(View.VISIBLE);
    }
  }

  /**
   * One listener serves every thumbnail and delete label. It tells them apart by view ID and reads
   * the list index from the tag.
   */
  private View.OnClickListener mClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view.getId() == R.id.img) {
        int i = (int) view.getTag();
        Bundle bundle = new Bundle();
        // Opens the preview with the photo's absolute file path under the url key.
        bundle.putString("url", imgArr.get(i).getAbsolutePath());
        startActivity(ImagePreviewActivity.class, bundle);
      } else if (view.getId() == R.id.tv_delete) {
        int index = (int) view.getTag();
        // index is a primitive int, so this calls remove by position, not remove by object.
        imgArr.remove(index);
        refreshImageView();
      }
    }
  };

  //遍历执行图片的上传，判断是否全部上传完毕
  private void uploadFile() {
    // With no photos, the form is posted directly and the upload step is skipped.
    if (imgArr == null || imgArr.size() <= 0) {
      loadData();
      return;
    }

    imgUrlArr = new ArrayList<>();

    // All uploads start at once, and each successful reply appends its imgurl, so URLs are stored
    // in reply order. With two photos, the first reply brings the count to 1 and the second to 2,
    // which equals imgArr's size and triggers loadData once.
    for (int i = 0; i < imgArr.size(); i++) {
      OkGo.<String>post(ConstVal.feedbackUploadFile)
          .params("file", imgArr.get(i))
          .tag(this)
          .execute(new StringCallback(mProDialog) {
            @Override
            protected void onSuccessResult(String s, boolean result, String msg) {
              if (result) {
                try {
                  JSONObject object = new JSONObject(s);
                  imgUrlArr.add(object.optString("imgurl"));
                  if (imgUrlArr.size() == imgArr.size()) {
                    loadData();
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              } else {
                // A failed upload shows its message and adds no URL, so the count cannot reach
                // imgArr's size and the form is not posted in this round.
                ToastUtil.showShortToastCenter(msg);
              }
            }
          });
    }
  }

  /**
   * Returns an empty string when no URLs were collected, which makes loadData send null for pics.
   * Otherwise it returns a JSON array of objects, each holding one pic_url.
   */
  private String getPicString() {
    String re = "";
    if (imgUrlArr == null || imgUrlArr.size() <= 0) {
      return re;
    }
    JSONArray jsonArray = new JSONArray();
    try {
      for (int i = 0; i < imgUrlArr.size(); i++) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pic_url", imgUrlArr.get(i));

        jsonArray.put(jsonObject);
      }
      // Removing every backslash turns the escaped slashes the JSON encoder writes into URLs back
      // into plain slashes; for example, a\/b becomes a/b.
      re = jsonArray.toString().replace("\\", "");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return re;
  }
}
