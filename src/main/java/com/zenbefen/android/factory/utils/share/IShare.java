package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.CustomToast;

/**
 * A share platform: hands the share bundle's title, content, content_url and pic_url to the
 * platform's app through Android (ACTION_SEND with the app's package); no platform SDK. Without
 * the app installed a toast says so.
 */
public abstract class IShare {

    private final Activity activity;
    private final String packageName;

    protected IShare(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void share(Bundle bundle) {
        String title = bundle.getString("title", "");
        String text = bundle.getString("content", "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(text) ? title : text) + " " + bundle.getString("content_url", ""));
        intent.putExtra("pic_url", bundle.getString("pic_url", ""));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(activity, R.string.share_app_missing, 0);
        }
    }
}
