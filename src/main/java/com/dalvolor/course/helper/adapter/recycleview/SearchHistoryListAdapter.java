/*
 * Shows saved search terms, each with a delete control, and a tap on a row runs that search again.
 * The adapter holds the same list object it passes to the base class. Deleting removes the term
 * from that list, redraws the whole list, then stores the list as JSON in the app cache under the
 * history key. A row tap passes the term to SearchResourceActivity.onSearch.
 */
package com.dalvolor.course.helper.adapter.recycleview;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.SearchResourceActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 搜索历史列表
 */
public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private SearchResourceActivity activity;//搜索页面

    /**
     * Shared with the base adapter, so removing an entry here changes what is displayed.
     */
    private ArrayList<String> data;

    public SearchHistoryListAdapter(SearchResourceActivity activity, ArrayList<String> data) {
        super(R.layout.adapter_search_list_item, data);
        this.data = data;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final String item) {
        holder.setText(R.id.tv_content, item);

        holder.getView(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops only the first equal entry, so with duplicate terms each
                // tap removes one copy.
                data.remove(item);
                notifyDataSetChanged();

                try {
                    App.getInstance().getaCache().put("dodo_cache_resource_search_history",
                            new Gson().toJson(data).toString());
                } catch (Exception ex) {

                }
            }
        });
        //点击历史记录重新搜索
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    activity.onSearch(item);
                }
            }
        });
    }
}
