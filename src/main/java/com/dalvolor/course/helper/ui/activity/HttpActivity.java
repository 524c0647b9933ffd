/*
 * Screen opened with a link in its intent data; onCreate shows the part of that link following
 * "course/" in the message view, and the other lifecycle hooks do nothing.
 */
package com.dalvolor.course.helper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;

public class HttpActivity extends BaseActivity {

    @Bind(R.id.tv_msg)
    TextView mTvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //显示链接中 course/ 之后的内容
        Intent intent = getIntent();
        String data = intent.getDataString();
        // Splitting "x/course/abc" gives ["x/", "abc"], so datas[1] is "abc". With no "course/"
        // the array has a single element and the text is left unchanged. With a second "course/",
        // only the text up to it is shown.
        String []datas = data.split("course/");
        if (datas != null && datas.length > 1){
            mTvMsg.setText(datas[1]);
        }
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_http);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }
}
