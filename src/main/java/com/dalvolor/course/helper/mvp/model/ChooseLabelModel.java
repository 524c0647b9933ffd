package com.dalvolor.course.helper.mvp.model;

import com.dalvolor.course.helper.api.ApiEngine;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.mvp.contract.ChooseLabelContract;
import com.dalvolor.course.helper.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

/**
 * @className ChooseLabelModel
 */
public class ChooseLabelModel implements ChooseLabelContract.Model {
    /**
     * Labels come back as plain Strings. keyword and num are Strings forwarded unchanged.
     */
    @Override
    public Observable<BaseBean<List<String>>> getLabelList(String access_token, String keyword, String num) {
        return ApiEngine.getInstance().getApiService()
                .getLabelList(access_token, keyword, num)
                .compose(RxSchedulers.switchThread());
    }
}
