/*
 * Checks the installed app's version code against a latest and a forced version code passed in by
 * the caller. When an update is due, it shows an update dialog whose confirm button downloads the
 * package with OkGo. The file callback posts download progress to a Handler, which moves a
 * horizontal progress dialog. That dialog is a field shared by the handler, the download callbacks
 * and the cancel button. A finished file must carry the running app's package name and signatures
 * before the install-permission request and the install intent are issued. When the update is
 * forced, cancelling the download reopens the update dialog, so the user cannot skip it.
 */
package com.fenvilin.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * desc：app更新
 */

public class AppUpdate {

    private Context mContext;
    private String desc;
    private String downloadUrl;

    private boolean isForce;//是否强制更新

    public AppUpdate(Context context) {
        this.mContext = context;
    }

    /**
     * The whole check runs inside the constructor. A dialog appears only when the installed code
     * is below latestVersionCode, and it is forced when the installed code is also below
     * forceVersionCode. Example: installed 5, latest 7, force 6 gives a forced dialog; with force
     * 5 the dialog also gets a cancel button.
     */
    public AppUpdate(Context context, String desc, String downloadUrl, int forceVersionCode, int latestVersionCode) {
        this.mContext = context;
        this.desc = desc;
        this.downloadUrl = downloadUrl;
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int currentCode = packageInfo.versionCode;
        if (currentCode < latestVersionCode) {//若线上版本比本地版本大,才更新
            isForce = currentCode < forceVersionCode;//如果当前版本 小于 强制版本 则强制更新
            showUpdateDialog(desc, downloadUrl, isForce);
        }
    }

    /**
     * Same check as the five-argument constructor, but when no newer version exists and
     * toastIfLatest is true, the user is told the app is already current.
     */
    public AppUpdate(Context context, String desc, String downloadUrl, int forceVersionCode, int latestVersionCode, boolean toastIfLatest) {
        this.mContext = context;
        this.desc = desc;
        this.downloadUrl = downloadUrl;
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int currentCode = packageInfo.versionCode;
        if (currentCode < latestVersionCode) {//若线上版本比本地版本大,才更新
            isForce = currentCode < forceVersionCode;//如果当前版本 小于 强制版本 则强制更新
            showUpdateDialog(desc, downloadUrl, isForce);
        } else {
            if (toastIfLatest) {
                ToastUtil.showShortToastCenter("当前已是最新版本");
            }
        }

    }

    /**
     * setCancelable(false) keeps back presses and outside taps from closing the dialog. Without
     * isForce, the negative button is the only way to dismiss it; with isForce, the user can only
     * start the download.
     */
    public void showUpdateDialog(String desc, final String downloadUrl, boolean isForce) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("版本更新");
        builder.setMessage(desc);
        builder.setCancelable(false);
        builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载数据
                downloadApk(downloadUrl);
            }
        });
        if (!isForce) {
            // A null listener on the negative button just dismisses the dialog.
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    /**
     * Created by showProgressDialog before each download, then read by the handler and the
     * download callbacks, so it must be set before any of them run.
     */
    private ProgressDialog progressDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so
     * handleMessage runs there. Messages with what 100 carry an integer percentage in obj.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    int progress = (Integer) msg.obj;
                    progressDialog.setProgress(progress);
                    // At 100 percent the progress dialog is closed here, and onSuccess closes it
                    // again.
                    if (100 == progress) {
                        progressDialog.dismiss();
                        ToastUtil.showShortToastCenter("下载完成");
                    }
                    break;
            }
        }
    };

    /**
     * With no connection it stops after a toast. Otherwise it shows the progress dialog and
     * requests the file under the tag "appUpdate"; the cancel button's cancelAll also ends this
     * request.
     */
    private void downloadApk(String url) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToastCenter("网络错误");
            return;
        }
        showProgressDialog();
        OkGo.<File>get(url)
                .tag("appUpdate")
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File apkFile = response.body();
                        // A missing file, or one that fails hasSameSigner, is deleted and reported
                        // instead of installed.
                        if (apkFile == null || !hasSameSigner(apkFile)) {
                            if (apkFile != null) {
                                apkFile.delete();
                            }
                            progressDialog.dismiss();
                            ToastUtil.showShortToastCenter("安装包校验失败");
                            return;
                        }
                        // 安装包,准备安装
                        loadPermission(apkFile);
                        // The install-permission request starts before the progress dialog is
                        // dismissed.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Only positive fractions are posted. The fraction is scaled to 0–100 and
                        // truncated, so 0.457 becomes 45.
                        if (progress.fraction * 100 > 0) {
                            Message message = myHandler.obtainMessage();
                            message.what = 100;
                            message.obj = (int) (progress.fraction * 100);
                            myHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Picks the message by checking whether the exception's text contains
                        // "SocketException"; both branches close the progress dialog.
                        if (response.getException().toString().contains("SocketException")) {
                            ToastUtil.showShortToastCenter("网路错误");
                            progressDialog.dismiss();
                        } else {
                            ToastUtil.showShortToastCenter("下载失败");
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Reads the downloaded archive's package info with signatures. It returns true only when the
     * package name matches the running app and Arrays.equals finds the signature arrays equal
     * element by element. An unreadable archive, empty signatures or a failed lookup yields false.
     */
    private boolean hasSameSigner(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgress(0);
        progressDialog.setTitle("下载更新中...");
        progressDialog.setCancelable(false);
        // Cancelling aborts every OkGo request, not only this download. For forced updates it
        // shows the update dialog again.
        progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OkGo.getInstance().cancelAll();
                if (isForce) {
                    showUpdateDialog(desc, downloadUrl, true);
                }
            }
        });
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A max of 100 matches the percentages sent through the handler.
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * On Android N and later, the file is shared through a FileProvider with authority packageName
     * + ".provider", and read permission is granted to the installer. Older versions pass a plain
     * file URI. FLAG_ACTIVITY_NEW_TASK lets non-activity contexts start the installer. Afterwards,
     * the activity behind the context, if any, is finished.
     */
    public static void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        if (getActivity(context) != null) {
            getActivity(context).finish();
        }
    }

    /**
     * Casts mContext to Activity, so this path needs an Activity context. Installation starts only
     * from hasPermission; a denial does nothing.
     */
    private void loadPermission(final File successFile) {
        String[] permissions = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
        XXPermissions.with(((Activity) mContext))
                .constantRequest()
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        installApp(mContext, successFile);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found, and returns
     * null when the chain ends without one.
     */
    @Nullable
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context);
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

}
