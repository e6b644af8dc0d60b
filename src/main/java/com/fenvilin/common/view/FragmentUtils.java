/*
 * Wraps a FragmentManager to put fragments into containers, either by hiding and showing them or
 * by replacing them. Every method builds and commits its own transaction. addFragment hides
 * whatever the target container holds and then shows or adds the new fragment. switchFragment
 * reuses a fragment found by tag and hides every fragment of another class. mContainerId is read
 * only by switchFragment, so it must be set through the constructor or setContainerId first.
 */
package com.fenvilin.common.view;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.fenvilin.common.base.BaseFragment;

public class FragmentUtils {
    private FragmentManager manager;

    /**
     * Zero until set; switchFragment adds new fragments into this container.
     */
    private int mContainerId;

    public FragmentUtils(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentUtils(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.mContainerId = containerId;
    }

    public void setContainerId(int containerId){
        this.mContainerId = containerId;
    }

    /**
     * 将Fragment添加(add)在指定的container中
     * 若添加过，则直接显示该Fragment
     * 已有Fragment时加入回退栈
     *
     * @param fragment    Fragment
     * @param containerId id
     * @param stackName   tag
     */
    @SuppressLint("RestrictedApi")
    public void addFragment(BaseFragment fragment, int containerId, String stackName) {
        // Goes to the back stack only if the manager already holds fragments, so the first
        // fragment added cannot be popped away.
        addFragment(fragment, containerId, stackName, manager.getFragments() != null && manager.getFragments().size() != 0);
    }

    public void addFragment(BaseFragment fragment, int containerId, boolean isAddBackStack) {
        // Uses the class's simple name as the tag.
        addFragment(fragment, containerId, fragment.getClass().getSimpleName(), isAddBackStack);
    }

    @SuppressLint("RestrictedApi")
    public void addFragment(BaseFragment fragment, int containerId, String tag, boolean isAddBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (TextUtils.isEmpty(tag)) {
            tag = fragment.getClass().getSimpleName();
        }
        // The fragment the container currently shows; the cast requires it to be a BaseFragment.
        BaseFragment f = (BaseFragment) manager.findFragmentById(containerId);
        if (f != null && f.isAdded()) {
            transaction.hide(f);
        }
        // An already-added fragment is only shown, and the back-stack flag is then ignored.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
            if (isAddBackStack) {
                transaction.addToBackStack(tag);
            }
        }
        // commit() runs asynchronously, and it throws if called after the host's state has been
        // saved.
        transaction.commit();
    }

    public void switchFragment(BaseFragment fragment) {
        switchFragment(fragment, fragment.getClass().getSimpleName(), false);
    }

    /**
     * 切换Fragment
     *
     * @param fragment
     * @param tag
     * @param addToBackStack 是否加入回退栈
     */
    @SuppressLint("RestrictedApi")
    public void switchFragment(BaseFragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (TextUtils.isEmpty(tag)) {
            tag = fragment.getClass().getSimpleName();
        }

        // An existing fragment with this tag replaces the argument, so passing a fresh instance
        // shows the earlier one again.
        BaseFragment f = (BaseFragment) manager.findFragmentByTag(tag);
        if (f != null) {
            fragment = f;
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerId, fragment, tag);
        }

        if (manager.getFragments() != null) {
            for (Fragment fg : manager.getFragments()) {
                // Compares classes, not instances, across all containers. Switching from A to B
                // shows B and hides A, but a second instance of B's class stays visible.
                if (fg != null && fg.getClass() != fragment.getClass()) {
                    transaction.hide(fg);
                }
            }
        }

        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * 将Fragment替换container包含的Fragment
     *
     * @param fragment    Fragment
     * @param containerId id
     */
    public void replaceFragment(BaseFragment fragment, int containerId, String stackName) {
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag is fragment.getTag(), which is null for a fragment that has never been added.
        transaction.replace(containerId, fragment, fragment.getTag());
        transaction.commit();
    }

    /**
     * 将Fragment替换container包含的Fragment
     *
     * @param fragment       Fragment
     * @param containerId    id
     * @param isAddBackStack 是否加入回退栈
     */
    public void replaceFragment(BaseFragment fragment, int containerId, String stackName, boolean isAddBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, fragment.getTag());
        if (isAddBackStack) {
            // The stack name is used only when isAddBackStack is true.
            transaction.addToBackStack(stackName);
        }
        transaction.commit();
    }

    /**
     * 通过containerId找到Fragment
     *
     * @param containerId id
     * @return Fragment
     */
    public Fragment getFragmentById(int containerId) {
        return manager.findFragmentById(containerId);
    }

    /**
     * 通过tag找到Fragment
     *
     * @param tag tag
     * @return Fragment
     */
    public Fragment getFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
