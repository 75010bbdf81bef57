package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/**
 * Tells a usable answer from an error ({"ErrorCode","ErrorText"}), an empty body or null. An
 * empty list ([]) is a usable answer: the callers tell "nothing (more)" from it.
 */
public class ValidateHelper {

    public static boolean isValidData(Context context, String data) {
        return isValidData(context, data, false);
    }

    /**
     * With showError, an error's text is shown as a toast.
     */
    public static boolean isValidData(Context context, String data, boolean showError) {
        String error = getError(data);
        if (error != null && showError) {
            CustomToast.showToast(context, error, 0);
        }
        return error == null && !TextUtils.isEmpty(data) && !"null".equals(data.trim());
    }

    public static boolean isHogeValidData(Context context, String data) {
        return isValidData(context, data, false);
    }

    public static boolean isHogeValidData(Context context, String data, boolean showError) {
        return isValidData(context, data, showError);
    }

    /**
     * "success" unless the answer is an error; then the error's text.
     */
    public static String getHogeValidData(Context context, String data) {
        String error = getError(data);
        return error == null ? "success" : error;
    }

    public static void showFailureError(Context context, String data) {
        String error = getError(data);
        CustomToast.showToast(context, error != null ? error : data, 0);
    }

    /**
     * The error text of an error answer ("" when it has none), or null when it is no error.
     */
    private static String getError(String data) {
        if (data == null || !data.trim().startsWith("{")) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(data);
            if (obj.has("ErrorCode") || obj.has("ErrorText")) {
                String text = JsonUtil.parseJsonBykey(obj, "ErrorText");
                return TextUtils.isEmpty(text) ? JsonUtil.parseJsonBykey(obj, "ErrorCode") : text;
            }
        } catch (Exception e) {
            // not JSON: no error object
        }
        return null;
    }
}
