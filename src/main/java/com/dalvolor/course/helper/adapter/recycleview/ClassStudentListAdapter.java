/*
 * Selectable student list. When the student's user id is in mCheckChild, convert marks the row by
 * showing the check and switching ll_main's background colour, then binds the name and avatar. The
 * selection is held only as that list of ids, which callers read or replace through the accessors.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.ActivityStudyBean;
import com.dalvolor.course.helper.util.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：学生列表
 */

public class ClassStudentListAdapter extends BaseQuickAdapter<ActivityStudyBean, BaseViewHolder> {


    private List<String> mCheckChild;

    public ClassStudentListAdapter(ArrayList<ActivityStudyBean> data) {
        super(R.layout.adapter_choose_student_item, data);

        mCheckChild = new ArrayList<>();

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ActivityStudyBean item) {

        // Both branches set visibility and background, so a recycled row never keeps the previous
        // student's selected look.
        if (mCheckChild.contains(item.getUser_id())) {

            helper.setVisible(R.id.item_check, true);
            helper.setBackgroundRes(R.id.ll_main, R.color.bg);
        } else {
            helper.setVisible(R.id.item_check, false);
            helper.setBackgroundRes(R.id.ll_main, R.color.white);
        }

        helper.setText(R.id.item_name, item.getUser_name());
        AppTools.loadImg(mContext, item.getUser_avatar(), helper.getView(R.id.item_icon));
    }

    public List<String> getmCheckChild() {
        return mCheckChild;
    }

    public void setmCheckChild(ArrayList<String> mCheckChild) {
        this.mCheckChild = mCheckChild;
    }
}
