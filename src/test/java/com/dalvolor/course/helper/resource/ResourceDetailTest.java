/*
 * Tests of a resource's detail screen: its facts and comments, comment paging, the empty and
 * network-error views, collecting, previews by file type, downloading and sharing. Most tests sign
 * in and open the screen through openDetail, which waits for the title and lets the first requests
 * land. They then tap the bottom bar and answer the app's dialogs with clickInDialog. Results are
 * checked through toasts, the intents caught by waitForStarted, files on disk, and the server's
 * own answers from resource, ids and bytes.
 */
package com.dalvolor.course.helper.resource;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.artifex.mupdf.MuPDFActivity;
import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.ResourceDetailActivity;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.multistateview.MultiStateView;
import com.shuyu.gsyvideoplayer.player.PlayerActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResourceDetailTest extends ResourceScreens {

    /** Job 12: the detail shows the resource's facts and its comments. */
    @Test
    public void detailShowsFactsAndComments() {
        signInWithDemoSelection();
        ResourceDetailActivity a = openDetail("1", "1.1 正数和负数 课件");
        waitForText(a, R.id.tv_user, "官方");
        // The type label holds more than the extension, so only "pdf" inside it is checked.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_type).contains("pdf"));
        RecyclerView comments = waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 3);
        // The download count must be digits only.
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_down).matches("\\d+"));
        assertEquals(3, comments.getAdapter().getItemCount());
    }

    /** Job 12: more than a page of comments brings the rest on load-more, also when the first try failed. */
    @Test
    public void nextPageOfCommentsLoadsAfterAFailedTry() {
        signInWithDemoSelection();
        // Nine comments are posted straight to the server on resource 1 with the signed-in user's
        // token. With its three, that makes 12: ten on the first page, two with load-more.
        for (int i = 1; i <= 9; i++) {
            post("v1/jc/public/addComment", "access_token", App.getInstance().getAccessTokenBean().getAccess_token(),
                    "comment_id", "", "content", "评论" + i, "type", "resource", "type_id", "1");
        }
        // The detail opens after the posts, so its first load already sees all twelve.
        ResourceDetailActivity a = openDetail("1", "1.1 正数和负数 课件");
        waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 10);
        BGARefreshLayout refresh = (BGARefreshLayout) a.findViewById(R.id.refresh_layout);
        loadNextPageAfterAFailure(refresh, (RecyclerView) a.findViewById(R.id.rv_list), 12);
    }

    /** Job 12: a resource without comments says so; a comment written from its detail then shows in the list. */
    @Test
    public void firstCommentReplacesTheEmptyView() {
        signInWithDemoSelection();
        // Resource 2 has no comments, so the state view shows EMPTY until one is written.
        ResourceDetailActivity a = openDetail("2", "1.1 正数和负数 教案");
        final MultiStateView state = (MultiStateView) a.findViewById(R.id.multiStateView);
        assertEquals(MultiStateView.ViewState.EMPTY, shownState(state));
        click(a.findViewById(R.id.iv_detail_bottom_comment));
        final Activity c = followStarted(a);
        ((EditText) c.findViewById(R.id.et_desc)).setText("很实用。");
        ((CustomTextView) c.findViewById(R.id.title_bar)).getRightTv().performClick();
        // Publishing finishes the comment screen. The detail then lists one row and switches to
        // CONTENT.
        waitFor(c::isFinishing);
        waitForRows(a.getWindow().getDecorView(), R.id.rv_list, 1);
        waitFor(() -> shownState(state) == MultiStateView.ViewState.CONTENT);
    }

    /** Job 12: without a network the comments show the network error view. */
    @Test
    public void offlineCommentsShowTheNetworkErrorView() {
        signInWithDemoSelection();
        // With no active network the app takes itself to be offline. The server is also made
        // unavailable, so any request that still goes out fails.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.setUnavailable(true);
        // The screen is started directly with the same extras openDetail uses, without its wait
        // for the title.
        Intent intent = new Intent(context(), ResourceDetailActivity.class).putExtra("para_resource_id", "1")
                .putExtra("para_resource_title", "1.1 正数和负数 课件");
        final MultiStateView state = (MultiStateView) start(ResourceDetailActivity.class, intent).findViewById(R.id.multiStateView);
        waitFor(() -> shownState(state) == MultiStateView.ViewState.NETWORK_ERROR);
    }

    /** Job 13: collecting adds the resource to my favourites and marks the button; a second tap removes it. */
    @Test
    public void collectThenUncollect() throws Exception {
        signInWithDemoSelection();
        ResourceDetailActivity a = openDetail("2", "1.1 正数和负数 教案");
        a.findViewById(R.id.iv_detail_bottom_collect).performClick();
        waitForToast("收藏成功");
        assertTrue(a.findViewById(R.id.img_collection).isSelected());
        // myFav lists resource 2 first, ahead of the favourites already held (4 and 1); the second
        // tap leaves only those two.
        assertEquals("2,4,1", ids("v1/jc/resource/myFav?xk=sx&num=10&page=1"));
        a.findViewById(R.id.iv_detail_bottom_collect).performClick();
        waitForToast("取消收藏");
        assertFalse(a.findViewById(R.id.img_collection).isSelected());
        assertEquals("4,1", ids("v1/jc/resource/myFav?xk=sx&num=10&page=1"));
    }

    /** Job 13: with the server gone, collecting tells so and leaves the button unmarked. */
    @Test
    public void collectFailureIsToldAndChangesNothing() {
        signInWithDemoSelection();
        ResourceDetailActivity a = openDetail("2", "1.1 正数和负数 教案");
        // The server stops after the detail has loaded, so only the collect request fails.
        server.stop();
        a.findViewById(R.id.iv_detail_bottom_collect).performClick();
        waitForToast("收藏失败");
        assertFalse(a.findViewById(R.id.img_collection).isSelected());
    }

    /** Job 14: a PDF is fetched once into the cache and opened in the PDF viewer. */
    @Test
    public void previewPdfOpensTheFetchedFileInTheViewer() throws Exception {
        signInWithDemoSelection();
        ResourceDetailActivity a = openDetail("1", "1.1 正数和负数 课件");
        a.findViewById(R.id.tv_view_resource).performClick();
        Intent viewer = waitForStarted(a);
        assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a local file path whose bytes equal those served at the resource's
        // pdf_path.
        File file = new File(viewer.getStringExtra("path"));
        assertArrayEquals(bytes(resource("1").getString("pdf_path")), bytes(file));
        assertEquals("1.1 正数和负数 课件", viewer.getStringExtra("title"));
    }

    /** Job 14: an image opens in the photo viewer, a zip is refused, a video plays after the non-WiFi question. */
    @Test
    public void previewImageZipAndVideo() throws Exception {
        signInWithDemoSelection();
        ResourceDetailActivity image = openDetail("5", "1.2 有理数 数轴图");
        image.findViewById(R.id.tv_view_resource).performClick();
        Intent viewer = waitForStarted(image);
        assertEquals(DoDoPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The photo viewer receives a one-item list holding the resource's file_path.
        assertEquals(Arrays.asList(resource("5").getString("file_path")), viewer.getStringArrayListExtra("urls"));

        ResourceDetailActivity zip = openDetail("6", "1.2 有理数 习题包");
        zip.findViewById(R.id.tv_view_resource).performClick();
        // For the zip, no viewer starts; only the toast is shown.
        assertEquals("此类型不支持预览，请下载", lastToast());

        // The video is found through the server's search, and the first result is used.
        JSONObject video = searchResults("微课视频").getJSONObject(0);
        ResourceDetailActivity player = openDetail(video.getString("id"), video.getString("title"));
        player.findViewById(R.id.tv_view_resource).performClick();
        // No WiFi is set here, so the network question appears, and "播放" lets the player start.
        clickInDialog("播放");
        viewer = waitForStarted(player);
        assertEquals(PlayerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(video.getString("file_path"), viewer.getStringExtra("url"));
        assertTrue(bytes(video.getString("file_path")).length > 0);
    }

    /** Job 15: after the non-WiFi question the file is downloaded with the served bytes; the button then opens it. */
    @Test
    public void downloadSavesTheFileThenOpensIt() throws Exception {
        signInWithDemoSelection();
        // Without useWifi, tapping download first asks the network question, answered with "确认".
        ResourceDetailActivity a = openDetail("6", "1.2 有理数 习题包");
        a.findViewById(R.id.iv_detail_bottom_download).performClick();
        clickInDialog("确认");
        // Right after the answer the label reads "downloading"; it changes to "has_download" once
        // the file is saved.
        assertEquals(a.getString(R.string.downloading), text(a.getWindow().getDecorView(), R.id.tv_load));
        waitForText(a, R.id.tv_load, a.getString(R.string.has_download));
        String url = resource("6").getString("file_path");
        // The saved name is "(" + id + ")" + the last path segment of file_path, in the download
        // folder. Resource 3's file, for example, is expected as "(3)exercise_3.xlsx".
        File file = new File(FileHelper.dowloadFilePath, "(6)" + url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(bytes(url), bytes(file));
        // Pending main-thread work runs before the second tap, which then opens the saved file
        // instead of downloading.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.iv_detail_bottom_download).performClick();
        Intent open = waitForStarted(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
        // The file is opened with ACTION_VIEW, the saved file's Uri and the "application/x-gzip"
        // type.
        assertEquals("application/x-gzip", open.getType());
        // A fresh detail screen still shows "has_download", so the downloaded state outlives the
        // first screen.
        ResourceDetailActivity again = openDetail("6", "1.2 有理数 习题包");
        assertEquals(a.getString(R.string.has_download), text(again.getWindow().getDecorView(), R.id.tv_load));
    }

    /** Job 15: a download that cannot reach the file says so and leaves no file. */
    @Test
    public void failedDownloadIsTold() {
        signInWithDemoSelection();
        // WiFi is set, so no network question comes and the download starts at once.
        useWifi();
        ResourceDetailActivity a = openDetail("3", "1.1 正数和负数 练习");
        // The server stops after the detail has loaded, so only the file fetch fails.
        server.stop();
        a.findViewById(R.id.iv_detail_bottom_download).performClick();
        waitForToast(a.getString(R.string.source_err));
        assertFalse(new File(FileHelper.dowloadFilePath, "(3)exercise_3.xlsx").exists());
    }

    /** Jobs 16 and 54: sharing to the platform, or to another app through the chooser, is accepted by the server. */
    @Test
    public void shareToPlatformAndToOtherApps() {
        signInWithDemoSelection();
        ResourceDetailActivity a = openDetail("1", "1.1 正数和负数 课件");
        a.findViewById(R.id.iv_detail_bottom_share).performClick();
        // Tapping share shows a popup, and "分享到平台" reports the share to the server.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        clickText(popup.getContentView(), "分享到平台");
        waitForToast("分享成功");
        // Pending main-thread work from the first share runs before the popup is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.iv_detail_bottom_share).performClick();
        // The first "分享成功" toast is cleared, so the last wait passes only on a toast from this
        // second share.
        ShadowToast.reset();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享到其他应用");
        Intent chooser = waitForStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT, and the send text carries the
        // resource's title.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("1.1 正数和负数 课件"));
        // Sharing through the chooser is also reported to the server, which answers with success.
        waitForToast("分享成功");
    }

    /** Job 54: when the server cannot be reached the share says it failed. */
    @Test
    public void shareFailureIsTold() {
        signInWithDemoSelection();
        ResourceDetailActivity a = openDetail("1", "1.1 正数和负数 课件");
        // The server stops after the detail has loaded, so the share request fails and "分享失败" is
        // shown.
        server.stop();
        a.findViewById(R.id.iv_detail_bottom_share).performClick();
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享到平台");
        waitForToast("分享失败");
    }

}
