/*
 * Callback pair fired when a collapsible text is expanded or folded.
 */
package com.dalvolor.course.helper.view.ExpandTextView;

/**
 * describe:展开和收起点击的监听
 */
public interface OnReadMoreClickListener {
    void onExpand();
    void onFold();
}
