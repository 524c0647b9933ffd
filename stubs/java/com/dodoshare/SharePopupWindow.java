// Stand-in for the maker's share library: a bottom sheet that shares to the platform or to another app.
package com.dodoshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * "Platform" posts access_token, id, des (the share text) and type to dodo_post_share_url. "Other apps"
 * opens the system share chooser and logs access_token, id, pid ("system"), type and des to
 * dodo_share_log_url. Both posts run on OkHttp's threads; the outcome is shown as a Toast.
 */
public class SharePopupWindow extends PopupWindow {
    private final Activity mActivity;
    private final ShareDataBean mData;

    public SharePopupWindow(Activity activity, ShareDataBean data, String mode, OnDismissListener onDismissListener) {
        super(activity);
        mActivity = activity;
        mData = data;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addButton(layout, "分享到平台", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(mData.getDodo_post_share_url(), form().build());
                dismiss();
            }
        });
        addButton(layout, "分享到其他应用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToOtherApp();
                dismiss();
            }
        });
        addButton(layout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(onDismissListener);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void shareToOtherApp() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, nonNull(mData.getShare_title()));
        send.putExtra(Intent.EXTRA_TEXT, nonNull(mData.getShare_title()) + "\n" + nonNull(mData.getShare_text())
                + "\n" + nonNull(mData.getShare_url()));
        mActivity.startActivity(Intent.createChooser(send, "分享到"));
        post(mData.getDodo_share_log_url(), form().add("pid", "system").build());
    }

    private FormBody.Builder form() {
        return new FormBody.Builder()
                .add("access_token", nonNull(mData.getToken()))
                .add("id", nonNull(mData.getId()))
                .add("des", nonNull(mData.getShare_text()))
                .add("type", nonNull(mData.getType()));
    }

    private void post(String url, FormBody body) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("分享失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = "分享失败";
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    message = json.optBoolean("status") ? "分享成功" : json.optString("msg", message);
                } catch (Exception e) {
                    // not JSON: keep the failure message
                }
                toast(message);
            }
        });
    }

    private void toast(final String message) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
