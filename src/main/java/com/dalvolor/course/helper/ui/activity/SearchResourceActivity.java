/*
 * Lets the user search resources by keyword, showing up to ten past queries before a search and
 * the results after one; the history is kept as JSON in the app cache. initData loads the history
 * and builds both adapters. The keyboard's search action saves the query, sends it through the
 * presenter and hides the keyboard. The presenter callbacks onStarted, onSucceed and onFail switch
 * the MultiStateView between loading, content, empty and error. Emptying the text field brings the
 * history list back, and onSearch puts a given query in the field and runs it without saving it.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.ResourceListAdapter;
import com.dalvolor.course.helper.adapter.recycleview.SearchHistoryListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.mvp.contract.ResourceContract;
import com.dalvolor.course.helper.mvp.presenter.ResourcePresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class SearchResourceActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>> {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.rv_list)
    RecyclerView mRecyclerView;
    /**
     * History adapter; a new instance replaces it each time the field is emptied.
     */
    private SearchHistoryListAdapter mSearchAdapter;
    /**
     * Past queries, newest first, at most ten; the history adapter shares this list and
     * saveCacheSearch writes it back to the cache.
     */
    private ArrayList<String> mSearchDataList;
    /**
     * Result adapter; onSucceed replaces it with a new instance for each response, and only that
     * instance is put on the list.
     */
    private ResourceListAdapter mAdapter;
    /**
     * Results of the latest search, cleared and refilled in place by onSucceed; its size decides
     * in onStarted whether the loading state is shown.
     */
    private ArrayList<ResourceBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_resource_search);
    }

    @Override
    protected void initView() {
        // A RecyclerView shows no rows without a layout manager; this one vertical manager serves
        // both the history adapter and the results adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtSearch.getText().toString().trim();
                // When the field is emptied, a new history adapter is built on the current list,
                // so searches saved since the screen opened appear again, in place of an empty or
                // failed search's view.
                if (content.length() == 0) {
                    mSearchAdapter = new SearchHistoryListAdapter(SearchResourceActivity.this, mSearchDataList);
                    mRecyclerView.setAdapter(mSearchAdapter);
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed with true; any other
                // action returns false, so its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEtSearch.getText().toString().trim();
                    // Blank or whitespace-only input is neither saved nor searched; a toast asks
                    // for input instead.
                    if (content.length() > 0) {
                        // The query is saved before the request, so it reaches the top of the
                        // history even if the search then fails.
                        saveCacheSearch(content);
                        searchResource(content);
                        // peekDecorView returns null while the window has no decor view, and
                        // without it there is no window token to hide the keyboard from.
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        ToastUtil.show(mContext, "请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Runs a query without adding it to history, placing the cursor at the end of the text;
     * setText also fires afterTextChanged, which acts only when the text is empty.
     */
    public void onSearch(String content) {
        mEtSearch.setText(content);
        mEtSearch.setSelection(content.length());
        searchResource(content);
    }

    @Override
    protected void initData() {
        try {
            // The history is a JSON string array under a fixed cache key; a missing entry makes
            // Gson return null, and any exception is swallowed, leaving the list null.
            String sHistory = mApp.getaCache().getAsString("dodo_cache_resource_search_history");
            mSearchDataList = new Gson().fromJson(sHistory, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        // A missing, unreadable or unparsable cache entry ends here as an empty history.
        if (mSearchDataList == null) {
            mSearchDataList = new ArrayList<String>();
        }
        mSearchAdapter = new SearchHistoryListAdapter(this, mSearchDataList);
        mSearchAdapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mSearchAdapter);
        // This results adapter only holds mDataList; it is not attached to the list, since
        // onSucceed builds and attaches its own.
        mDataList = new ArrayList<ResourceBean>();
        mAdapter = new ResourceListAdapter(mContext, mDataList, true);
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SearchResourceActivity.class);
        fromActivity.startActivity(intent);
    }

    @OnClick(R.id.tv_cancel)
    public void Onclick() {
        finish();
    }

    /**
     * 缓存搜索记录
     */
    public void saveCacheSearch(String content) {
        // A repeated query is removed first, so each query appears once. Example: history [b, a]
        // with query a becomes [a, b].
        if (mSearchDataList.contains(content)) {
            mSearchDataList.remove(content);
        }
        // Keeps at most ten entries. With ten stored, the oldest (index 9) is dropped before the
        // new one goes in at index 0, so the size stays ten. A repeated query has already shrunk
        // the list to nine, so nothing more is dropped.
        if (mSearchDataList.size() == 10) {
            mSearchDataList.remove(9);
        }
        mSearchDataList.add(0, content);
        // The whole list is rewritten to the cache on every search; a write failure is ignored,
        // and only the in-memory list is updated.
        try {
            mApp.getaCache().put("dodo_cache_resource_search_history",
                    new Gson().toJson(mSearchDataList).toString());
        } catch (Exception e) {
        }
    }

    public void searchResource(String content) {
        // Without an access token nothing is requested and the screen is left as it is. The app's
        // semester, subject code and version code are sent along with the keyword.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getSearchResourceList(mApp.getAccessTokenBean().getAccess_token(),
                    mApp.getSemester(),
                    mApp.getSubject().getCode(),
                    mApp.getVersion().getCode(), content);
        }
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view replaces the list only when no results are shown yet; with results from
        // an earlier search, those stay visible until the response arrives.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        // Clearing first means a null or empty response leaves no earlier results behind.
        mDataList.clear();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            //全网搜索资源数据
            mDataList.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            // The empty view is shared, so its text is set to the search message and its drawables
            // removed on each empty response.
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.search_resource_no_data);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }
        // A fresh adapter gets the trimmed query text and a color along with the results, and it
        // is attached even when the response was empty.
        mAdapter = new ResourceListAdapter(mContext, mDataList, mEtSearch.getText().toString().trim(), Color.rgb(242, 149, 86));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection, a toast shows the message mapped from the failed function's
        // name, and tapping the error view repeats the search. Without one, the network-error view
        // is shown and no retry listener is set here.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry sends the field text untrimmed and does not add it to history.
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                        mPresenter.getSearchResourceList(mApp.getAccessTokenBean().getAccess_token(),
                                mApp.getSemester(),
                                mApp.getSubject().getCode(),
                                mApp.getVersion().getCode(), mEtSearch.getText().toString());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
        }
    }
}
