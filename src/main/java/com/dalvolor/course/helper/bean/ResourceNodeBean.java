/*
 * Forms the two-level textbook tree that GradeResourceListAdapter shows: top-level nodes are
 * expandable items, and their children come from the child list. The item type depends only on
 * mTopLevel, and only the three-argument constructor sets it.
 */
package com.dalvolor.course.helper.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvolor.course.helper.adapter.recycleview.GradeResourceListAdapter;

import java.util.List;

/**
 * A chapter (made with the 3-argument constructor, item type 1) or one of its units (parsed from
 * "child", item type 2) of the textbook tree.
 */
public class ResourceNodeBean extends AbstractExpandableItem<ResourceNodeBean> implements MultiItemEntity {
    private String id;
    private String fid;
    private String name;
    private List<ResourceNodeBean> child;
    /**
     * Transient, so serializers that honour the modifier skip it. Nodes made by the no-argument
     * constructor keep false and count as subitems.
     */
    private transient boolean mTopLevel;

    public ResourceNodeBean() {
    }

    public ResourceNodeBean(String fid, String id, String name) {
        this.fid = fid;
        this.id = id;
        this.name = name;
        this.mTopLevel = true;
    }

    public String getId() {
        return id;
    }

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public List<ResourceNodeBean> getChild() {
        return child;
    }

    @Override
    public int getItemType() {
        return mTopLevel ? GradeResourceListAdapter.TYPE_LEVEL_1 : GradeResourceListAdapter.TYPE_SUBITEM;
    }
}
