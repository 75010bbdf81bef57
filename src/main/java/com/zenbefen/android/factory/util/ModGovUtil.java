/*
 * Opens the comment screens and looks up the configured main color. goToComment chooses between
 * the create screen and the list screen, requires a logged-in user for creating, and resolves the
 * target activity by name at runtime.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

public class ModGovUtil {
    public static void goToComment(final Context context, final String sign, final boolean toCreateComment, Bundle bundle){
        String className="";
        if (toCreateComment){
            // Without a user token, shows a toast, waits 1000 ms and opens login. On success it
            // calls goToComment again with the same arguments, this time with the context the
            // login callback supplies.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(context, Util.getString(context, R.string.login_first), 0);
                final Bundle finalBundle = bundle;
                Util.getHandler(context).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                goToComment(context,sign, toCreateComment, finalBundle);
                            }
                        });
                    }
                }, 1000);
                return;

            }else {
                className ="ModGovEnterpriseStyle1CreateComment";
            }
        } else {
            className="ModGovEnterpriseStyle1CommentList";
        }
        // The class is looked up by name; if it cannot be resolved, nothing is started and no
        // message is shown.
        Class<? extends Activity> class_ = (Class<? extends Activity>) ReflectUtil.getClass(Go2Util.getActivityName(className));
        if (class_ != null) {
            Intent intent = new Intent(context, class_);
            // A null bundle is replaced so that "sign" can always be added; the bundle travels
            // under the "extra" key.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("sign", sign);
            intent.putExtra("extra", bundle);
            context.startActivity(intent);
            // The slide transition is applied only when the context is an Activity.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(com.zenbefen.android.factory.compbase.R.anim.slide_in_right,
                        com.zenbefen.android.factory.compbase.R.anim.slide_out_left);
            }
        }
    }
    public static int getMainColor(){
        // Reads "attrs/colorScheme" from the configuration, with "#000000" as the fallback.
        return   ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#000000");
    }
}
