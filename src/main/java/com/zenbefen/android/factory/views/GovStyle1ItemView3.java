/*
 * List row that inflates gov_list_item3 and gives its picture Variable.WIDTH minus Util.toDip(24),
 * at a 7:4 ratio; binding and clicks come from GovStyle1ItemViewBase.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class GovStyle1ItemView3 extends GovStyle1ItemViewBase {

    public GovStyle1ItemView3(Context context) {
        super(context);
        View rootView = mLayoutInflater.inflate(R.layout.gov_list_item3, null, false);
        addView(rootView);
    }


    public static GovStyle1ItemView3 getInstance(Context context) {
        return new GovStyle1ItemView3(context);
    }

    /**
     * 设置图片的高度跟宽度
     */
    @Override
    public void setImageSize() {
        width = Variable.WIDTH - Util.toDip(24);
        // Truncating division: a width of 1008 gives height 4032 / 7 = 576.
        height = width * 4 / 7;
    }

}
