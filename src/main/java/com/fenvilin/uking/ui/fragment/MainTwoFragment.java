/*
 * Shows a coupon-list web page in a WebView and lets the page start a share; when a share
 * completes, the page-supplied id is posted to the server and the result is toasted. init finds
 * the views, builds the page URL from the coupon-list base address and the current account's zid,
 * and turns on JavaScript, storage and no-cache loading. It then registers this fragment as the
 * JavaScript object "toAndroid", so page scripts can call toShare. The progress dialog shown when
 * a page starts loading is dismissed once loading reaches 100 percent. The static syncCookie
 * writes a userId cookie for the host into the platform cookie manager.
 */
package com.fenvilin.uking.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CookieManager;
import com.fenvilin.common.base.BaseFragment2;
import com.fenvilin.common.libs.okgo.callback.StringCallback;
import com.fenvilin.common.utils.ShareSDKUtil;
import com.fenvilin.common.utils.ToastUtil;
import com.fenvilin.uking.MyApplication;
import com.fenvilin.uking.R;

import java.util.HashMap;
import com.fenvilin.common.utils.ConstVal;

public class MainTwoFragment extends BaseFragment2 {

    private WebView webView;
    private TextView tvTitle;
    /**
     * Must run before anything touches webView, since init reads it straight after this call.
     */
    private void findView(View view){
        webView =  view.findViewById(R.id.webView) ;
        tvTitle =  view.findViewById(R.id.title) ;
    }

    /**
     * Inflates without attaching, because the fragment framework adds the returned view to the
     * container itself.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab_2, container, false);
    }

    /**
     * Runs once the view exists; findView has to come first, and the clients must be set before
     * loadUrl so the first page start and progress reach them.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        findView(view);
        // For example, with a zid of 42 the URL is H5_coupon_list followed by "?uid=42"; the zid
        // is appended as it is.
        String url =ConstVal.H5_coupon_list + "?uid=" + MyApplication.getInstance().getAccount().getZid();
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        // The agent string read here is written back unchanged further down.
        String oldAgent = webSettings.getUserAgentString();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 是否允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUserAgentString(oldAgent);
        // 开启 缓存机制
        webView.getSettings().setAppCacheEnabled(true);
        // 开启 DOM storage 功能
        webView.getSettings().setDomStorageEnabled(true);
        // 开启 database storage 功能
        webView.getSettings().setDatabaseEnabled(true);

        // Page scripts reach this fragment's methods marked @JavascriptInterface through the
        // global name toAndroid; in this class only toShare is marked.
        webView.addJavascriptInterface(this, "toAndroid");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, redirects included, and each show is paired with the
                // dismiss in onProgressChanged at 100 percent.
                mProDialog.show();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling stops the load on any certificate error, so such a page never shows.
                handler.cancel(); // 证书错误时中断连接
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {

                // The dialog is dismissed only at exactly 100; progress values below that leave it
                // showing.
                if (newProgress == 100) {
                    mProDialog.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * webView和Android本地交互  分享到第三方
     */
    @JavascriptInterface
    public void toShare(String title, String content, String icon, String url, String id){
        // Called from page JavaScript on a WebView thread rather than the UI thread. The share
        // panel is built from the page's url, icon, title and content, and the id is kept only for
        // the completion callback.
        OnekeyShare oks=   ShareSDKUtil.showShareCommon(getActivity(),url,icon,title,content);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share requests the coupon; error and cancel do nothing.
                getCoupon(id);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(getActivity());
    }

    /**
     * Posts act_zid=id; when serverStatFlag is true a success toast is shown, otherwise the
     * server's message.
     */
    private void getCoupon(String id){
        OkGo.<String>post(ConstVal.getHomeADGet)
                .params("act_zid",id)
                .execute(new StringCallback(mProDialog) {
                    @Override
                    protected void onSuccessResult(String data, boolean serverStatFlag, String resultMsg) {
                        if (serverStatFlag){
                            ToastUtil.showShortToastCenter("分享成功");
                        }else {
                            ToastUtil.showShortToastCenter(resultMsg);
                        }
                    }
                });
    }


    //同步一下cookie  传cookie用户
    public static void syncCookie() {

        // Sets up OkGo's cookie store, makes the platform manager accept cookies and drops its
        // session cookies, then writes the userId cookie. With zid 42 the string set for HOST_IP
        // is "userId=42".
        CookieManager.init(MyApplication.getContext());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This runs before setCookie, so clearing session cookies does not remove the userId
        // cookie written just below.
        cookieManager.removeSessionCookie();

        OkGo.getInstance().getCookieJar().getCookieStore().getAllCookie();

        String domain= ConstVal.HOST_IP;
        String cookieString = "userId="+ MyApplication.getInstance().getAccount().getZid();
        cookieManager.setCookie(domain, cookieString);

        CookieManager.getInstance();
    }
}
