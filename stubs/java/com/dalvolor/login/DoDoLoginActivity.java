// Stand-in for the maker's sign-in library: a user name / password screen that posts the form to the login URL.
package com.dalvolor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * On success it finishes with result code REQUEST_CODE and the server's token JSON, unchanged, in
 * extra LOGIN_RESULT. An answer without access_token shows its msg and the screen stays.
 */
public class DoDoLoginActivity extends Activity {
    public static final int REQUEST_CODE = 1101;
    public static final String LOGIN_RESULT = "login_result";

    private EditText mEtUser;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTvMessage;

    public static void startActivityForResult(Activity activity, String appId, String appKey, String appSecret,
                                              String loginUrl, String userType, int requestCode) {
        Intent intent = new Intent(activity, DoDoLoginActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("client_key", appKey);
        intent.putExtra("client_secret", appSecret);
        intent.putExtra("login_url", loginUrl);
        intent.putExtra("user_type", userType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        mEtUser = new EditText(this);
        mEtUser.setHint("用户名");
        mEtUser.setSingleLine();
        mEtPassword = new EditText(this);
        mEtPassword.setHint("密码");
        mEtPassword.setSingleLine();
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mBtnLogin = new Button(this);
        mBtnLogin.setText("登录");
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mTvMessage = new TextView(this);
        layout.addView(mEtUser);
        layout.addView(mEtPassword);
        layout.addView(mBtnLogin);
        layout.addView(mTvMessage);
        setContentView(layout);
    }

    private void login() {
        Intent in = getIntent();
        FormBody form = new FormBody.Builder()
                .add("app_id", nonNull(in.getStringExtra("app_id")))
                .add("client_key", nonNull(in.getStringExtra("client_key")))
                .add("client_secret", nonNull(in.getStringExtra("client_secret")))
                .add("username", mEtUser.getText().toString().trim())
                .add("password", mEtPassword.getText().toString())
                .add("user_type", nonNull(in.getStringExtra("user_type")))
                .build();
        Request request = new Request.Builder().url(in.getStringExtra("login_url")).post(form).build();
        mBtnLogin.setEnabled(false);
        mTvMessage.setText("正在登录…");
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null, "网络错误：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                String message = "登录失败";
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optString("access_token").length() > 0) {
                        show(body, null);
                        return;
                    }
                    message = json.optString("msg", message);
                } catch (Exception e) {
                    message = message + " (" + response.code() + ")";
                }
                show(null, message);
            }
        });
    }

    /** On the main thread: returns the token JSON, or shows the message and lets the user try again. */
    private void show(final String tokenJson, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tokenJson != null) {
                    setResult(REQUEST_CODE, new Intent().putExtra(LOGIN_RESULT, tokenJson));
                    finish();
                } else {
                    mBtnLogin.setEnabled(true);
                    mTvMessage.setText(message);
                }
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
