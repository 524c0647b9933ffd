// Stand-in for the FlexboxUtils library: makes the tag views of a TagFlowLayout from a list and keeps the selection.
package zhouyou.flexbox.adapter;

import android.content.Context;
import android.graphics.Color;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.interfaces.TagWithListener;
import zhouyou.flexbox.widget.BaseTagView;
import zhouyou.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<V extends BaseTagView<T>, T> {

    protected int itemDefaultDrawable;
    protected int itemSelectDrawable;
    protected int itemDefaultTextColor = Color.DKGRAY;
    protected int itemSelectTextColor = Color.WHITE;

    private final Context mContext;
    private final List<T> mSource;
    private final List<T> mSelectItems = new ArrayList<>();
    private final List<V> mViews = new ArrayList<>();
    private int mMode = TagFlowLayout.MODE_SINGLE_SELECT;
    private OnFlexboxSubscribeListener<T> mOnSubscribeListener;
    private TagFlowLayout mLayout;

    public TagAdapter(Context context, List<T> source) {
        this(context, source, null);
    }

    /** Keeps the caller's source list: callers fill it and then call notifyDataSetChanged(). */
    public TagAdapter(Context context, List<T> source, List<T> selectItems) {
        mContext = context;
        mSource = source == null ? new ArrayList<T>() : source;
        if (selectItems != null) {
            mSelectItems.addAll(selectItems);
        }
    }

    protected abstract boolean checkIsItemSame(V view, T item);

    protected abstract boolean checkIsItemNull(T item);

    protected abstract BaseTagView<T> addTag(T item);

    public Context getContext() {
        return mContext;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> listener) {
        mOnSubscribeListener = listener;
    }

    /** The items of the selected tags, in the order shown. */
    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (V view : mViews) {
            if (view.isItemSelected()) {
                selected.add(view.getItem());
            }
        }
        return selected;
    }

    public void attachTo(TagFlowLayout layout) {
        mLayout = layout;
        notifyDataSetChanged();
    }

    /** Rebuilds the tags from the source list; items selected before stay selected. */
    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged() {
        if (mLayout == null) {
            return;
        }
        if (!mViews.isEmpty()) {
            mSelectItems.clear();
            mSelectItems.addAll(getSelectedList());
        }
        mLayout.removeAllViews();
        mViews.clear();
        for (T item : mSource) {
            if (checkIsItemNull(item)) {
                continue;
            }
            final V view = (V) addTag(item);
            if (view.getItem() == null) {
                view.setItem(item);
            }
            boolean selected = false;
            for (T selectItem : mSelectItems) {
                selected |= checkIsItemSame(view, selectItem);
            }
            view.setItemSelected(selected);
            view.setListener(new TagWithListener<T>() {
                @Override
                public void onItemSelect(T item) {
                    onTagClick(view);
                }
            });
            mViews.add(view);
            mLayout.addView(view);
        }
    }

    private void onTagClick(V clicked) {
        if (mMode == TagFlowLayout.MODE_SINGLE_SELECT) {
            for (V view : mViews) {
                view.setItemSelected(view == clicked);
            }
        } else {
            clicked.setItemSelected(!clicked.isItemSelected());
        }
        if (mOnSubscribeListener != null) {
            mOnSubscribeListener.onSubscribe(getSelectedList());
        }
    }
}
