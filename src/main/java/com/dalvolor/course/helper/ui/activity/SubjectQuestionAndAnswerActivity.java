/*
 * Fills TabbedFragmentsActivity's hooks for the question-and-answer screen. It gives the title and
 * the tab titles from question_answer_type, plus the fragments for all questions, my questions and
 * my answers, in that order. It also labels the title bar's right text, which opens
 * AddQuestionActivity.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.fragment.MyAnsweFragment;
import com.dalvolor.course.helper.ui.fragment.QuestionListFragment;

import java.util.ArrayList;

/**
 * 学科问答：全部问题、我的提问、我的回答 三个标签页，右上角进入提问
 */
public class SubjectQuestionAndAnswerActivity extends TabbedFragmentsActivity {

    @Override
    protected int titleRes() {
        return R.string.question_and_answer;
    }

    @Override
    protected int tabTitlesRes() {
        return R.array.question_answer_type;
    }

    @Override
    protected void addFragments(ArrayList<Fragment> fragments) {
        // Tab i shows fragment i, so this order must match the order of the string array.
        fragments.add(QuestionListFragment.newInstance(QuestionListFragment.ALL_QUESTION));
        fragments.add(QuestionListFragment.newInstance(QuestionListFragment.MY_QUESTION));
        fragments.add(new MyAnsweFragment());
    }

    @Override
    public void initTitleBar() {
        // super sets the title and the click listeners first; only the right text's label is added
        // here.
        super.initTitleBar();
        mTitleBar.getRightTv().setText(R.string.ask_question);
    }

    @Override
    protected void onRightTextClick() {
        AddQuestionActivity.startActivity(SubjectQuestionAndAnswerActivity.this);
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SubjectQuestionAndAnswerActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
