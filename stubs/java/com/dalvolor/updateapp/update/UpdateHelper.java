// Stand-in for the maker's app-update library: asks the check URL for a newer version and downloads a package.
package com.dalvolor.updateapp.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvolor.updateapp.update.pojo.UpdateInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * check() GETs the check URL. It expects a JSON object, bare or under "data", with "version_code" (int),
 * "version_name" and "apk_url". Only a version_code above the installed one counts as a new version; any
 * other answer or a failure means "no new version". The result goes to SharedPreferences "Updater"
 * ("lastestVersionName", "hasNewVersion").
 */
public class UpdateHelper {
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mCheckUrl;
    private boolean mHintNewVersion;
    private boolean mAutoInstall;

    /** The app passes none (null) to check(). */
    public interface OnUpdateListener {
    }

    public static class Builder {
        private final UpdateHelper mHelper;

        public Builder(Context context) {
            mHelper = new UpdateHelper(context);
        }

        public Builder isHintNewVersion(boolean hintNewVersion) {
            mHelper.mHintNewVersion = hintNewVersion;
            return this;
        }

        public Builder checkUrl(String checkUrl) {
            mHelper.mCheckUrl = checkUrl;
            return this;
        }

        public Builder isAutoInstall(boolean autoInstall) {
            mHelper.mAutoInstall = autoInstall;
            return this;
        }

        public UpdateHelper build() {
            return mHelper;
        }
    }

    private UpdateHelper(Context context) {
        mContext = context;
    }

    public void check(OnUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionName = "";
                int versionCode = 0;
                try {
                    PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    versionName = info.versionName == null ? "" : info.versionName;
                    versionCode = info.versionCode;
                } catch (Exception e) {
                    // unknown installed version: any answered version counts as newer
                }
                JSONObject answer = null;
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    get(mCheckUrl, body);
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    answer = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
                } catch (Exception e) {
                    // no answer: no new version
                }
                final boolean hasNew = answer != null && answer.optInt("version_code", 0) > versionCode
                        && answer.optString("apk_url").length() > 0;
                final String latestName = hasNew ? answer.optString("version_name", "") : versionName;
                final UpdateInfo update = new UpdateInfo();
                update.setApkUrl(hasNew ? answer.optString("apk_url") : null);
                mContext.getSharedPreferences("Updater", Context.MODE_PRIVATE).edit()
                        .putString("lastestVersionName", latestName).putBoolean("hasNewVersion", hasNew).apply();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(hasNew, latestName, update);
                    }
                });
            }
        }).start();
    }

    private void report(boolean hasNew, String latestName, final UpdateInfo update) {
        if (!hasNew) {
            if (mHintNewVersion) {
                Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mContext).setTitle("发现新版本 " + latestName)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadRecommendApp(update);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** Downloads the package off the main thread; with isAutoInstall the installer is opened afterwards. */
    public void downloadRecommendApp(final UpdateInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = info.getApkUrl();
                    String name = Uri.parse(url).getLastPathSegment();
                    File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File apk = new File(dir == null ? mContext.getCacheDir() : dir,
                            name == null || name.isEmpty() ? "update.apk" : name);
                    apk.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        get(url, out);
                    } finally {
                        out.close();
                    }
                    finished(apk);
                } catch (Exception e) {
                    finished(null);
                }
            }
        }).start();
    }

    private void finished(final File apk) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (apk == null) {
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                if (mAutoInstall) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mContext.startActivity(install);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "无法打开安装程序", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private static void get(String url, OutputStream out) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
