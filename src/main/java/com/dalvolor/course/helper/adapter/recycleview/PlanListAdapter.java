/*
 * Binds a week timetable in which each item is one lesson slot and each row shows the slot's order
 * number and five weekday cells. convert first calls initView to register or find this holder's
 * cell views in the shared lists, then calls showCourse once per day; showCourse reads the
 * mRowBase that initView just set, so the two must run in that order for the same holder. A cell
 * with a course shows class and grade text and up to five icons, and a click opens the course
 * detail. An empty cell is selected on the first tap and opens the add-course screen on a second
 * tap. Selection is shared across all rows, so selecting one cell clears every other.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.bean.CourseBean;
import com.dalvolor.course.helper.ui.activity.AddCourseActivity;
import com.dalvolor.course.helper.ui.activity.CourseDetailActivity;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each item is one lesson row of five course cells, one per weekday. The cell views of each row
 * holder are appended to shared lists once, and a cell's index there is the holder's first index
 * plus the day column.
 */
public class PlanListAdapter extends BaseQuickAdapter<ArrayList<CourseBean>, BaseViewHolder> {

    /**
     * Cast to Activity whenever a screen is started, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Week offset shown by this adapter; 0 is the current week, which limits the days that can be
     * chosen, and it also feeds AppTools.getWeekDat when adding a course.
     */
    private int mCurWeekPosition;
    /**
     * Class and grade text of each registered cell; the index matches mView and mCourseImgView.
     */
    private ArrayList<TextView> mCourseTextView;
    /**
     * Five icons per registered cell, in the order initView adds them.
     */
    private ArrayList<ArrayList<ImageView>> mCourseImgView;
    /**
     * Container of each registered cell; its selected state marks the empty cell chosen for
     * adding.
     */
    private ArrayList<View> mView;

    /**
     * First index in the lists of the holder bound last; initView sets it and showCourse reads it.
     */
    private int mRowBase;

    /**
     * position is the week offset stored in mCurWeekPosition.
     */
    public PlanListAdapter(Context context, ArrayList<ArrayList<CourseBean>> data,int position) {
        super(R.layout.adapter_plan_list_item, data);
        mContext = context;
        mCurWeekPosition = position;
        mCourseTextView = new ArrayList<TextView>();
        mCourseImgView = new ArrayList<ArrayList<ImageView>>();
        mView = new ArrayList<View>();
    }

    /**
     * Clears the selection on every registered cell of every row, then selects only currPosition
     * when it is in range; passing -1 just clears all.
     */
    private void changeSelected(int currPosition) {
        for (int i = 0; i < mView.size(); i++) {
            mView.get(i).setSelected(false);
        }
        if(currPosition >= 0 && currPosition < mView.size()) {
            mView.get(currPosition).setSelected(true);
        }
    }

    /**
     * Appends this row's five cells in day order, unless the holder, bound again for another row,
     * has them listed already. showCourse finds a cell by its position in these lists, so the
     * append order must not change. Icon index 0 to 4 is resource, record, evaluate, assignment,
     * appraise.
     */
    public void initView(BaseViewHolder holder) {
        // A recycled holder is found through its first cell, for example at index 10, which makes
        // its cells 10 to 14.
        mRowBase = mView.indexOf(holder.getView(R.id.fl_week1));
        if (mRowBase >= 0) {
            return;
        }
        // A new holder starts where the lists end; with two holders already listed the size is 10,
        // so this row uses 10 to 14.
        mRowBase = mView.size();
        ArrayList<ImageView> tempArray = new ArrayList<ImageView>();
        mCourseTextView.add(holder.getView(R.id.tv_week_1));
        mView.add(holder.getView(R.id.fl_week1));
        tempArray.add(holder.getView(R.id.iv_week1_resource));
        tempArray.add(holder.getView(R.id.iv_week1_record));
        tempArray.add(holder.getView(R.id.iv_week1_evaluate));
        tempArray.add(holder.getView(R.id.iv_week1_assignment));
        tempArray.add(holder.getView(R.id.iv_week1_appraise));
        mCourseImgView.add(tempArray);
        mCourseTextView.add(holder.getView(R.id.tv_week_2));
        mView.add(holder.getView(R.id.fl_week2));
        tempArray =  new ArrayList<ImageView>();
        tempArray.add(holder.getView(R.id.iv_week2_resource));
        tempArray.add(holder.getView(R.id.iv_week2_record));
        tempArray.add(holder.getView(R.id.iv_week2_evaluate));
        tempArray.add(holder.getView(R.id.iv_week2_assignment));
        tempArray.add(holder.getView(R.id.iv_week2_appraise));
        mCourseImgView.add(tempArray);
        mCourseTextView.add(holder.getView(R.id.tv_week_3));
        mView.add(holder.getView(R.id.fl_week3));
        tempArray =  new ArrayList<ImageView>();
        tempArray.add(holder.getView(R.id.iv_week3_resource));
        tempArray.add(holder.getView(R.id.iv_week3_record));
        tempArray.add(holder.getView(R.id.iv_week3_evaluate));
        tempArray.add(holder.getView(R.id.iv_week3_assignment));
        tempArray.add(holder.getView(R.id.iv_week3_appraise));
        mCourseImgView.add(tempArray);
        mCourseTextView.add(holder.getView(R.id.tv_week_4));
        mView.add(holder.getView(R.id.fl_week4));
        tempArray =  new ArrayList<ImageView>();
        tempArray.add(holder.getView(R.id.iv_week4_resource));
        tempArray.add(holder.getView(R.id.iv_week4_record));
        tempArray.add(holder.getView(R.id.iv_week4_evaluate));
        tempArray.add(holder.getView(R.id.iv_week4_assignment));
        tempArray.add(holder.getView(R.id.iv_week4_appraise));
        mCourseImgView.add(tempArray);
        mCourseTextView.add(holder.getView(R.id.tv_week_5));
        mView.add(holder.getView(R.id.fl_week5));
        tempArray =  new ArrayList<ImageView>();
        tempArray.add(holder.getView(R.id.iv_week5_resource));
        tempArray.add(holder.getView(R.id.iv_week5_record));
        tempArray.add(holder.getView(R.id.iv_week5_evaluate));
        tempArray.add(holder.getView(R.id.iv_week5_assignment));
        tempArray.add(holder.getView(R.id.iv_week5_appraise));
        mCourseImgView.add(tempArray);
    }

    /**
     * ps is the day column 0 to 4. A null course leaves the cell's views as they were.
     */
    public void showCourse(final CourseBean course, final int ps) {
        if(course != null) {
            // Cell index: the bound holder's first index plus the day column
            final int position = mRowBase + ps;
            // getIsset() of 1 marks a slot that holds a course; each icon shows only when its list
            // is non-empty or its count is above zero.
            if(course.getIsset() == 1) {
                mCourseTextView.get(position).setVisibility(View.VISIBLE);
                mCourseTextView.get(position).setText(String.format(mContext.getString(R.string.week_content), course.getClass_name(), course.getGrade_name()));
                if(course.getResource() != null && course.getResource().size() > 0) {
                    mCourseImgView.get(position).get(0).setVisibility(View.VISIBLE);
                } else {
                    mCourseImgView.get(position).get(0).setVisibility(View.GONE);
                }
                if(course.getRecord() > 0) {
                    mCourseImgView.get(position).get(1).setVisibility(View.VISIBLE);
                } else {
                    mCourseImgView.get(position).get(1).setVisibility(View.GONE);
                }
                if(course.getEvaluate() != null && course.getEvaluate().size() > 0) {
                    mCourseImgView.get(position).get(2).setVisibility(View.VISIBLE);
                } else {
                    mCourseImgView.get(position).get(2).setVisibility(View.GONE);
                }
                if(course.getAssignment() != null && course.getAssignment().size() > 0) {
                    mCourseImgView.get(position).get(3).setVisibility(View.VISIBLE);
                } else {
                    mCourseImgView.get(position).get(3).setVisibility(View.GONE);
                }
                if(course.getAppraise() > 0) {
                    mCourseImgView.get(position).get(4).setVisibility(View.VISIBLE);
                } else {
                    mCourseImgView.get(position).get(4).setVisibility(View.GONE);
                }
                // Clears any selection a recycled cell kept from an empty slot it showed before.
                mView.get(position).setSelected(false);
                mView.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Drops any pending empty-cell selection before leaving; setWeek stores
                        // the day as 1 to 5.
                        changeSelected(-1);
                        course.setWeek(ps + 1);
                        CourseDetailActivity.startActivity((Activity) mContext, course);
                    }
                });
            } else {
                // Only the text is hidden for an empty slot; the icons keep the visibility they
                // were last given.
                mCourseTextView.get(position).setVisibility(View.GONE);
                mView.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A second tap on the already selected cell opens the add screen with the
                        // date computed from the week offset and the column.
                        if(mView.get(position).isSelected()) {
                            course.setDate(AppTools.getWeekDat(mCurWeekPosition, ps));
                            course.setWeek(ps + 1);
                            AddCourseActivity.startActivity((Activity) mContext,course);
                        } else {
                            // In the current week only today and later days can be selected
                            if((mCurWeekPosition == 0 && ps >= Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2) || mCurWeekPosition > 0) {
                                changeSelected(position);
                            } else {
                                // Earlier days of the current week can't be chosen, so only a
                                // message is shown.
                                ToastUtil.show(mContext, R.string.can_not_add_course);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<CourseBean> item) {
        // The row label comes from the first cell's order; the item must hold at least five
        // entries, since get(4) is read below.
        holder.setText(R.id.tv_id,""+item.get(0).getOrder());
        // Must run before showCourse so that mRowBase belongs to this holder.
        initView(holder);
        showCourse(item.get(0), 0);
        showCourse(item.get(1), 1);
        showCourse(item.get(2), 2);
        showCourse(item.get(3), 3);
        showCourse(item.get(4), 4);
    }

}
