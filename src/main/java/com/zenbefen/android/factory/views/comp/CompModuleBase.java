package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModGovModuleBean;
import com.zenbefen.android.factory.util.Util;

import java.util.List;

/**
 * A row of a column's modules, one name each.
 */
public class CompModuleBase extends LinearLayout {

    public interface INavigatorListener {
        void handleCompModuleView(boolean isShow);
    }

    public CompModuleBase(Context context) {
        super(context);
    }

    /**
     * Shows the modules (ModGovModuleBean) and tells the listener whether there is any to show.
     */
    public void initData(List modules, INavigatorListener listener) {
        removeAllViews();
        for (Object module : modules) {
            TextView name = new TextView(getContext());
            name.setText(((ModGovModuleBean) module).getName());
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, Util.toDip(10), 0, Util.toDip(10));
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        listener.handleCompModuleView(getChildCount() > 0);
    }
}
