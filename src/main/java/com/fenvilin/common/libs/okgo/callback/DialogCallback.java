package com.fenvilin.common.libs.okgo.callback;

import android.app.Dialog;

import com.fenvilin.common.utils.ToastUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What the app's callbacks share: the dialog, if any, is shown while the request runs, and a
 * network or parse failure only shows a toast.
 */
abstract class DialogCallback<T> extends AbsCallback<T> {
    private final Dialog dialog;

    DialogCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onError(Response<T> response) {
        ToastUtil.showShortToastCenter("网络错误");
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
