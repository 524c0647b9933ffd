/*
 * Shows one homework item: its due date, a rich-text description and a list of attachment files
 * that can be downloaded and opened. startActivity passes the HomeWorkBean as a Parcelable.
 * initData reads it back, fills the date and description, and copies the attachments into the list
 * the adapter holds. Tapping an attachment records its local path in mFilePath and starts a
 * download. When a DownLoadFileEvent arrives with that same path, the file is opened in a viewer
 * chosen by its MIME type.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.AccessoryFileListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.base.BasePresenter;
import com.dalvolor.course.helper.bean.HomeWorkAttachmentBean;
import com.dalvolor.course.helper.bean.HomeWorkBean;
import com.dalvolor.course.helper.config.FilePathConfig;
import com.dalvolor.course.helper.event.DownLoadFileEvent;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.CustomTextView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class HomeWorkDetailActivity extends BaseActivity {

    /**
     * Extra key for the Parcelable HomeWorkBean, shared by startActivity and initData.
     */
    private static String HOMEWORK_BEAN = "homeword_id";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_endtime)
    TextView mTvEndtime;
    @Bind(R.id.tv_content)
    TextView mTvContent;

    private ArrayList<HomeWorkAttachmentBean> mDatalist;
    private AccessoryFileListAdapter mAdapter;
    private HomeWorkBean mHomeWorkBean;
    private RichTextConfig.RichTextConfigBuild richText;
    /**
     * Local path of the attachment being downloaded; the DownLoadFileEvent for it opens the file.
     */
    private String mFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_home_work_detail);
    }

    @Override
    protected void initView() {

        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));//这里用线性显示 类似于listview
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.show(mContext, "下载中...");
                // The position indexes mDatalist, the same list the adapter displays.
                HomeWorkAttachmentBean file = mDatalist.get(position);
                // The path is ROOT_PATH + "homework/" + md5 of the URL + "/" + the file name.
                // Files named "a.pdf" from two URLs therefore land in two folders, while the same
                // URL always maps to the same folder.
                mFilePath = FilePathConfig.ROOT_PATH + "homework/" + AppTools.md5(file.getUrl()) + "/" + file.getFilename();
                // Only the most recently tapped path is kept. If a second file is tapped before
                // the first finishes, only an event for the second file opens anything.
                AppTools.DownloadFile(HomeWorkDetailActivity.this, file.getUrl(), mFilePath);
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {

        //适配器
        initAdapter();

        //设置标题
        initTitleBar();

        Bundle bundle = getIntent().getExtras();
        // Without extras, no date, description or attachments are shown.
        if (bundle != null) {
            mHomeWorkBean = bundle.getParcelable(HOMEWORK_BEAN);

            // A due date of 0 or less leaves the end-time view as the layout has it. A positive
            // value is passed as a string to getDataDeliverByString for display.
            if (mHomeWorkBean.getDuedate() > 0) {
                mTvEndtime.setText(AppTools.getDataDeliverByString(mHomeWorkBean.getDuedate() + ""));
            }

            // Any exception while parsing or rendering the description is swallowed. The content
            // view then stays as it was, and the attachments below still load.
            try {
                richText = RichText.from(mHomeWorkBean.getDescription());
                richText.into(mTvContent);
            } catch (Exception e) {

            }

            // Clearing first keeps the list limited to this homework's attachments.
            mDatalist.clear();
            mDatalist.addAll(mHomeWorkBean.getAttachment());
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 适配器
     */
    public void initAdapter() {
        // The adapter holds this same list object, so initData fills it in place and only notifies
        // the adapter.
        mDatalist = new ArrayList<>();
        mAdapter = new AccessoryFileListAdapter(mContext, mDatalist);
        mRvList.setAdapter(mAdapter);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    public static void startActivity(Activity fromActivity, HomeWorkBean homework_bean) {
        Intent intent = new Intent(fromActivity, HomeWorkDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(HOMEWORK_BEAN, homework_bean);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Opens the downloaded attachment in a viewer for its type.
     */
    @Subscribe
    public void onEventMainThread(DownLoadFileEvent event) {
        // Events for other files, and any event before an attachment was tapped, are ignored.
        if (mFilePath == null || !mFilePath.equals(event.getFile_path())) {
            return;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(mFilePath)).toString()).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(mFilePath)), type == null ? "*/*" : type);
        try {
            // When no installed app handles the file, starting the intent throws. The exception is
            // caught here and reported in a toast.
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(mContext, "没有可打开该文件的应用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the reference to the RichText builder when the activity is destroyed.
        richText = null;
    }


}
