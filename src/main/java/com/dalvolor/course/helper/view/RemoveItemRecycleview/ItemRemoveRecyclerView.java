package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 课程资源列表：左滑条目露出删除，点条目 onItemClick，点删除 onDeleteClick（条目布局见 ViewHolder）。
 */
public class ItemRemoveRecyclerView extends SwipeDeleteRecyclerView {

    public ItemRemoveRecyclerView(Context context) {
        super(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
