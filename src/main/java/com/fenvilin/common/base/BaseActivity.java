package com.fenvilin.common.base;

import butterknife.ButterKnife;

/**
 * Base of the ButterKnife screens: BaseActivity2 that binds the views as soon as loadLayout sets
 * the content view, so init can use every bound view. The bindings are not cleared in onDestroy:
 * subclasses (MapActivity) still use their bound views after calling super.onDestroy().
 */
public abstract class BaseActivity extends BaseActivity2 {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }
}
