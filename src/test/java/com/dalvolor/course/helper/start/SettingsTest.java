package com.dalvolor.course.helper.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.course.helper.App;
import com.dalvolor.course.helper.R;
import com.dalvolor.course.helper.ui.activity.AboutUsActivity;
import com.dalvolor.course.helper.ui.activity.ChooseSmesterActivity;
import com.dalvolor.course.helper.ui.activity.FeedbackActivity;
import com.dalvolor.course.helper.ui.activity.HttpActivity;
import com.dalvolor.course.helper.ui.activity.MainActivity;
import com.dalvolor.course.helper.ui.activity.SettingActivity;
import com.dalvolor.course.helper.view.CustomTextView;
import com.dalvolor.login.DoDoLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 51, 52 and 53 and the course link: settings, feedback, about and share, HttpActivity. */
public class SettingsTest extends StartSupport {

    /** Job 51: clearing the cache asks first and then shows it cleared. */
    @Test
    public void clearCacheAfterConfirming() {
        signInWithDemoSelection();
        Activity settings = start(SettingActivity.class, null);
        click(settings.findViewById(R.id.rl_clear_memory));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(findText(confirm.getWindow().getDecorView(), "确认"));
        assertEquals("已清理", ((TextView) settings.findViewById(R.id.tv_memory_size)).getText().toString());
    }

    /** Job 51: a newer version found by the check at start is shown in settings; tapping it checks again and offers it. */
    @Test
    public void newerVersionIsOffered() {
        PackageInfo installed = shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName());
        installed.versionCode = 21;
        signInWithDemoSelection();
        start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return context().getSharedPreferences("Updater", Context.MODE_PRIVATE).getBoolean("hasNewVersion", false);
            }
        });
        Activity settings = start(SettingActivity.class, null);
        assertTrue(((TextView) settings.findViewById(R.id.tv_version_info)).getText().toString().contains("有更新 1.0.0"));
        click(settings.findViewById(R.id.ll_version));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
    }

    /** Job 51: with the installed version the newest, settings say so and the version row starts no check. */
    @Test
    public void upToDateVersionRowDoesNothing() {
        signInWithDemoSelection();
        start(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return context().getSharedPreferences("Updater", Context.MODE_PRIVATE).contains("lastestVersionName");
            }
        });
        Activity settings = start(SettingActivity.class, null);
        assertEquals("已是最新版本1.0.0", ((TextView) settings.findViewById(R.id.tv_version_info)).getText().toString());
        click(settings.findViewById(R.id.ll_version));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Job 51: logging out empties the token and opens sign-in; another teacher signing in is sent to set up. */
    @Test
    public void logOutAndSignInAsAnotherTeacher() {
        signInWithDemoSelection();
        Activity settings = start(SettingActivity.class, null);
        click(settings.findViewById(R.id.tv_logout));
        assertNull(App.getInstance().getAccessTokenBean().getAccess_token());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(DoDoLoginActivity.class.getName(), login.getComponent().getClassName());
        String teacher2 = post("DDApi/auth/mobileapplogin", "username", "teacher2", "password", "123456",
                "user_type", "teacher");
        shadowOf(settings).receiveResult(login, DoDoLoginActivity.REQUEST_CODE,
                new Intent().putExtra(DoDoLoginActivity.LOGIN_RESULT, teacher2));
        assertEquals("2", App.getInstance().getAccessTokenBean().getUser_id());
        assertEquals(ChooseSmesterActivity.class.getName(), nextStarted(settings));
        assertTrue(settings.isFinishing());
    }

    /** Job 52: a suggestion is sent, the server accepts it and the screen closes; a blank one is not sent. */
    @Test
    public void feedbackIsSentAndBlankIsRefused() {
        signInWithDemoSelection();
        Activity feedback = start(FeedbackActivity.class, null);
        TextView text = (TextView) feedback.findViewById(R.id.et_text);
        TextView send = ((CustomTextView) feedback.findViewById(R.id.title_bar)).getRightTv();
        text.setText("   ");
        click(send);
        assertEquals("请留下你的宝贵建议吧", lastToast());
        text.setText("希望能导出课表");
        click(send);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
    }

    /** Job 52: with the server down the suggestion stays on screen with an error message. */
    @Test
    public void feedbackFailureKeepsTheText() {
        signInWithDemoSelection();
        Activity feedback = start(FeedbackActivity.class, null);
        server.stop();
        TextView text = (TextView) feedback.findViewById(R.id.et_text);
        text.setText("希望能导出课表");
        click(((CustomTextView) feedback.findViewById(R.id.title_bar)).getRightTv());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastToast() != null;
            }
        });
        assertFalse(feedback.isFinishing());
        assertEquals("希望能导出课表", text.getText().toString());
    }

    /** Job 53: about shows the version, and sharing the app to the platform is accepted by the server. */
    @Test
    public void aboutShowsVersionAndSharesTheApp() {
        signInWithDemoSelection();
        Activity about = start(AboutUsActivity.class, null);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about.findViewById(R.id.lyt_share));
        PopupWindow share = latestPopup();
        assertTrue(share.isShowing());
        click(findText(share.getContentView(), "分享到平台"));
        waitForToast("分享成功");
    }

    /** The course link coursehelper://open/course/... opens HttpActivity, which shows what follows "course/". */
    @Test
    public void courseLinkShowsWhatFollowsCourse() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("coursehelper://open/course/506?from=share"));
        assertEquals(HttpActivity.class.getName(),
                context().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity http = start(HttpActivity.class, link);
        assertEquals("506?from=share", ((TextView) http.findViewById(R.id.tv_msg)).getText().toString());
    }
}
