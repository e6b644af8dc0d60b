package com.fenvilin.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the ButterKnife fragments. onCreateView inflates getContentView(), binds the views to this
 * fragment, creates mProDialog and calls init, once per view creation. The bindings are kept after
 * onDestroyView, because subclasses reach their views from late callbacks (setUserVisibleHint,
 * EventBus, requests) without checking whether the view still exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The loading dialog handed to the request callbacks; non-null from onCreateView on.
     */
    protected Dialog mProDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        mProDialog = ProDialogs.create(getActivity());
        init();
        return view;
    }

    /**
     * The layout id inflated by onCreateView.
     */
    public abstract int getContentView();

    /**
     * Runs after the views are bound, each time the view is created.
     */
    protected abstract void init();

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The bundle may be null. Started through the fragment, so the result comes back to this
     * fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
