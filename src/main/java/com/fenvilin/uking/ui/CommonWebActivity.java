/*
 * Hosts a web page in a WebView and bridges it to native features. The start URL comes from the
 * launching intent, page loads drive a progress dialog and the title bar, and file inputs on the
 * page open a system picker. Page script can call the share, save-image and close methods exposed
 * under the name toAndroid. A file pick stores the page's callback in uploadFile or uploadFiles
 * and starts the chooser with request code 0; onActivityResult hands the chosen Uri back and
 * clears that field. Saving an image runs toSave, then a storage permission request, then an OkGo
 * download.
 */
package com.fenvilin.uking.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.db.CookieManager;
import com.lzy.okgo.model.Response;
import com.fenvilin.common.base.BaseActivity;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.DateUtils;
import com.fenvilin.common.utils.ShareSDKUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import com.fenvilin.common.utils.ConstVal;

/**
 * Relies on BaseActivity for the loadLayout and init hooks, the mProDialog progress dialog and
 * finishWithAnim, none of which are declared here.
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title)
    TextView tvTitle;

    /**
     * Starting URL chosen in init. The back handlers also read it, so its value decides for every
     * page reached from it whether back closes at once. It stays empty when the intent carries
     * neither extra.
     */
    private String url;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. It is set before the chooser
     * starts and nulled once answered, so each callback receives at most one value.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending callback from onShowFileChooser, which expects a Uri array instead of a single Uri.
     */
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    protected void loadLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_webview);
    }

    @Override
    protected void init() {

        // The url extra gets the account's zid appended as a uid query parameter: extra page with
        // zid 42 becomes page?uid=42. The urlAll extra is used as given. When both extras are
        // present, url wins.
        url = "";
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url") + "?uid=" + MyApplication.getInstance().getAccount().getZid();
        } else if (getIntent().getStringExtra("urlAll") != null) {
            url = getIntent().getStringExtra("urlAll");
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for page scripts and for the toAndroid bridge to be callable at
        // all.
        webView.getSettings().setJavaScriptEnabled(true);
        String ua = webSettings.getUserAgentString();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUserAgentString(ua);
        // DOM storage and the database are enabled so page localStorage, which writeData fills,
        // works. The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the
        // app's cache directory.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);

        // Exposes this activity to page script as window.toAndroid. Only methods marked
        // @JavascriptInterface are reachable from it.
        webView.addJavascriptInterface(this, "toAndroid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shown at every page start and dismissed by onProgressChanged once progress
                // reaches 100.
                mProDialog.show();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // A page without a title keeps whatever text the bar already shows.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webview, int newProgress) {
                if (newProgress == 100) {
                    mProDialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView webview, String title) {
                super.onReceivedTitle(webview, title);
                // Can arrive before onPageFinished. Both write the same TextView, so the latest
                // title wins.
                if (title != null) {
                    tvTitle.setText(title);
                }
            }

            // These three overloads carry no @Override. Each stores the single-Uri callback and
            // opens the same picker, ignoring acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("test", "openFileChooser 2");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadFile = valueCallback;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadFiles = valueCallback;
                openFileChooseProcess();
                // Returning true means this activity owns valueCallback. It must later receive a
                // value, even null, which onActivityResult provides.
                return true;
            }

        });
        webView.loadUrl(url);
    }

    /**
     * Stores the account's zid in the page's localStorage under userId. evaluateJavascript exists
     * from KitKat (API 19); older versions run the same statement through a javascript: URL. The
     * zid is spliced between single quotes in the script.
     */
    public void writeData() {
        //UKing 的h5代码 需要userId
        String userId = MyApplication.getInstance().getAccount().getZid();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.localStorage.setItem('userId','" + userId + "');", null);
        } else {
            webView.loadUrl("javascript:localStorage.setItem('userId','" + userId + "');");
        }
    }

    /**
     * Static, so it can run without an instance. It starts OkGo's cookie database with the
     * application context, clears the WebView's session cookies, then sets a userId cookie for
     * ConstVal.HOST_IP. setAcceptCookie comes before setCookie.
     */
    public static void syncCookie() {
        CookieManager.init(MyApplication.getContext());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();

        String domain = ConstVal.HOST_IP;//要保存cookie的域
        OkGo.getInstance().getCookieJar().getCookieStore().getAllCookie();
        //移除
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(domain, "userId=" + MyApplication.getInstance().getAccount().getZid());//指定要修改（新建）的cookie的名称，内容
        CookieManager.getInstance();
    }

    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "test"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK for request 0, the picked Uri goes to whichever callback is pending; it is null
        // when no data Intent came back. The array callback gets a one-element array, so only
        // data.getData() is ever returned.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (uploadFile != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, both pending callbacks receive null and are cleared, so the page can open
            // the chooser again.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * Opens the share sheet built by ShareSDKUtil. Only a completed share acts: a non-empty
     * commitId is then posted through loadGetActivity. Errors and cancels do nothing.
     */
    @JavascriptInterface
    public void toShare(final String title, final String titleUrl, final String imageUrl, final String text, final String commitId) {
        OnekeyShare share = ShareSDKUtil.showShareCommon(this, titleUrl, imageUrl, title, text);
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (!commitId.equals("")) {
                    loadGetActivity(commitId);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        share.show(this);

    }

    @JavascriptInterface
    public void toSave(String url) {
        // Creates the UKing folder under the external storage root if needed. The file name is the
        // current date-time digits from DateUtils, and the download waits for permission.
        File fileSaveDir = new File(Environment.getExternalStorageDirectory().getPath() + "/UKing/");
        if (!fileSaveDir.exists()) {
            fileSaveDir.mkdirs();
        }
        //权限请求，得到权限后下载
        String fileName = DateUtils.getCurrentDateTimeDigits();

        loadPermission(url, fileSaveDir, fileName);
    }

    private void downloadPic(String url, File fileSaveDir, final String fileName) {
        // Saves the body as fileName plus .jpg in fileSaveDir, tagged with this activity. On
        // success, a media-scanner broadcast for the saved file makes it show up in galleries.
        OkGo.<File>get(url)//
                .tag(this)//
                .execute(new FileCallback(fileSaveDir.getAbsolutePath(), fileName + ".jpg") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        ToastUtil.showLongToastCenter("图片已保存至 UKing/" + fileName + ".jpg");
                        Uri uri = Uri.fromFile(response.body());
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }

                    @Override
                    public void onError(Response<File> response) {
                        ToastUtil.showShortToastCenter("图片保存失败");
                    }

                });
    }

    private void loadGetActivity(String zid) {
        // Posts the shared item's id as act_zid. On success it shows a fixed toast; otherwise it
        // shows the server's msg.
        OkGo.<String>post(ConstVal.getHomeADGet)
                .tag(this)
                .params("act_zid", zid)
                .execute(new StringCallback() {
                    @Override
                    protected void onSuccessResult(String s, boolean isSuccess, String msg) {
                        if (isSuccess) {
                            ToastUtil.showShortToastCenter("已参加该活动");
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }

                    }
                });
    }

    @JavascriptInterface
    public void toShare(String s) {
        ToastUtil.showShortToastCenter("分享H5");
    }

    @JavascriptInterface
    public void ToFinish() {
        finishWithAnim();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // On the H5_systemMsg page, the button closes at once. Elsewhere it steps back
                // through WebView history and closes only when no history is left.
                if (url.contains(ConstVal.H5_systemMsg)) {
                    finishWithAnim();
                } else {
                    if (webView.canGoBack()) {//点击手机返回键，如果可以回退，Webview回退
                        webView.goBack();
                    } else {//如果不能回退，退出应用程序
                        finishWithAnim();
                    }
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar button. The back key is always consumed, and every other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {//点击手机返回键，如果可以回退，Webview回退
            if (url.contains(ConstVal.H5_systemMsg)) {
                finishWithAnim();
            } else {
                webView.goBack();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && !webView.canGoBack()) {//如果不能回退，退出应用程序
            finishWithAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadPermission(final String url, final File fileSaveDir, final String fileName) {
        // Read and write storage are requested together, and the download starts only when isAll
        // is true. A denial shows a toast and nothing is saved.
        String[] p = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        XXPermissions.with(this)
                .permission(p)
                .request(new OnPermission() {
                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        ToastUtil.showShortToastCenter("无存储权限，无法保存图片");
                    }

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) downloadPic(url, fileSaveDir, fileName);
                    }
                });
    }

}
