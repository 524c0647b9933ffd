/*
 * Wires the evaluation screen's layout into an AddEvaluateActivity instance and releases it again.
 * bind looks up each view the activity declares by its resource id, casts it to the field's type
 * and stores it on the target. It then attaches a check-change listener to the record checkbox
 * that forwards every toggle to the activity's onCheckedChanged. unbind later sets those view
 * fields back to null, so it must follow bind, and the activity must not use the fields
 * afterwards.
 */
package com.dalvolor.course.helper.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.dalvolor.course.helper.R;

public class AddEvaluateActivity$$ViewBinder<T extends AddEvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails, reporting the quoted field description, if the id is absent
        // from the source layout. A renamed or removed view id therefore breaks binding here
        // rather than later as a null field.
        view = finder.findRequiredView(source, R.id.iv_medal, "field 'mIvMedalIcon'");
        target.mIvMedalIcon = finder.castView(view, R.id.iv_medal, "field 'mIvMedalIcon'");
        view = finder.findRequiredView(source, R.id.tv_medal, "field 'mTvMedalName'");
        target.mTvMedalName = finder.castView(view, R.id.tv_medal, "field 'mTvMedalName'");
        view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
        target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.rv_class_student, "field 'mRvClassStudent'");
        target.mRvClassStudent = finder.castView(view, R.id.rv_class_student, "field 'mRvClassStudent'");
        view = finder.findRequiredView(source, R.id.lyt_student, "field 'mLytStudent'");
        target.mLytStudent = finder.castView(view, R.id.lyt_student, "field 'mLytStudent'");
        view = finder.findRequiredView(source, R.id.lyt_recored, "field 'mLytRecored'");
        target.mLytRecored = finder.castView(view, R.id.lyt_recored, "field 'mLytRecored'");
        view = finder.findRequiredView(source, R.id.rgp_record, "field 'mRgbt'");
        target.mRgbt = finder.castView(view, R.id.rgp_record, "field 'mRgbt'");
        view = finder.findRequiredView(source, R.id.rbt_1, "field 'mRbt1'");
        target.mRbt1 = finder.castView(view, R.id.rbt_1, "field 'mRbt1'");
        view = finder.findRequiredView(source, R.id.rbt_2, "field 'mRbt2'");
        target.mRbt2 = finder.castView(view, R.id.rbt_2, "field 'mRbt2'");
        view = finder.findRequiredView(source, R.id.rbt_3, "field 'mRbt3'");
        target.mRbt3 = finder.castView(view, R.id.rbt_3, "field 'mRbt3'");
        view = finder.findRequiredView(source, R.id.rbt_4, "field 'mRbt4'");
        target.mRbt4 = finder.castView(view, R.id.rbt_4, "field 'mRbt4'");
        view = finder.findRequiredView(source, R.id.rbt_5, "field 'mRbt5'");
        target.mRbt5 = finder.castView(view, R.id.rbt_5, "field 'mRbt5'");
        // The checkbox has no field of its own; it is located only to attach the listener, so its
        // description names the handler method instead of a field.
        view = finder.findRequiredView(source, R.id.cbx_record, "method 'onCheckedChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    // p0 is the toggled button and p1 its new checked state, both passed to the
                    // activity unchanged.
                    @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedChanged(p0, p1);
                    }
                });
    }

    /**
     * Clears the thirteen view fields assigned in bind so the activity keeps no view references
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.mIvMedalIcon = null;
        target.mTvMedalName = null;
        target.mEtDesc = null;
        target.mTitleBar = null;
        target.mRvClassStudent = null;
        target.mLytStudent = null;
        target.mLytRecored = null;
        target.mRgbt = null;
        target.mRbt1 = null;
        target.mRbt2 = null;
        target.mRbt3 = null;
        target.mRbt4 = null;
        target.mRbt5 = null;
    }
}
