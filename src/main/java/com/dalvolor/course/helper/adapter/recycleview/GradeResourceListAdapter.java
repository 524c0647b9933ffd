/*
 * Renders a two-level expandable tree of resource nodes and tracks which node the user has picked.
 * Each entity's item type selects its layout. Level-one rows show an arrow that expands or
 * collapses their children. Tapping a level-one row or a sub-item stores a copy of that node as
 * the app-wide current node, posts a ResourceNodeRefreshEvent and redraws the list. Each bind
 * highlights the row whose id matches that shared node.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ResourceNodeBean;
import com.dalvolor.course.helper.event.ResourceNodeRefreshEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 年级资料adapter
 */
public class GradeResourceListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Holds the same list object that was handed to the superclass constructor.
     */
    private ArrayList<MultiItemEntity> mData;
    private Activity context;

    /**
     * The base adapter picks a row's layout by comparing the entity's item type with these values.
     * Only TYPE_LEVEL_1 and TYPE_SUBITEM get layouts in the constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_SUBITEM = 2;

    public GradeResourceListAdapter(Activity context,ArrayList<MultiItemEntity> data) {
        super(data);
        this.mData=data;
        this.context=context;
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_SUBITEM, R.layout.item_expandable_lv2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                break;
            case TYPE_LEVEL_1:
                //有子节点时才显示图标：展开时向上，可以折叠
                // 收起时向下，可以展开
                final ResourceNodeBean lv1 = (ResourceNodeBean) entity;
                // The arrow appears only when the node has at least one child. An expanded node
                // with three children shows arrow_up. A node whose child list is null or empty
                // hides the icon.
                if (lv1.getSubItems()!=null&&lv1.getSubItems().size()!=0){
                    holder.setVisible(R.id.iv, true);
                    holder.setImageResource(R.id.iv, lv1.isExpanded() ? R.mipmap.arrow_up : R.mipmap.arrow_down);
                }else {
                    holder.setVisible(R.id.iv, false);
                }
                holder.setText(R.id.title, lv1.getName());
                // The position is read when the click happens, not when the row is bound.
                // Expanding or collapsing inserts or removes rows and shifts positions, so a
                // position saved at bind time could point at the wrong row.
                holder.getView(R.id.ll_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (lv1.isExpanded()) {
                            collapse(pos,true);
                        } else {
                            expand(pos,true);
                        }
                    }
                });
                // The id comparison is guarded against a missing current node and a null id, so
                // when nothing is selected every row ends up unselected.
                if (App.getInstance().getNodeBean() != null&&App.getInstance().getNodeBean().getId()!=null&&App.getInstance().getNodeBean().getId().equals(lv1.getId())) {
                    holder.getView(R.id.ll_detail).setSelected(true);
                } else {
                    holder.getView(R.id.ll_detail).setSelected(false);
                }

                // A fresh ResourceNodeBean holding only fid, id and name is stored rather than lv1
                // itself. notifyDataSetChanged rebinds every row, so the old highlight clears and
                // the new one shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceNodeBean nodeBean = new ResourceNodeBean(lv1.getFid(),lv1.getId(), lv1.getName());
                        App.getInstance().setNodeBean(nodeBean);
                        EventBus.getDefault().post(new ResourceNodeRefreshEvent());
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_SUBITEM:
                final ResourceNodeBean subItem = (ResourceNodeBean) entity;
                holder.setText(R.id.tv, subItem.getName());
                // Uses the same highlight rule as level-one rows, so at most the rows sharing the
                // selected id appear selected.
                if (App.getInstance().getNodeBean() != null&&App.getInstance().getNodeBean().getId()!=null&&App.getInstance().getNodeBean().getId().equals(subItem.getId())) {
                    holder.getView(R.id.ll_detail).setSelected(true);
                } else {
                    holder.getView(R.id.ll_detail).setSelected(false);
                }
                // Same selection flow as a level-one row: store a copy, notify listeners through
                // EventBus, then redraw the whole list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceNodeBean nodeBean = new ResourceNodeBean(subItem.getFid(),subItem.getId(), subItem.getName());
                        App.getInstance().setNodeBean(nodeBean);
                        EventBus.getDefault().post(new ResourceNodeRefreshEvent());
                        notifyDataSetChanged();
                    }
                });
                break;
        }

    }

}
