package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs holding a given view.
 */
public class MMAlert {

    /**
     * Shows the view in a dialog of that width (px); a tap outside closes it when cancelable; a
     * gravity of 0 keeps it centred.
     */
    public static Dialog showAlert(Context context, View view, boolean cancelable, int width, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        if (gravity != 0) {
            params.gravity = gravity;
        }
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }
}
