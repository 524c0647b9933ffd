package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下载任务列表：左滑条目露出删除，点条目 onItemClick，点删除 onDeleteClick（条目布局见 LoadTaskViewHolder）。
 */
public class ItemLoadTaskRemoveRecyclerView extends SwipeDeleteRecyclerView {

    public ItemLoadTaskRemoveRecyclerView(Context context) {
        super(context, null);
    }

    public ItemLoadTaskRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
