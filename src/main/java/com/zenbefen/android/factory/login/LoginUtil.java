package com.zenbefen.android.factory.login;

import android.content.Context;
import android.content.Intent;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the sign-in screen and, once the user has signed in, keeps the user in Variable and tells
 * the waiting listener and the registered objects that are ILoginListeners.
 */
public class LoginUtil {

    private static LoginUtil instance;

    private final List<Object> registered = new ArrayList<Object>();

    private ILoginListener pendingListener;

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        return instance;
    }

    public void register(Object object) {
        if (!registered.contains(object)) {
            registered.add(object);
        }
    }

    public void unregister(Object object) {
        registered.remove(object);
    }

    /**
     * Opens the sign-in screen; the listener (may be null) hears of a successful sign-in.
     */
    public void goLogin(String sign, ILoginListener listener) {
        pendingListener = listener;
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("sign", sign);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called by the sign-in screen when the user has signed in.
     */
    public void onLoginSuccess(Context context, String token, String userId) {
        Variable.SETTING_USER_TOKEN = token;
        Variable.SETTING_USER_ID = userId;
        ILoginListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onLoginSuccess(context);
        }
        for (Object object : new ArrayList<Object>(registered)) {
            if (object instanceof ILoginListener && object != listener) {
                ((ILoginListener) object).onLoginSuccess(context);
            }
        }
    }
}
