package com.chad.library.adapter.base.entity;

/** Replacement of the BaseRecyclerViewAdapterHelper 2.x item with a view type of its own. */
public interface MultiItemEntity {
    int getItemType();
}
