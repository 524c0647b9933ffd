/*
 * Shows one course resource: its details, rating and summary at the top, a paged comment list
 * below, and a bottom bar for commenting, sharing, marking as favourite and downloading. initData
 * reads the id and title from the launch extras and asks ResourceDetailPresenter for the detail
 * and the first comment page. The presenter answers through the ResourceDetailContract.View
 * callbacks, which fill mResourceBean, the list and the state views. Load-more moves mCurrPage
 * forward while mTotal says more comments remain, and onFail moves it back. Viewing a document
 * opens a cached PDF at once or downloads it first and opens it when a matching DownLoadFileEvent
 * arrives, while EventBus comment events reload the list from page 1.
 */
package com.dalvolor.course.helper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.artifex.mupdf.MuPDFActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.adapter.recycleview.CommentListAdapter;
import com.dalvolor.course.helper.base.BaseActivity;
import com.dalvolor.course.helper.bean.BaseBean;
import com.dalvolor.course.helper.bean.CommentBean;
import com.dalvolor.course.helper.bean.ResourceBean;
import com.dalvolor.course.helper.config.AppConfig;
import com.dalvolor.course.helper.config.CommentType;
import com.dalvolor.course.helper.config.FilePathConfig;
import com.dalvolor.course.helper.config.FileTypeConfig;
import com.dalvolor.course.helper.config.InterFaceResultMsg;
import com.dalvolor.course.helper.config.ScoreConfig;
import com.dalvolor.course.helper.event.CommentEvent;
import com.dalvolor.course.helper.event.DownLoadFileEvent;
import com.dalvolor.course.helper.mvp.contract.ResourceDetailContract;
import com.dalvolor.course.helper.mvp.presenter.ResourceDetailPresenter;
import com.dalvolor.course.helper.util.AppTools;
import com.dalvolor.course.helper.util.ToastUtil;
import com.dalvolor.course.helper.view.AppBarStateChangeListener;
import com.dalvolor.course.helper.view.ExpandTextView.ExpandTextView;
import com.dalvolor.course.helper.view.iosdialog.widget.AlertDialog;
import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;
import com.shuyu.gsyvideoplayer.player.PlayerActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/***************************************************************************
 * Description :
 *    资源详情
 *
 ***************************************************************************/

public class ResourceDetailActivity extends BaseActivity<ResourceDetailPresenter>
        implements ResourceDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Switches the comment area between content, empty, error and network-error views; the comment
     * success callback and onFail set its state.
     */
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tb_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.img_top_bg)
    ImageView mTopBg;
    @Bind(R.id.img_cover)
    ImageView mResourceCover;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_down)
    TextView mTvDown;
    @Bind(R.id.tv_view)
    TextView mTvView;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_size)
    TextView mTvSize;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.tv_total)
    TextView mTvTotal;
    @Bind(R.id.etv)
    ExpandTextView mExpandTextView;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    /**
     * Bottom bar that the scroll listener slides out of view by its own height and back again.
     */
    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;
    /**
     * Despite the TextView type, this view shows favourite status through its selected flag, which
     * is kept in step with mResourceBean's is_fav.
     */
    @Bind(R.id.img_collection)
    TextView mImgCollection;
    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;
    @Bind(R.id.ratingbar)
    RatingBar mRatingBar;
    @Bind(R.id.cl_main)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Extra keys shared by startActivity, which writes them, and initData, which reads them back;
     * both sides must use the same pair.
     */
    private static String RES_ID = "para_resource_id";
    private static String RES_TITLE = "para_resource_title";
    @Bind(R.id.tv_view_resource)
    TextView mTvViewResource;
    private SharePopupWindow mSharePopupWindow;
    /**
     * Tracks whether the bottom bar is on screen, so further scrolling in the same direction does
     * not restart the same animation.
     */
    private boolean isBottomShow = true;

    /**
     * Built over mDataList in initAdapter; changes to that list reach the screen only through
     * notifyDataSetChanged.
     */
    private CommentListAdapter mAdapter;
    /**
     * Stays null until the first detail response arrives, which is why most click paths test it
     * before use.
     */
    private ResourceBean mResourceBean;

    private String mResourceId;
    private String mResourceTitle;
    /**
     * Comment page number, starting at 1; a value below 2 means the next successful response
     * replaces the list instead of appending to it.
     */
    private int mCurrPage = 1;
    /**
     * Total comment count from the last comment response; load-more compares it with mCurrPage
     * times the page size of 10.
     */
    private Long mTotal = 0l;
    private ArrayList<CommentBean> mDataList;

    /**
     * Its text doubles as the download state: when it equals the has_download string, the download
     * button opens the local file instead of starting a download.
     */
    @Bind(R.id.tv_load)
    TextView mTvLoad;

    /**
     * Cache path of the PDF being fetched for viewing; empty until openPdf sets it, and the
     * DownLoadFileEvent handler ignores every event while it is empty.
     */
    String mPdfFileKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base setup first; mRefreshLayout is used right after, so it must already be
        // bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        // Only pull-up loading is used here; pulling down does nothing, which matches the empty
        // onBGARefreshLayoutBeginRefreshing.
        mRefreshLayout.setPullDownRefreshEnable(false);
        // Installs BGANormalRefreshViewHolder as the look of the loading indicator.
        initRefresh(savedInstanceState, mRefreshLayout);
    }

    /*****************************************************************************
     * bga 刷新框架
     **************************************************************************/
    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }


    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_resource_detail);
    }

    @Override
    protected void initView() {
        // The list needs a layout manager before the adapter set in initAdapter can draw any rows.
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));

        initScoolBottomBar();

        // A tap on a comment opens its reply screen, passing the resource id, the tapped comment's
        // id taken from the adapter data, and the resource comment type.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentReplyActivity.startActivity(ResourceDetailActivity.this, mResourceId, mAdapter.getData().get(position).getId(), CommentType.COMMENT_RESOURCE.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /*****************************************************************************
     * 滚动监听
     **************************************************************************/
    private void initScoolBottomBar() {
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onScrollChange(NestedScrollView v,
                                       int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Compares the new and old vertical offsets: scrolling further down (scrollY 130
                // after 100, difference 30) hides the bar, scrolling up shows it again, and a
                // difference of zero leaves it as it is.
                if (scrollY - oldScrollY > 0 && isBottomShow) {
                    isBottomShow = false;
                    // Slides the bar down by exactly its height so it ends just below its normal
                    // place; translationY(0) later returns it to that place.
                    llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                } else if (scrollY - oldScrollY < 0 && !isBottomShow) {
                    isBottomShow = true;
                    llDetailBottom.animate().translationY(0);
                }
            }
        });
    }

    /*****************************************************************************
     * init tool bar 标题栏
     **************************************************************************/
    private void initToolBar(String title) {
        mToolBar.setTitle(title);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon simply closes the screen.
                finish();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // An expanded app bar shows an empty toolbar title; collapsed and every state in
                // between show mResourceTitle itself rather than the title argument passed to
                // initToolBar.
                if (state == State.EXPANDED) {
                    //展开状态
                    mToolBar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mToolBar.setTitle(ResourceDetailActivity.this.mResourceTitle);

                } else {
                    //中间状态
                    mToolBar.setTitle(ResourceDetailActivity.this.mResourceTitle);
                }
            }
        });
    }

    /*****************************************************************************
     * 控件点击事件
     **************************************************************************/
    @OnClick({R.id.iv_detail_bottom_comment,
            R.id.iv_detail_bottom_share,
            R.id.iv_detail_bottom_collect,
            R.id.img_bak,
            R.id.iv_detail_bottom_download,
            R.id.tv_view_resource})
    public void Onclick(View v) {
        // Handles the six views wired to it, telling them apart by id; actions that need resource
        // data do nothing or show a toast until mResourceBean has loaded.
        switch (v.getId()) {
            case R.id.iv_detail_bottom_comment:
                if (mResourceBean != null) {
                    // Passes the resource's current score along; onEventMainThread(CommentEvent)
                    // may later replace that score.
                    CommentActivity.startActivity(this, mResourceId, mResourceBean.getScore(), CommentType.COMMENT_RESOURCE.getName());
                }
                break;
            case R.id.iv_detail_bottom_share:
                // Sharing needs at least the id; url, title and cover fall back to empty text
                // below, and a missing summary falls back to the title.
                if (mResourceBean == null || mResourceBean.getId() == null) {
                    ToastUtil.show(mContext, "参数错误");
                    return;
                }
                String id = mResourceBean.getId();
                String url = mResourceBean.getUrl() == null ? "" : mResourceBean.getUrl();
                String title = mResourceBean.getTitle() == null ? "" : mResourceBean.getTitle();
                String text = mResourceBean.getSummery() == null ? title : mResourceBean.getSummery();
                String coverPath = mResourceBean.getCover_path() == null ? "" : mResourceBean.getCover_path();

                ShareDataBean mshareData = new ShareDataBean();
                // The share popup receives the current access token together with the share and
                // share-log endpoints from AppConfig.
                mshareData.setToken(mApp.getAccessTokenBean().getAccess_token());
                mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
                mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
                mshareData.setId(id);
                mshareData.setType(CommentType.COMMENT_RESOURCE.getName());
                mshareData.setShare_title_url(url);
                mshareData.setShare_url(url);
                mshareData.setShare_title(title);
                mshareData.setShare_text(text);
                // No local image is given, so the popup gets the cover only as a remote URL.
                mshareData.setShare_img_path("");
                mshareData.setShare_img_url(coverPath);
                mSharePopupWindow = new SharePopupWindow(this, mshareData, "0", null);

                // Shown at the bottom centre of the coordinator layout with no offset.
                mSharePopupWindow.showAtLocation(mCoordinatorLayout,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.iv_detail_bottom_collect:
                if (mResourceBean != null) {
                    // is_fav 0 adds the favourite and 1 removes it; any other value does nothing.
                    // The success callbacks flip the flag, so the next tap does the opposite.
                    if (mResourceBean.getIs_fav() == 0) {
                        mPresenter.addCollection(mApp.getAccessTokenBean().getAccess_token(), mResourceId);
                    } else if (mResourceBean.getIs_fav() == 1) {
                        mPresenter.delCollection(mApp.getAccessTokenBean().getAccess_token(), mResourceId);
                    }
                }
                break;
            case R.id.img_bak:
                finish();
                break;
            case R.id.iv_detail_bottom_download:

                // mTvLoad's text is the only record of whether this resource is on disk;
                // showResource and the download listener set it to has_download.
                if (mTvLoad.getText().toString().equals(getResources().getString(R.string.has_download))) {
                    if (mResourceBean != null && mResourceBean.getFile_type() != null){
                        // Builds the local name that is opened: the id in parentheses followed by
                        // the last segment of file_path. For id 42 and path a/b/notes.doc this
                        // gives /(42)notes.doc under FileHelper.dowloadFilePath.
                        String fileName = "/(" + mResourceBean.getId() +")" + mResourceBean.getFile_path().split("/")[mResourceBean.getFile_path().split("/").length - 1];
                        Uri uri = Uri.fromFile(new File(FileHelper.dowloadFilePath + fileName));
                        int fileType = 1;
                        try {
                            // An unknown file type, or any exception from the lookup, falls back
                            // to type 1.
                            fileType = FileTypeConfig.FILE_TYPE_MAP.get(mResourceBean.getFile_type());
                        } catch (Exception ex) {
                            fileType = 1;
                        }
                        Intent intent = null;
                        // Each type maps to one MIME type for an ACTION_VIEW intent, so another
                        // app opens the file: 1 Word, 2 Excel, 3 PowerPoint, 4 PDF, 5 video, 6
                        // gzip, 7 image. Types outside 1 to 7 start nothing.
                        switch(fileType) {
                            case 1:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(uri, "application/msword");
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                startActivity(intent);
                                break;
                            case 4:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(uri, "application/pdf");
                                startActivity(intent);
                                break;
                            case 5:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // Unlike the other cases, video uses FLAG_ACTIVITY_CLEAR_TOP
                                // instead of FLAG_ACTIVITY_NEW_TASK and adds the oneshot and
                                // configchange extras, both set to 0.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("oneshot", 0);
                                intent.putExtra("configchange", 0);
                                intent.setDataAndType(uri, "video/*");
                                startActivity(intent);
                                break;
                            case 6:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                intent.setDataAndType(uri, "application/x-gzip");
                                startActivity(intent);
                                break;
                            case 7:
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(uri, "image/*");
                                startActivity(intent);
                                break;
                        }
                    }
                } else {
                    // Starting a download needs a loaded resource with an id; otherwise the
                    // invalid-address toast below is shown.
                    if (mResourceBean != null && mResourceBean.getId() != null) {
                        // A download_able of 0 blocks downloading before any network or manager
                        // work is done.
                        if (mResourceBean.getDownload_able() == 0) {
                            ToastUtil.show(mContext, "抱歉，该资源不支持下载");
                            return;
                        }

                        // The shared download manager is created on first use, with breakpoint
                        // support on and switched to the current user id, and is then reused from
                        // mApp.
                        if (mApp.getmDownLoadManager() == null) {
                            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
                            mApp.getmDownLoadManager().setSupportBreakpoint(true);
                            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());
                        }

                        // getNetype -1 stops with a network toast, 2 asks for confirmation first
                        // (the dialog speaks of a non-WiFi network), and any other value downloads
                        // at once.
                        if (AppTools.getNetype(mContext) == -1) {
                            ToastUtil.show(mContext, "请检查网络环境是否正常");
                            return;
                        }
                        if (AppTools.getNetype(mContext) == 2) {
                            new AlertDialog(mContext).builder()
                                    .setTitle("正在使用非WiFi网络，继续下载吗？")
                                    .setCancelable(false)
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Switching the text to downloading also means the
                                            // has_download test above stays false until the
                                            // listener reports success.
                                            mTvLoad.setText(R.string.downloading);
                                            mApp.getmDownLoadManager().addTask(mResourceBean.getId(),
                                                    mResourceBean.getFile_path(),
                                                    mResourceBean.getFile_path().split("/")[mResourceBean.getFile_path().split("/").length - 1],
                                                    mResourceBean.getId(),
                                                    mResourceBean.getFile_type(),
                                                    mResourceBean.getTitle(),
                                                    mResourceBean.getPost_time(),
                                                    mResourceBean.getIs_official(),
                                                    mResourceBean.getUser_name());
                                            mApp.getmDownLoadManager().setAllTaskListener(new DownloadManagerListener());
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        } else {
                            mTvLoad.setText(R.string.downloading);
                            // The id is passed twice, and the file name is the last path segment
                            // of file_path; the remaining arguments carry type, title, post time,
                            // the is_official value and the uploader name.
                            mApp.getmDownLoadManager().addTask(mResourceBean.getId(),
                                    mResourceBean.getFile_path(),
                                    mResourceBean.getFile_path().split("/")[mResourceBean.getFile_path().split("/").length - 1],
                                    mResourceBean.getId(),
                                    mResourceBean.getFile_type(),
                                    mResourceBean.getTitle(),
                                    mResourceBean.getPost_time(),
                                    mResourceBean.getIs_official(),
                                    mResourceBean.getUser_name());
                            // The listener is attached after each new task; its onSuccess picks
                            // out this resource's task by id.
                            mApp.getmDownLoadManager().setAllTaskListener(new DownloadManagerListener());
                        }
                    } else {
                        Toast.makeText(this, "下载地址不合法", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_view_resource:
                // Preview goes through openResource, which chooses a viewer from the file type.
                if (mResourceBean != null) {
                    openResource(mResourceBean);
                } else {
                    ToastUtil.show(mContext, "参数错误，无法预览资源");
                }
                break;
        }
    }


    /**
     * 下载控制
     */
    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {

        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            // The manager may report tasks for other resources, so only a finished task whose id
            // equals this resource's id changes the button.
            if (sqlDownLoadInfo.getId().equals(mResourceBean.getId())) {
                Drawable img = getResources().getDrawable(R.mipmap.icon_already_load);
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set to
                // its minimum size first; a drawable with empty bounds would draw nothing.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                mTvLoad.setCompoundDrawables(null, img, null, null);
                mTvLoad.setText(R.string.has_download);
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            // Any failed task shows a generic source error; the button text is left at
            // downloading.
            ToastUtil.show(mContext, R.string.source_err);
        }
    }

    /*****************************************************************************
     * init data 初始化数据
     **************************************************************************/
    @Override
    protected void initData() {
        // Reads the launch extras; without them no request is sent, but the adapter is still
        // created.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mResourceId = bundle.getString(ResourceDetailActivity.RES_ID);
            mResourceTitle = bundle.getString(ResourceDetailActivity.RES_TITLE);
            // The title is read without a null check, so every launch must pass one; titles over
            // 12 characters go through AppTools.subTextString with 22 before they reach the
            // toolbar.
            if (mResourceTitle.length() > 12) {
                initToolBar(AppTools.subTextString(mResourceTitle, 22));
            } else {
                initToolBar(mResourceTitle);
            }
            // Requests go out only with a non-empty id and an access token; otherwise the screen
            // stays empty.
            if (mResourceId != null && mResourceId.length() > 0) {
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    // The detail is requested twice, once with a null page argument and once with
                    // AppTools.getRefPage() as text, and then page mCurrPage (1) of the comments
                    // is requested.
                    mPresenter.getResourceDetail(mApp.getAccessTokenBean().getAccess_token(),
                            mResourceId, null);

                    mPresenter.getResourceDetail(mApp.getAccessTokenBean().getAccess_token(),
                            mResourceId, AppTools.getRefPage() + "");

                    getCommentList(mCurrPage);
                }
            }
        }

        // mAdapter and mDataList are created here, after the requests are sent; the comment
        // success callback uses both.
        initAdapter();
    }

    private void getCommentList(int page) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            // Asks for 10 comments per page; onBGARefreshLayoutBeginLoadingMore assumes the same
            // size, so changing one means changing the other.
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10",
                    page + "", CommentType.COMMENT_RESOURCE.getName(), mResourceId);

        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mAdapter.openLoadAnimation(3);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourceDetailPresenter onCreatePresenter() {
        // The presenter gets this activity as its view and reports back through the contract
        // callbacks.
        return new ResourceDetailPresenter(this);
    }

    /*****************************************************************************
     * @param fromActivity
     * @param res_id
     * @param res_title    静态启动函数
     **************************************************************************/
    public static void startActivity(Activity fromActivity, String res_id, String res_title) {
        // Other screens open this one through here, so the extras carry exactly the keys initData
        // expects.
        Intent intent = new Intent(fromActivity, ResourceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RES_ID, res_id);
        bundle.putString(RES_TITLE, res_title);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Fills the header from mResourceBean; onGetResouceSucceed calls it after each detail response
     * that has data.
     */
    public void showResource() {
        if (mResourceBean != null) {
            mTvTitle.setText(mResourceBean.getTitle());
            mTvDown.setText(mResourceBean.getDownload_count() + "");
            mTvView.setText(mResourceBean.getView_count() + "");
            mTvType.setText(String.format(getString(R.string.resource_file_type), mResourceBean.getFile_type()));
            // file_size is text, parsed with Long.valueOf before AppTools.getDataSize formats it.
            mTvSize.setText(String.format(getString(R.string.resource_file_size),
                    (AppTools.getDataSize(Long.valueOf(mResourceBean.getFile_size())))));
            mTvTime.setText(String.format(getString(R.string.resource_upload_time),
                    (AppTools.getTimeOfDate(mResourceBean.getPost_time(), "年月日"))));
            mTvUser.setText(String.format(getString(R.string.resource_upload), mResourceBean.getUser_name()));
            // A file already on disk starts with the downloaded icon and text, which also switches
            // the download button to opening the file.
            if (AppTools.cheakFileDownload(mResourceBean)) {
                Drawable img = getResources().getDrawable(R.mipmap.icon_already_load);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                mTvLoad.setCompoundDrawables(null, img, null, null);
                mTvLoad.setText(R.string.has_download);
            }
            AppTools.loadImg(this, mResourceBean.getCover_path(), mResourceCover, R.mipmap.res_icon_unknown);


            if (mResourceBean.getSummery() != null) {
                // A summary that is blank after trimming hides the plain text view.
                if (mResourceBean.getSummery().toString().trim().length() < 1) {
                    mTvDetail.setVisibility(View.GONE);
                }
                mTvDetail.setText(mResourceBean.getSummery().toString());
                // Summaries longer than three lines move to the ExpandTextView, which takes the
                // place of the plain text view.
                if (mTvDetail.getLineCount() > 3) {

                    mExpandTextView.setContent(mResourceBean.getSummery().toString());
                    mTvDetail.setVisibility(View.GONE);
                    mExpandTextView.setVisibility(View.VISIBLE);
                }
            }


            // avg_score is halved before ScoreConfig.getStar, so a score of 8 passes 4.0 to it.
            mRatingBar.setStar(ScoreConfig.getStar((float) (mResourceBean.getAvg_score() / 2.0)));
            mImgCollection.setSelected(false);
            // Selection follows is_fav: only the value 1 marks the view selected.
            if (mResourceBean.getIs_fav() == 1) {
                mImgCollection.setSelected(true);
            } else {
                mImgCollection.setSelected(false);
            }
        }
    }


    /************************************************************
     *
     * *********************网络数据请求
     **********************************************************/
    @Override
    public void onGetResouceSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null) {
            if (data.getData() != null) {
                // The payload is cast to ResourceBean; a response without data leaves the screen
                // as it was.
                mResourceBean = (ResourceBean) data.getData();
                showResource();
            }
        }
    }

    @Override
    public void onGetResouceCommentSucceed(BaseBean<Object> data) {
        checkResultData(data);
        mTotal = data.getTotal();
        // Page 1 clears the old list first, so a reload replaces comments instead of appending
        // them.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null) {
            if (data.getData() != null) {
                mTotal = data.getTotal();
                mDataList.addAll((ArrayList<CommentBean>) data.getData());
                // An empty first page switches to the empty view with the no-comment text and no
                // icon.
                if (mDataList.size() < 1 && mCurrPage == 1) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    TextView tvEmpty = (TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty);
                    tvEmpty.setText(R.string.no_comment);
                    tvEmpty.setCompoundDrawables(null, null, null, null);
                } else if (mCurrPage == 1) {
                    // Comments that arrive after an empty or failed first page are shown.
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
        }
        // The adapter is refreshed and both refresh indicators are stopped on every response, even
        // one without data.
        mAdapter.notifyDataSetChanged();

        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onCollectionResouceSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Keeps the local flag and the selected state in step with the server, so the next tap on
        // the collect icon removes the favourite.
        mResourceBean.setIs_fav(1);
        mImgCollection.setSelected(true);
        ToastUtil.show(mContext, "收藏成功");
    }

    @Override
    public void onDelCollectionResouceSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Resets the flag to 0, so the next tap on the collect icon adds the favourite again.
        mResourceBean.setIs_fav(0);
        mImgCollection.setSelected(false);
        ToastUtil.show(mContext, "取消收藏");
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Every failure shows the interface message for the failed function; collection failures
        // add a second, specific toast.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        if (functionName.equals("addCollection")) {
            ToastUtil.show(mContext, "收藏失败");
        }
        if (functionName.equals("delCollection")) {
            ToastUtil.show(mContext, "取消收藏失败");
        }

        // A failed first page of comments replaces the list with a full error view. A failed later
        // page only shows a toast, keeps what is already listed and steps the page back, so the
        // next load-more asks for it again.
        if (functionName.equals("getCommentList")) {
            // Network availability decides between the server-error view and the network-error
            // view.
            if (AppTools.isNetworkAvailable(this)) {
                if (mCurrPage == 1) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    TextView tvContent = (TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content);
                    tvContent.setCompoundDrawables(null, null, null, null);
                    // Tapping the error view asks for the current page again.
                    mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCommentList(mCurrPage);
                        }
                    });
                } else {
                    ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
                }
            } else {
                if (mCurrPage == 1) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                    TextView tvContent = (TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error);
                    tvContent.setCompoundDrawables(null, null, null, null);
                } else {
                    ToastUtil.show(mContext, R.string.net_error_please_check);
                }
            }
            if (mCurrPage > 1) {
                mCurrPage--;
                mRefreshLayout.endLoadingMore();
            }
        }
    }

    @Override
    public void onFinish() {
        // Dismisses the loading dialog, which onStarted shows only for the detail request.
        mLoadingDialog.dismiss();
    }

    @Override
    public void onStarted(String functionName) {
        if (functionName.equals("getResourceDetail")) {
            mLoadingDialog.show();
        }
    }

    /***
     * 打开资源
     *
     * @param resourceBean 资源对象
     */
    public void openResource(final ResourceBean resourceBean) {
        // Nothing happens without a resource and a file type.
        if (resourceBean != null && resourceBean.getFile_type() != null) {
            int fileType = 1;
            try {
                fileType = FileTypeConfig.FILE_TYPE_MAP.get(resourceBean.getFile_type());
            } catch (Exception ex) {
                fileType = 1;
            }

            // Every preview type needs the network, so the check comes before the type switch,
            // even for the zip case that only shows a toast.
            if (!AppTools.isNetworkAvailable(this.mContext)) {
                ToastUtil.show(mContext, "请检查网络环境是否正常");
                return;
            }

            switch (fileType) {
                // Word, Excel, PowerPoint and PDF resources are all viewed through their pdf_path
                // copy.
                case 1: // word
                case 2: // excel
                case 3: // ppt
                case 4: // pdf
                    String pdf_file = resourceBean.getPdf_path();
                    // file_size is text parsed with Integer.valueOf; a size of 0 or below counts
                    // as a broken source.
                    if (Integer.valueOf(resourceBean.getFile_size()) > 0) {
                        openPdf(pdf_file);
                    } else {
                        ToastUtil.show(mContext, R.string.source_err);
                    }
                    break;
                case 5: // video
                    try {
                        // getNetype 2 asks before playing; PlayerActivity gets the title,
                        // mTvViewResource as anchor view, and file_path for all three address
                        // arguments.
                        if (AppTools.getNetype(mContext) == 2) {
                            new AlertDialog(mContext).builder()
                                    .setTitle("正在使用非WiFi网络，继续播放吗？")
                                    .setCancelable(false)
                                    .setPositiveButton("播放", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PlayerActivity.startActivity(ResourceDetailActivity.this,
                                                    resourceBean.getTitle(), mTvViewResource,
                                                    resourceBean.getFile_path(),
                                                    resourceBean.getFile_path(),
                                                    resourceBean.getFile_path());
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        } else {
                            PlayerActivity.startActivity(this,
                                    resourceBean.getTitle(), mTvViewResource,
                                    resourceBean.getFile_path(),
                                    resourceBean.getFile_path(),
                                    resourceBean.getFile_path());
                        }
                    } catch (Exception ex) {
                        // Any exception while starting playback shows the generic source error.
                        ToastUtil.show(mContext, R.string.source_err);
                    }

                    break;
                case 6: // zip
                    // Archives cannot be previewed; the toast points the user to downloading
                    // instead.
                    ToastUtil.show(mContext, "此类型不支持预览，请下载");
                    break;
                case 7: // image
                    // The image viewer gets a one-item list and starts at index 0.
                    ArrayList<String> photoPath = new ArrayList<>();
                    photoPath.add(resourceBean.getFile_path());
                    DoDoPhotoViewActivity.startActivity(this, photoPath, 0);
                    break;
            }
        }
    }


    /***
     * PDF 文件打开
     *
     * @param pdf_path 用于检测该文件是否存在
     */
    private void openPdf(String pdf_path) {
        if (pdf_path != null && !pdf_path.equals("")) {
            // The cache name is the MD5 of the URL plus .pdf, so the same URL always maps to the
            // same file and a later open skips the download.
            mPdfFileKey = FilePathConfig.CACHE_PDF_PATH + AppTools.md5(pdf_path) + ".pdf";
            // When the file is missing it is fetched to mPdfFileKey and opened later by the
            // DownLoadFileEvent handler; mPdfFileKey is set first so that handler can match the
            // event.
            if (!AppTools.fileIsExists(mPdfFileKey)) {
                try {
                    AppTools.DownloadFile(this, pdf_path, mPdfFileKey);
                } catch (Exception ex) {
                    ToastUtil.show(mContext, R.string.source_err);
                }
            } else {
                // The resource title is preferred over the file path as the viewer title.
                String title = mPdfFileKey;
                if (mResourceBean != null && mResourceBean.getTitle() != null) {
                    title = mResourceBean.getTitle();
                }
                try {
                    MuPDFActivity.startActivity(this, mPdfFileKey, title);
                } catch (Exception ex) {
                    ToastUtil.show(mContext, R.string.source_err);
                }

            }
        } else {
            ToastUtil.show(mContext, R.string.source_err);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /***
     * 下载文件事件通知
     *
     * @param info
     */
    @Subscribe
    public void onEventMainThread(DownLoadFileEvent info) {
        // Only the event for the current cache file is handled; other downloads, and any event
        // while the key is empty, are ignored.
        if (mPdfFileKey != null && info.getFile_path() != null
                && info.getFile_path().equals(mPdfFileKey) && !mPdfFileKey.equals("")) {
            // Only .pdf paths open in MuPDFActivity; openPdf always builds such a path.
            if (mPdfFileKey.toLowerCase().endsWith(".pdf")) {
                String title = mPdfFileKey;
                try {
                    if (mResourceBean != null && mResourceBean.getTitle() != null) {
                        title = mResourceBean.getTitle();
                    }
                } catch (Exception ex) {
                    ToastUtil.show(mContext, R.string.source_err);
                    return;
                }
                try {
                    MuPDFActivity.startActivity(this, mPdfFileKey, title);
                } catch (Exception ex) {

                }
            } else {
                ToastUtil.show(mContext, "不支持的文件类型");
            }
        }
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // A new resource comment resets to page 1 and reloads. Because mCurrPage is 1, the success
        // callback clears the old list first. A score of 0 (an earlier score was shown read-only) or
        // below leaves the stored score as it is.
        if (event.getType().equals(CommentType.COMMENT_RESOURCE.getName())) {
            mCurrPage = 1;
            getCommentList(AppTools.getRefPage());
            if (event.getScore() > 0) {
                mResourceBean.setScore(event.getScore());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /****************************************************
     *
     * 刷新框架事件
     * ****************************************************/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loads more while the total exceeds the comments already asked for. With 25 comments: on
        // page 1, 25 > 10, so page 2 is requested; then 25 > 20 gives page 3; then 25 > 30 fails
        // and loading stops.
        if (mTotal > (mCurrPage) * 10) {
            mCurrPage++;
            getCommentList(mCurrPage);
            return true;
        } else {
            // Stops the indicator at once and returns false, since there is nothing left to load.
            refreshLayout.endLoadingMore();
            return false;
        }
    }
}
