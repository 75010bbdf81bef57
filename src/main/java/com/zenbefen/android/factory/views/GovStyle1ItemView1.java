/*
 * List item view for one enterprise list style: it inflates gov_list_item1 into the base item view
 * and sizes its images from screen width. The head image is square at 12% of width. The main image
 * spans the width minus 24dp, at a 7:4 ratio.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class GovStyle1ItemView1 extends GovStyle1ItemViewBase {

    public GovStyle1ItemView1(Context context) {
        super(context);
        View rootView = mLayoutInflater.inflate(R.layout.gov_list_item1, null, false);
        addView(rootView);
    }

    public static GovStyle1ItemView1 getInstance(Context context) {
        return new GovStyle1ItemView1(context);
    }

    @Override
    public void setImageSize() {
        head_width = (int) (Variable.WIDTH * 0.12);
        head_height = head_width;
        width = Variable.WIDTH - Util.toDip(24f);
        // Integer division truncates; e.g. a width of 1000 gives a height of 571.
        height = width * 4 / 7;
    }
}
