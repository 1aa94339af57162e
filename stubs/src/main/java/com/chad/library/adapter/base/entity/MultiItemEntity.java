// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (2.x is not served; the served 3.x has another API).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
