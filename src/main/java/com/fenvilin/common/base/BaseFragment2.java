package com.fenvilin.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the fragments: the main tabs build their own view and find views by hand; BaseFragment
 * inflates a layout and binds it with ButterKnife.
 * onCreateView creates mProDialog, takes the view from createView and passes it to init.
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * The loading dialog handed to the request callbacks; non-null from onCreateView on.
     */
    protected Dialog mProDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mProDialog = ProDialogs.create(getActivity());
        View view = createView(inflater, container, savedInstanceState);
        init(view, savedInstanceState);
        return view;
    }

    /**
     * Builds (usually inflates) the fragment's view.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs with the view createView returned, each time the view is created.
     */
    protected abstract void init(View view, Bundle savedInstanceState);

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
