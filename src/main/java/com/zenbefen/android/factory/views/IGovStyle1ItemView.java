/*
 * Contract for a gov style 1 list row: initConfig with a module sign and FinalDb, setImageSize,
 * then setData and setListener on each bind.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import net.tsz.afinal.db.FinalDb;

public interface IGovStyle1ItemView {

    void initConfig(String sign, FinalDb fdb);

    /**
     * 设置图片的高度跟宽度
     */
    void setImageSize();

    void setData(RVBaseViewHolder viewHolder, ModGovDataBean item, int position);

    void setListener(RVBaseViewHolder viewHolder, ModGovDataBean item);


}
