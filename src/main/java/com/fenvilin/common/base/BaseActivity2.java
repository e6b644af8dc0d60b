package com.fenvilin.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lzy.okgo.OkGo;

/**
 * Base of the screens (MainActivity directly, the others through BaseActivity, which adds
 * ButterKnife). onCreate sets mContext and mProDialog, calls loadLayout and then init.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    protected Context mContext;

    /**
     * The loading dialog handed to the request callbacks; non-null from onCreate on.
     */
    protected Dialog mProDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mProDialog = ProDialogs.create(this);
        loadLayout(savedInstanceState);
        init();
    }

    /**
     * Sets the content view.
     */
    protected abstract void loadLayout(Bundle savedInstanceState);

    /**
     * Runs once after loadLayout.
     */
    protected abstract void init();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The bundle may be null; the result comes back to this activity's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Finishes with the screen sliding out to the right while the one below slides back in.
     */
    public void finishWithAnim() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
        super.onDestroy();
    }
}
