/*
 * Checks BaseAbstractAdapter.loadDataMore paging: page 1 replaces the data and each later page is
 * appended, with getPage moving up by one per call. setPage(1) starts the list over.
 */
package com.fenvilin.common;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilin.common.base.BaseAbstractAdapter;
import com.fenvilin.uking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Paging: page 1 replaces the list, later pages are appended, and the page goes up with each. */
@RunWith(RobolectricTestRunner.class)
public class BaseAbstractAdapterTest {

    @Test
    public void firstPageReplacesAndLaterPagesAppend() {
        BaseAbstractAdapter<String, BaseViewHolder> adapter =
                new BaseAbstractAdapter<String, BaseViewHolder>(R.layout.item_buy, new ArrayList<String>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                    }
                };
        // Fifteen items as page 1 replace the empty list and move the page to 2. The two items
        // that follow are appended, giving 17 items and page 3.
        List<String> full = new ArrayList<>(Collections.nCopies(15, "a"));
        adapter.loadDataMore(full);
        adapter.loadDataMore(Arrays.asList("b", "c"));
        assertEquals(17, adapter.getData().size());
        assertEquals(3, adapter.getPage());

        // Going back to page 1 makes the next load replace the 17 items with the single "d", and
        // moves the page to 2.
        adapter.setPage(1);
        adapter.loadDataMore(Arrays.asList("d"));
        assertEquals(Arrays.asList("d"), adapter.getData());
        assertEquals(2, adapter.getPage());
    }
}
