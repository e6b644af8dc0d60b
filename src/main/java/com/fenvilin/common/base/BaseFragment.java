package com.fenvilin.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the ButterKnife fragments: BaseFragment2 whose view is the layout getContentView() names,
 * bound to this fragment before init runs, once per view creation. The bindings are kept after
 * onDestroyView, because subclasses reach their views from late callbacks (setUserVisibleHint,
 * EventBus, requests) without checking whether the view still exists.
 */
public abstract class BaseFragment extends BaseFragment2 {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        init();
    }

    /**
     * The layout id inflated by onCreateView.
     */
    public abstract int getContentView();

    /**
     * Runs after the views are bound, each time the view is created.
     */
    protected abstract void init();
}
