/*
 * Binds ResourceBean rows for several resource lists: a plain list, a search-result layout, a
 * keyword-highlighted list, and a selection mode tied to one of two chooser activities. The
 * constructor that is used decides which optional state gets set, and convert reads that state on
 * every bind. A null mCheckResourceId turns the selection UI off, and a non-empty keyword with a
 * non-zero color turns highlighting on. In selection mode the given id list marks resources that
 * are already added, while the chooser activity owns the current picks: the checkbox calls its
 * addResource and delResource, and convert reads getmCurrCheckResourceId again to restore checked
 * state on recycled rows.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.config.FileTypeConfig;
import com.dalvolor.course.helper.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.course.helper.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.KeywordUtil;
import com.dalvolor.course.helper.util.ToastUtil;

import java.util.ArrayList;

public class ResourceListAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Highlight color; 0 counts as unset and turns highlighting off, as does a null or empty
     * keyword.
     */
    private int mColor;
    private String mKeyWord;//额外字段
    /**
     * Only the matching selection-mode constructor sets one of these two activities, so at most
     * one is non-null and the other's branches are skipped.
     */
    private ChooseAllResourceActivity mAllActivity;
    private ChooseMyResourceActivity mMyActivity;
    /**
     * Null outside selection mode; a row whose id is in this list gets the course mark instead of
     * a checkbox.
     */
    private ArrayList<String> mCheckResourceId;//选中的资源id

    /**
     * 资源列表数据适配器
     *
     * @param context 上下文环境
     * @param data    列表布局list数据
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data) {
        super(R.layout.adapter_resource_list_item, data);
        mContext = context;
    }

    /**
     * 搜索结果的资源列表
     *
     * @param context
     * @param data
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data,
                               boolean isSearchList) {
        // Differs from the first constructor only in the item layout, which is the search-result
        // one; no keyword, color or selection state is set.
        super(R.layout.adapter_search_resource_list_item, data);
        mContext = context;
    }

    /**
     * Selection-mode constructor for the all-resources chooser, which the rows query for current
     * picks and notify on toggle.
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data,
                               ArrayList<String> checkResourceId,
                               ChooseAllResourceActivity act) {
        super(R.layout.adapter_resource_list_item, data);
        mContext = context;
        mCheckResourceId = checkResourceId;
        mAllActivity = act;
    }

    /**
     * Same selection mode as the previous constructor, but picks go through the my-resources
     * chooser.
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data,
                               ArrayList<String> checkResourceId,
                               ChooseMyResourceActivity act) {
        super(R.layout.adapter_resource_list_item, data);
        mContext = context;
        mCheckResourceId = checkResourceId;
        mMyActivity = act;
    }

    /**
     * 带关键字标记的资源列表数据
     *
     * @param context
     * @param data
     * @param key_word 关键字 String
     * @param color    高亮颜色 Color
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data, String key_word, int color) {
        super(R.layout.adapter_resource_list_item, data);
        mKeyWord = key_word;
        mColor = color;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ResourceBean item) {
        // Registers the icon with BaseQuickAdapter's child-click handling, so the owner's item
        // child click listener gets taps on it.
        holder.addOnClickListener(R.id.iv_resource_img);//加点击监听器
        holder.setText(R.id.tv_resource_title, item.getTitle());//标题
        if (item != null && item.getFile_type() != null) {//文件类型
            // Starts at 1 so that an extension missing from FILE_TYPE_MAP (a null Integer that
            // fails to unbox) or any other lookup error falls back to the first icon; lowercasing
            // makes "PDF" and "pdf" hit the same key.
            int type = 1;
            try {
                type = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type().toLowerCase());
            } catch (Exception e) {
            }
            // Type n uses ICON_MAP entry n-1, e.g. type 3 uses entry 2; a type outside 1 to 7
            // matches no case and the image is left as it is.
            switch (type) {
                case 1:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(3));
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    holder.setImageResource(R.id.iv_resource_img,
                            FileTypeConfig.ICON_MAP.get(6));
                    break;
            }
        }
        holder.setText(R.id.tv_resource_time, AppTools.getTimeOfDate(item.getPost_time(), "-"));
        // Only the exact string "1" counts as official; null or any other value shows the
        // publisher name. Both branches set both views because rows are reused for other items.
        if (item.getIs_official() != null && item.getIs_official().equals("1")) {
            holder.setVisible(R.id.tv_resource_official, true);//官方标识是否展示
            holder.setVisible(R.id.tv_resource_publisher_name, false);//用户名称是否展示
            holder.setText(R.id.tv_resource_publisher_name, "");//用户名称
        } else {
            holder.setVisible(R.id.tv_resource_official, false);//官方标识是否展示
            holder.setVisible(R.id.tv_resource_publisher_name, true);//用户名称是否展示
            holder.setText(R.id.tv_resource_publisher_name, item.getUser_name());//用户名称
        }
        //文件大小
        Long size = item.getFile_size() == null ? 0 : new Long(item.getFile_size());

        // With no file size the size text is emptied, so a reused row shows no earlier size.
        if (item.getFile_size() != null) {
            holder.setText(R.id.tv_resource_size, AppTools.getDataSize(size));
        } else {
            holder.setText(R.id.tv_resource_size, "");
        }
        //是否需要对关键词标记
        if (mKeyWord != null && mKeyWord.length() > 0 && mColor != 0) {
            // Overwrites the plain title set earlier with the highlighted one built from the
            // keyword and color.
            holder.setText(R.id.tv_resource_title, KeywordUtil.matcherSearchTitle(mColor, item.getTitle(), mKeyWord));
        }
        //资源列表点击进入资源详情页
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext is cast to Activity here, so this adapter expects to be built
                        // with an Activity context; the detail page gets the row's id and title.
                        ResourceDetailActivity.startActivity(
                                (Activity) mContext, item.getId(),
                                item.getTitle());
                    }
                });

        //判断是否在课程资源中，或者在自己的资源中，页面样式
        holder.getView(R.id.iv_course_img).setSelected(false);
        //默认隐藏课程资源标记
        holder.setVisible(R.id.iv_course_img, false);
        // Example: with mCheckResourceId = [a] and current picks = [b], row a shows only the
        // course mark, row b a selected checkbox, and row c an unselected checkbox.
        if (mCheckResourceId == null) {
            //非选择模式，不显示标记，也不显示选择框
            holder.setVisible(R.id.iv_course_img, false);
            holder.setVisible(R.id.iv_checked_img, false);
        } else {
            //已在课程中的资源，显示课程标记，不显示选择框
            if (mCheckResourceId.contains(item.getId())) {
                holder.setVisible(R.id.iv_course_img, true);
                holder.getView(R.id.iv_checked_img).setSelected(false);
                holder.setVisible(R.id.iv_checked_img, false);
            } else {
                //不在课程中的资源，显示选择框并同步当前的选中状态
                holder.setVisible(R.id.iv_checked_img, true);
                // Cleared before the lookups so a recycled row does not keep the previous item's
                // checked state; either activity's current picks can then set it again.
                holder.getView(R.id.iv_checked_img).setSelected(false);

                if (mAllActivity != null && mAllActivity.getmCurrCheckResourceId() != null &&
                        mAllActivity.getmCurrCheckResourceId().contains(item.getId())) {
                    holder.getView(R.id.iv_checked_img).setSelected(true);
                }

                if (mMyActivity != null && mMyActivity.getmCurrCheckResourceId() != null &&
                        mMyActivity.getmCurrCheckResourceId().contains(item.getId())) {
                    holder.getView(R.id.iv_checked_img).setSelected(true);
                }

            }
            //选中的资源按钮监听
            holder.getView(R.id.iv_checked_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view's own selected flag is the toggle state. Unchecking always clears
                    // it and tells the activity, but checking sets it only when addResource
                    // returns true, so the activity can refuse a pick and the box stays unchecked.
                    if (view.isSelected()) {
                        view.setSelected(false);
                        if (mAllActivity != null) {
                            mAllActivity.delResource(item.getId());
                        }

                        if (mMyActivity != null) {
                            mMyActivity.delResource(item.getId());
                        }
                    } else {
                        if (mAllActivity != null && mAllActivity.addResource(item.getId())) {
                            view.setSelected(true);
                        }

                        if (mMyActivity != null && mMyActivity.addResource(item.getId())) {
                            view.setSelected(true);
                        }


                    }
                }
            });
            //过滤已存在的资源
            holder.getView(R.id.iv_course_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The course-mark listener is attached on every selection-mode row, but the
                    // mark is visible only on rows already in mCheckResourceId, so only those rows
                    // can show this message.
                    ToastUtil.show(mContext,
                            "\u8be5\u8d44\u6e90\u5df2\u5728\u8bfe\u7a0b\u8d44\u6e90\u4e2d\uff0c\u4e0d\u80fd\u91cd\u590d\u6dfb\u52a0");
                }
            });
        }
    }
}
