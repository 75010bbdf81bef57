package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The notices that follow a share or a comment.
 */
public class ShareCallBack {

    /**
     * Shows the text (and the second line when given) in the middle of the screen, moved down by
     * yOffset px, briefly or long.
     */
    public static void showScoreAnimofCenterText(Context context, String text, String subText, int yOffset, boolean isShort) {
        Toast toast = Toast.makeText(context.getApplicationContext(), TextUtils.isEmpty(subText) ? text : text + "\n" + subText,
                isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }
}
