// Stand-in for the BaseRecyclerViewAdapterHelper library: a RecyclerView adapter that binds each item through convert().
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    /** Keeps the caller's list itself: callers change it and then call notifyDataSetChanged(). */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setEnableLoadMore(boolean enable) {
        // Loading more is done by the app's refresh layout; nothing to switch here.
    }

    public void openLoadAnimation(int animationType) {
        // Item animations are left out.
    }

    /** The layout that onCreateViewHolder inflates for a view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layoutId = getLayoutId(viewType);
        View view = layoutId != 0 ? LayoutInflater.from(mContext).inflate(layoutId, parent, false) : new View(mContext);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /** Inserts the sub items of the expandable item at position right after it; returns how many were added. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        IExpandable expandable = getExpandable(position);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        int count = 0;
        List subItems = expandable.getSubItems();
        if (subItems != null) {
            mData.addAll(position + 1, subItems);
            count = subItems.size();
        }
        expandable.setExpanded(true);
        notifyDataSetChanged();
        return count;
    }

    /** Removes the sub items shown under the expandable item at position (and theirs); returns how many were removed. */
    public int collapse(int position, boolean animate) {
        IExpandable expandable = getExpandable(position);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        int count = removeSubItems(expandable);
        notifyDataSetChanged();
        return count;
    }

    private int removeSubItems(IExpandable expandable) {
        int count = 0;
        List subItems = expandable.getSubItems();
        if (subItems != null) {
            for (Object sub : subItems) {
                if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                    count += removeSubItems((IExpandable) sub);
                }
                if (mData.remove(sub)) {
                    count++;
                }
            }
        }
        expandable.setExpanded(false);
        return count;
    }

    private IExpandable getExpandable(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        T item = mData.get(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }
}
