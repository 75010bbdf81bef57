package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/**
 * Answer of LocationUtil.getLocation: a position, or the news that none is known.
 */
public interface CurrentLocationListener {
    void onReceiveLocationSuccess(BDLocation bdLocation);

    void onReceiveLocationFail();
}
