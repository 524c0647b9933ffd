// Stand-in for the BaseRecyclerViewAdapterHelper library: an item that can show its sub items under it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
