/*
 * List row that inflates gov_list_item2 into itself and sizes its picture; binding and clicks come
 * from GovStyle1ItemViewBase.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.variable.Variable;

public class GovStyle1ItemView2 extends GovStyle1ItemViewBase {

    public GovStyle1ItemView2(Context context) {
        super(context);
        View rootView = mLayoutInflater.inflate(R.layout.gov_list_item2, null, false);
        addView(rootView);
    }


    public static GovStyle1ItemView2 getInstance(Context context) {
        return new GovStyle1ItemView2(context);
    }

    /**
     * 设置图片的高度跟宽度
     */
    @Override
    public void setImageSize() {
        // Integer math truncates: with Variable.WIDTH 1080, width = 4320 / 15 = 288 and height =
        // 864 / 4 = 216, a 4:3 picture.
        width = Variable.WIDTH * 4 / 15;
        height = width * 3 / 4;
    }

}
