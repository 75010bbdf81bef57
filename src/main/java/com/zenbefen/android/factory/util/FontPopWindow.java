/*
 * Builds a bottom panel with one equal-width choice per entry of the news_font_sizes array, and a
 * choice's index is the font size value. Tapping a choice saves that index to the database, hands
 * it to the callback and closes the panel. show marks the current index in the configured scheme
 * colour and the rest grey, then pins the panel to the bottom of the activity's window.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;

import net.tsz.afinal.db.FinalDb;

/**
 * The font size panel at the bottom of a detail page: small, middle, big, super big. A choice is
 * kept and handed to the callback.
 */
public class FontPopWindow extends PopupWindow {

    private final Context context;
    private final LinearLayout layout;

    public FontPopWindow(Context context, final FinalDb fdb, final NewsDetailUtil.INewsDetailCallBack listener) {
        // The content view is created inside the super call because super must run first; the
        // panel is full width, wraps its height and is focusable.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        layout = (LinearLayout) getContentView();
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        String[] names = context.getResources().getStringArray(R.array.news_font_sizes);
        for (int i = 0; i < names.length; i++) {
            // The index is copied into a final so each click listener keeps its own item's index;
            // for example, the third entry saves 2.
            final int size = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving comes before the callback, so the stored size already matches the one
                    // being applied.
                    NewsDetailUtil.saveFontSize(fdb, size);
                    listener.setFontSize(size);
                    dismiss();
                }
            });
            // A width of 0 with weight 1 splits the row equally, since LinearLayout is horizontal
            // by default.
            layout.addView(item, new LinearLayout.LayoutParams(0, Util.toDip(50), 1));
        }
    }

    /**
     * Shows the panel with the current size marked.
     */
    public void show(int fontSize) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ((TextView) layout.getChildAt(i)).setTextColor(i == fontSize
                    ? ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850") : 0xff666666);
        }
        // The context must be an Activity here, or the cast throws.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
