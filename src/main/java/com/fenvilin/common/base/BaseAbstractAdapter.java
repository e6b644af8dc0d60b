package com.fenvilin.common.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.utils.ConstVal;

import java.util.List;

/**
 * Adapter of a paged list: it keeps the number of the page to ask for next (from 1) and takes
 * each page that arrives.
 */
public abstract class BaseAbstractAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private int page = 1;

    public BaseAbstractAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Page 1 replaces the list, later pages are appended. A page shorter than
     * {@link ConstVal#PAGE_SIZE} (or none) is the last one, so load-more stops.
     */
    public void loadDataMore(List<T> list) {
        if (page == 1) {
            setNewData(list);
        } else if (list != null) {
            addData(list);
        }
        if (list == null || list.size() < ConstVal.PAGE_SIZE) {
            loadMoreEnd();
        } else {
            loadMoreComplete();
        }
        page++;
    }
}
