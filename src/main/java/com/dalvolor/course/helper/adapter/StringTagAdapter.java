/*
 * Supplies string tags to the flexbox TagAdapter, which builds a view per item through addTag and
 * compares items through the two check methods. The constructor fills the inherited drawable and
 * colour fields that addTag copies onto each new view.
 */
package com.dalvolor.course.helper.adapter;

import android.content.Context;

import com.dalvolor.course.helper.R;

import java.util.List;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.widget.BaseTagView;

/**
 * 流式布局里的文字标签（学段、学科、版本），选中的标签换成蓝底白字。
 */
public class StringTagAdapter extends TagAdapter<BaseTagView<String>, String> {

    public StringTagAdapter(Context context, List<String> data, List<String> selectItems) {
        super(context, data, selectItems);
        itemDefaultDrawable = R.drawable.tag_default_bg;
        itemSelectDrawable = R.drawable.tag_select_bg;
        itemDefaultTextColor = context.getResources().getColor(R.color.color_black);
        itemSelectTextColor = context.getResources().getColor(R.color.white);
    }

    @Override
    protected boolean checkIsItemSame(BaseTagView<String> view, String item) {
        // Items match by equals against the view's item; a null item matches nothing, not even a
        // view holding null.
        return item != null && item.equals(view.getItem());
    }

    @Override
    protected boolean checkIsItemNull(String item) {
        return item == null;
    }

    @Override
    protected BaseTagView<String> addTag(String item) {
        BaseTagView<String> tagView = new BaseTagView<>(getContext());
        tagView.setItemDefaultDrawable(itemDefaultDrawable);
        tagView.setItemSelectDrawable(itemSelectDrawable);
        tagView.setItemDefaultTextColor(itemDefaultTextColor);
        tagView.setItemSelectTextColor(itemSelectTextColor);
        // The bare number is read in scaled pixels, the TextView default unit.
        tagView.getTextView().setTextSize(15);
        tagView.setItem(item);
        return tagView;
    }
}
