/*
 * Row callbacks by position: a tap on the item view or on its delete button.
 */
package com.dalvolor.course.helper.view.RemoveItemRecycleview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
    void onDeleteClick(int position);
}
