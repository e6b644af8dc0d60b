/*
 * Hosts the helpdesk chat screen as a child fragment of this tab, created once with a fixed
 * service number and title.
 */
package com.fenvilin.uking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.fenvilin.common.base.BaseFragment2;
import com.fenvilin.uking.R;

public class MainThreeFragment extends BaseFragment2 {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_tab_2, container, false);
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentById(R.id.container) != null) return;   // the chat added before is still there
        // The builder's extras carry the service number and title, and they become the chat
        // fragment's arguments below.
        Intent i = new IntentBuilder(getActivity())
                .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//输入自己的im number
                .setTitleName("客服")
                .build();

        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(i.getExtras());
        // Adds the chat fragment into R.id.container of this tab's layout, so the check above
        // finds it on the next init.
        getChildFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

    }
}
