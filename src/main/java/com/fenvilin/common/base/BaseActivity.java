package com.fenvilin.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lzy.okgo.OkGo;

import butterknife.ButterKnife;

/**
 * Base of the ButterKnife screens. onCreate sets mContext and mProDialog, lets the subclass set its
 * layout in loadLayout, binds the views and then calls init, so init can use every bound view.
 * Requests tagged with the activity are cancelled in onDestroy. The bindings are not cleared there:
 * subclasses (MapActivity) still use their bound views after calling super.onDestroy().
 */
public abstract class BaseActivity extends AppCompatActivity {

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
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sets the content view (and may read the intent) before the views are bound.
     */
    protected abstract void loadLayout(Bundle savedInstanceState);

    /**
     * Runs once after the views are bound.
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
