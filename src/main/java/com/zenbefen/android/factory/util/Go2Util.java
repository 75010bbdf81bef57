package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

/**
 * Opens screens by name: "ModGovEnterpriseStyle1Detail" is the activity
 * com.zenbefen.android.factory.ModGovEnterpriseStyle1DetailActivity, opened with the Bundle as the
 * extra "extra" holding "sign". An empty name is the module's own detail screen (its config's
 * fragment + "Detail"). A name with no class opens nothing. A link joins a sign, a name and params
 * as sign/Name?key=value.
 */
public class Go2Util {

    public static String getActivityName(String className) {
        return "com.zenbefen.android.factory." + className + "Activity";
    }

    public static String join(String sign, String className, Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder().path((sign == null ? "" : sign) + "/" + className);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Opens the outlink when there is one (an http one in the browser, else as a link), else the
     * configured link when there is one, else the link; the link's params join the bundle.
     */
    public static void goTo(Context context, String link, String outlink, String configOutlink, Bundle bundle) {
        if (!TextUtils.isEmpty(outlink)) {
            if (outlink.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(outlink));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
            link = outlink;
        } else if (!TextUtils.isEmpty(configOutlink)) {
            link = configOutlink;
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        String path = uri.getPath() == null ? "" : uri.getPath();
        int slash = path.lastIndexOf('/');
        if (bundle == null) {
            bundle = new Bundle();
        }
        for (String key : uri.getQueryParameterNames()) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        startDetailActivity(context, slash < 0 ? "" : path.substring(0, slash), path.substring(slash + 1), null, bundle);
    }

    /**
     * Opens the screen of that name for the sign; the bundle (may be null) goes along. The fourth
     * argument is not used by this app's screens.
     */
    public static void startDetailActivity(Context context, String sign, String className, String from, Bundle bundle) {
        if (TextUtils.isEmpty(className)) {
            className = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "fragment", "") + "Detail";
        }
        Class<?> clazz = ReflectUtil.getClass(getActivityName(className));
        if (clazz == null || !Activity.class.isAssignableFrom(clazz)) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("sign", sign);
        intent.putExtra("extra", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shares the bundle's title, content, content_url and pic_url (the share map, when given, adds
     * to them) with the apps that take text, through Android's chooser; a bundle holding
     * show_other_menu shows the share panel first.
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> shareMap) {
        if (bundle == null) {
            return;
        }
        String title = Html.fromHtml(bundle.getString("title", "")).toString();
        String text = bundle.getString("content", "");
        String link = bundle.getString("content_url", "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(text) ? title : text) + " " + link);
        intent.putExtra("pic_url", bundle.getString("pic_url", ""));
        intent.putExtra("sign", sign);
        if (shareMap != null) {
            for (Map.Entry<String, String> entry : shareMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle.containsKey("show_other_menu")) {
            showSharePanel(context, sign, bundle, chooser);
        } else {
            context.startActivity(chooser);
        }
    }

    /**
     * The share panel, a dialog on the calling activity: 分享 opens the chooser; favorite, font size
     * and night mode post their events with the sign (night mode with the new night state).
     */
    private static void showSharePanel(final Context context, final String sign, Bundle bundle, final Intent chooser) {
        final boolean night = bundle.getBoolean("is_night_mode");
        final String[] actions = {null, "share_action_collect", "share_action_change_font", "news_change_nightmode"};
        int[] texts = {R.string.share, "1".equals(bundle.getString("share_collect_state")) ? R.string.share_collect_cancel
                : R.string.share_collect, R.string.share_font_size, night ? R.string.share_day_mode : R.string.share_night_mode};
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        final Dialog[] dialog = new Dialog[1];
        for (int i = 0; i < actions.length; i++) {
            final String action = actions[i];
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, Util.toDip(14), 0, Util.toDip(14));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog[0].dismiss();
                    if (action == null) {
                        context.startActivity(chooser);
                    } else {
                        EventUtil.getInstance().post(sign, action, "news_change_nightmode".equals(action) ? !night : null);
                    }
                }
            });
            panel.addView(item);
        }
        dialog[0] = MMAlert.showAlert(context, panel, true, Variable.WIDTH, Gravity.BOTTOM);
    }

    /**
     * The link that the module of that sign configures to open instead of the entry's own link
     * (attrs/configOutLink/&lt;name&gt;, e.g. "NewsSearch" for search results), or "" when none.
     * The type (search results pass 1) does not change the lookup: the config holds one link per name.
     */
    public static String parseConfigOutLink(String sign, String name, int type) {
        return ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/configOutLink/" + name, "");
    }
}
