/*
 * Lets the user pick one medal from up to five evaluation dimensions, each shown as its own
 * horizontal list. newInstance passes in a JSON array of MedalBean, and onCreate parses it into
 * mMedalList. initView gathers the five lists into mListView in a fixed order; initAdapter then
 * gives list i the medals of dimension i, or an empty list. A tap on any item runs onMdealCheck,
 * which clears the marks across all lists, marks the tapped item and reports the matching bean to
 * the hosting ChooseEvaluateActivity. initAdapter walks mListView, so it sets adapters only after
 * initView has filled it.
 */
package com.dalvolor.course.helper.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.EvaluateListAdapter;
import com.dalvolor.course.helper.base.BaseFragment;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.CourseEvaluateBean;
import com.dalvolor.course.helper.bean.MedalBean;
import com.dalvolor.course.helper.ui.activity.ChooseEvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

//课节评价-维度信息
public class CourseEvaluateInfoFragment extends BaseFragment {

    private static final String MEDAL_JOSN = "medal_josn";//json数据

    /**
     * Taken in onCreate. The cast means this fragment must be hosted by ChooseEvaluateActivity,
     * which receives each selected medal.
     */
    private ChooseEvaluateActivity activity;

    @Bind(R.id.rl_dimension_pd)
    RecyclerView mRvListPd;
    @Bind(R.id.rl_dimension_xy)
    RecyclerView mRvListXy;
    @Bind(R.id.rl_dimension_sx)
    RecyclerView mRvListSx;
    @Bind(R.id.rl_dimension_xq)
    RecyclerView mRvListXq;
    @Bind(R.id.rl_dimension_sj)
    RecyclerView mRvListSj;

    /**
     * The five lists in dimension order, filled in initView and read by initAdapter and
     * onMdealCheck.
     */
    private ArrayList<RecyclerView> mListView = new ArrayList<>();

    /**
     * One row list per dimension, parallel to mListView; onMdealCheck looks up the tapped bean
     * here by list index and adapter position.
     */
    private ArrayList<ArrayList<CourseEvaluateBean>> mMedalDataList; //存放获取的评价列表
    private List<EvaluateListAdapter> mAdapter;  //列表Adapter

    private String mMedaLJosn;  //课节评价json
    private ArrayList<MedalBean> mMedalList;   //课节评价维度json
    private CourseEvaluateBean mCheckMedal; //选中的勋章


    public static CourseEvaluateInfoFragment newInstance(String josn) {
        CourseEvaluateInfoFragment fragment = new CourseEvaluateInfoFragment();
        Bundle args = new Bundle();
        args.putString(MEDAL_JOSN, josn);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ChooseEvaluateActivity) getActivity();
        if (getArguments() != null) {
            mMedaLJosn = getArguments().getString(MEDAL_JOSN);

            if (mMedaLJosn != null && mMedaLJosn.length() > 0) {
                // Gson builds a List of MedalBean from the TypeToken type; for a List type Gson
                // creates an ArrayList, which fits the field. Malformed JSON throws here. A null
                // or empty string leaves mMedalList null, so initAdapter sets no adapters.
                mMedalList = new Gson().fromJson(mMedaLJosn, new TypeToken<List<MedalBean>>() {
                }.getType());
            }
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_evalute_info, container, false);
    }

    @Override
    protected void initView() {

        // The order here fixes which dimension each list shows: index i in mListView pairs with
        // mMedalList.get(i), mMedalDataList.get(i) and mAdapter.get(i). The lists of an earlier
        // view of this fragment are dropped first.
        mListView.clear();
        mListView.add(mRvListPd);
        mListView.add(mRvListXy);
        mListView.add(mRvListSx);
        mListView.add(mRvListXq);
        mListView.add(mRvListSj);


        // Every list scrolls horizontally and gets the same tap handling; the position argument
        // goes unused because selection is matched by the item's name text.
        for (int i = 0; i < mListView.size(); i++) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mListView.get(i).setLayoutManager(mLayoutManager);

            mListView.get(i).addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //勋章选中
                    onMdealCheck(((TextView) view.findViewById(R.id.item_name)),
                            (ImageView) view.findViewById(R.id.item_check_icon),
                            (RelativeLayout) view.findViewById(R.id.rl_main));
                }

                @Override
                public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }


    }

    //点击某位置的勋章 获得该勋章选中效果
    public void onMdealCheck(TextView textView, ImageView image, RelativeLayout relativeLayout) {
        // Walks only the children currently laid out in each list, unmarks each one, and marks the
        // tapped views when a child's name equals the tapped name. If names repeat, the last
        // matching child visited is the one reported.
        for (int i = 0; i < mListView.size(); i++) {

            RecyclerView recyclerView = mListView.get(i);

            for (int j = 0; j < recyclerView.getChildCount(); j++) {
                TextView tmpTv = ((TextView) recyclerView.getChildAt(j).findViewById(R.id.item_name));
                ImageView tmpImg = ((ImageView) recyclerView.getChildAt(j).findViewById(R.id.item_check_icon));
                RelativeLayout tmpRelativelayout = ((RelativeLayout) recyclerView.getChildAt(j).findViewById(R.id.rl_main));

                tmpRelativelayout.setSelected(false);
                tmpImg.setVisibility(View.GONE);

                if (tmpTv.getText().equals(textView.getText().toString())) {
                    image.setVisibility(View.VISIBLE);
                    relativeLayout.setSelected(true);
                    // The child's adapter position indexes that dimension's data; after a scroll it
                    // differs from the child index j.
                    mCheckMedal = mMedalDataList.get(i).get(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(j)));
                    activity.setmCheckMedal(mCheckMedal);
                }
            }
        }
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * Rebuilds the per-dimension data and adapters from scratch. For example, with three
     * dimensions parsed, the lists at index 0 to 2 get their medals and the lists at index 3 and 4
     * get empty lists; with none parsed, no adapter is set.
     */
    public void initAdapter() {
        mMedalDataList = new ArrayList<>();
        mAdapter = new ArrayList<>();
        //先清空 再add
        if (mMedalList != null && mMedalList.size() > 0) {
            for (int i = 0; i < mListView.size(); i++) {
                if (i < mMedalList.size() && mMedalList.get(i).getMedal_list() != null) {
                    mMedalDataList.add(mMedalList.get(i).getMedal_list());
                } else {
                    mMedalDataList.add(new ArrayList<CourseEvaluateBean>());
                }
                // Adapter i is built on mMedalDataList.get(i), the same list onMdealCheck indexes
                // by adapter position.
                mAdapter.add(new EvaluateListAdapter(mContext, mMedalDataList.get(i)));
                mListView.get(i).setAdapter(mAdapter.get(i));
            }
        }
    }


    /**
     * No presenter: this fragment sends no requests and works only with the JSON it was given.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }


}
