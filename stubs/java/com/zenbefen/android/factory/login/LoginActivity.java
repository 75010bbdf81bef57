package com.zenbefen.android.factory.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * Stand-in for the sign-in service (stubs/, not a real sign-in): one button signs in the stand-in
 * account named in config.json ("login": access_token and user_id), tells LoginUtil, and closes,
 * so the screen below resumes. Back leaves signed out.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("登录（替身账号）");
        layout.addView(text);
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("登录");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> account = ConfigureUtils.toMap(ConfigureUtils.getSingleValue(ConfigureUtils.config_map, "login", ""));
                LoginUtil.getInstance(LoginActivity.this).onLoginSuccess(LoginActivity.this,
                        account.get("access_token"), account.get("user_id"));
                finish();
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
