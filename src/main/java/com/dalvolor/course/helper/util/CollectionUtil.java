/*
 * Keeps a favourites list of ResearchActivityBean objects as one Gson JSON string in an ACache
 * under a single key. getCollection parses that string and setCollection overwrites it; add, del
 * and isCollection each reload the full list first, and add and del then write all of it back.
 */
package com.dalvolor.course.helper.util;

import com.dalvolor.course.helper.bean.ResearchActivityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CollectionUtil {
    static String ACTIVITY_COLLECTION_KEY = "dodo_research_activity_list_key";

    /**
     * 添加至本地收藏列表
     */
    public static boolean add(ACache mAcache, ResearchActivityBean bean) {
        ArrayList<ResearchActivityBean> list = getCollection(mAcache);
        // The duplicate check uses the bean's equals through contains, while del and isCollection
        // compare getId; a bean with a null id is never stored.
        if (list != null && bean != null && bean.getId()!=null && !list.contains(bean)) {
            list.add(bean);
            return setCollection(mAcache, list);
        }
        return false;
    }

    /**
     * 删除指定收藏
     */
    public static boolean del(ACache mAcache, ResearchActivityBean bean) {
        ArrayList<ResearchActivityBean> list = getCollection(mAcache);
        if (list != null && list.size() > 0 && bean != null && bean.getId()!=null) {
            for(ResearchActivityBean mBean : list){
                if(mBean.getId().equals(bean.getId())){
                    // The return comes straight after the remove, so the loop never steps on after
                    // the list has changed; only the first bean with a matching id is removed.
                    list.remove(mBean);
                    return setCollection(mAcache, list);
                }
            }
        }
        return false;
    }

    /**
     * 查询是否收藏
     */
    public static boolean isCollection(ACache mAcache, ResearchActivityBean bean) {
        ArrayList<ResearchActivityBean> list = getCollection(mAcache);
        if (list != null && list.size() > 0 && bean != null && bean.getId()!=null) {
            for(ResearchActivityBean mBean : list){
                if(mBean.getId().equals(bean.getId())){
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * 读取缓存收藏列表
     */
    public static ArrayList<ResearchActivityBean> getCollection(ACache mAcache) {
        ArrayList<ResearchActivityBean> list = new ArrayList<ResearchActivityBean>();
        // If reading or parsing throws, the exception is swallowed and the empty list created
        // above is kept.
        try {
            String listStr = mAcache.getAsString(ACTIVITY_COLLECTION_KEY);
            list = new Gson().fromJson(listStr, new TypeToken<ArrayList<ResearchActivityBean>>() {
            }.getType());
        } catch (Exception e) {
        }
        // Gson can yield null when there is no stored entry; replacing it keeps the result
        // non-null for every caller.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 写入缓存收藏列表
     */
    public static boolean setCollection(ACache mAcache, ArrayList<ResearchActivityBean> data_list) {
        try {
            // A failure in serialization or in the cache write gives false instead of an
            // exception.
            mAcache.put(ACTIVITY_COLLECTION_KEY, new Gson().toJson(data_list));
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
