/*
 * Shows live channels in lists grouped by column tabs, showing cached data first and replacing it
 * with network data. onStart, if nothing has been shown yet, posts loadTab after 500 ms. loadTab
 * replays the cached column nodes, requests fresh ones through loadData into tab_handler, and
 * after 200 ms selects columnIndex. Each tab's list calls onLoadMore, which fetches the "channel"
 * API filtered by node_id and fills an empty list from the cache on its first refresh. The
 * dataIsInView flag is set once a channel response is handled; it stops the cache replay and the
 * delayed first load. Playback-state broadcasts and column-rename events either redraw the current
 * list or reload the tabs.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.LiveDataListTwo;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModLiveStyle2Fragment extends BaseSimpleFragment implements DataLoadListener {
    /**
     * Holds the tab pager and the per-tab lists; it is created in getContentView and used by
     * loadTab, tab_handler, onResume and the receiver.
     */
    private BaseDataList dataView;
    /**
     * Reassigned to the current tab's list in onResume and by the receiver; inside onLoadMore the
     * parameter of the same name shadows it.
     */
    private DataListView xListLayout = null;
    private AudioStateReceiver receiver;
    /**
     * Set to true in the finally of the channel success callback and never reset, so it stays true
     * after the first handled response, even an invalid one.
     */
    private boolean dataIsInView;
    private String localColumnName;
    /**
     * Column nodes parsed from the cache or the network; case 1 of tab_handler checks it to decide
     * whether to show the failure layout.
     */
    private ArrayList<TagBean> tag_list;
    /**
     * Tab to select after loadTab; it stays 0 when the argument is missing or not a number.
     */
    private int columnIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout mContentView = (RelativeLayout) inflater.inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        // The openColumn config value, read as a boolean, decides whether the list has a column
        // bar; the same flag is checked again before tabs are set.
        dataView = new LiveDataListTwo(mContext, this.module_data, actionBar, ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "")));
        dataView.setDataLoadListener(this);
        // Index 0 places the list below the children already in main_layout.
        mContentView.addView(dataView.getView(), 0);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground",
                "attrs/globalBackground", "#ffffff"));
        receiver = new AudioStateReceiver();
        // 注册一个广播
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".media.state");
        // The action is built from the package name, so only this app's ".media.state" broadcasts
        // reach the receiver, which is unregistered in onDestroy.
        mContext.registerReceiver(receiver, filter);

        // 读取传入的columnIndex
        try {
            // A null argument bundle or a non-numeric value throws here, the exception is
            // swallowed, and columnIndex keeps 0.
            columnIndex = Integer.valueOf(getArguments().getString("columnIndex", "0"));
        } catch (Exception e) {
        }

        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the first start triggers the delayed load; later starts keep the lists already
        // shown.
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTab(false);
                }
            }, 500);
        }
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        LiveTypeTwoAdapter adapter = (LiveTypeTwoAdapter) xListLayout.getAdapter();
        int offset = 0;
        String params = "";
        if (!isRefresh) {
            // Load-more continues after the rows already in the adapter.
            offset = (adapter.getCount());
        }
        TabData tab = xListLayout.getTab();
        // A tab titled exactly "NO" gets no node filter; any other tab's tag must be a TagBean, so
        // id 5 gives "&offset=0&node_id=5".
        if (!"NO".equals(tab.getTitle())) {
            params = params + "&node_id=" + ((TagBean) tab.getTag()).getId();
        }
        String url = ConfigureUtils.getUrl(api_data, "channel") + "&offset=" + offset + params;
        // The cache is keyed by the full URL and is read only on the first refresh of an empty
        // list, so saved rows appear at once until the network response below replaces them.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<LiveBean> beans = LiveJsonParse.getLiveData(dbListBean.getData());
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(beans);
                xListLayout.showData(false);
            }
        }
        // Lists marked local stop after the cache step and make no request.
        if (!xListLayout.isLocal()) {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String response) {

                    ArrayList<LiveBean> liveBeans;
                    try {
                        // On invalid data, a refresh clears the rows before returning, and the
                        // finally block still marks data as shown.
                        if (!ValidateHelper.isValidData(mActivity, response)) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            return;
                        }
                        if (isRefresh) {
                            // Only first pages are cached, under the same URL key that the lookup
                            // above uses.
                            Util.save(fdb, DBListBean.class, response, url);// 缓存
                        }

                        liveBeans = LiveJsonParse.getLiveData(response);
                        // An empty page on refresh keeps the rows already shown, including cached
                        // ones; on load-more it only shows a toast.
                        if (liveBeans.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                xListLayout.updateRefreshTime();
                            }
                            adapter.appendData(liveBeans);
                        }
                        // Paging stays on only when a full page of Variable.DEFAULT_COUNT items
                        // came back.
                        xListLayout.setPullLoadEnable(liveBeans.size() >= Variable.DEFAULT_COUNT);
                    } catch (Exception e) {

                    } finally {
                        // Runs after success, after invalid data and after swallowed parse errors,
                        // so the list leaves its loading state in every case.
                        dataIsInView = true;
                        xListLayout.showData(true);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    // The toast appears only while a network connection exists; when offline, only
                    // the failure view is shown.
                    xListLayout.showFailure();
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }

                }
            });
        }
    }


    /**
     * Receives the result of the column request made in loadTab: for what 0, obj holds the
     * response text.
     */
    Handler tab_handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // If no columns come back, the early return still runs the finally block,
                        // so the loading and failure layouts are hidden.
                        tag_list = JsonUtil.getTagBeanList(msg.obj.toString());
                        if (tag_list == null || tag_list.size() == 0) {
                            showToast(getString(R.string.live_no_column_data), 0);
                            return false;
                        }


                        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", ""))) {
                            ArrayList<TabData> tabs = new ArrayList<TabData>();
                            for (int i = 0; i < tag_list.size(); i++) {
                                tabs.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                            }
                            dataView.setTabs(tabs);
                        }
                        dataView.show(false);
                    } catch (Exception e) {

                    } finally {
                        mRequestLayout.setVisibility(View.GONE);
                        mLoadingFailureLayout.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    // Columns already loaded, for example from the cache, stay visible; the
                    // failure layout is shown only when there are none.
                    if (tag_list == null || tag_list.size() == 0) {
                        mLoadingFailureLayout.setVisibility(View.VISIBLE);
                    } else {
                        dataView.show(false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Replays cached columns only before any channel data has been shown, always requests fresh
     * columns, and then selects the tab; needRefresh also refreshes the current list, as the
     * rename events require.
     */
    public void loadTab(final boolean needRefresh) {
        String url = ConfigureUtils.getUrl(api_data, "channel_node");

        if (!dataIsInView) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                try {
                    tag_list = JsonUtil.getTagBeanList(dbListBean.getData());
                    if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", ""))) {
                        if(tag_list!=null && tag_list.size()>0) {
                            ArrayList<TabData> tabs = new ArrayList<TabData>();
                                for (int i = 0; i < tag_list.size(); i++) {
                                    tabs.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                                }
                               dataView.setTabs(tabs);
                        }
                    }
                    dataView.show(true);
                } catch (Exception e) {

                } finally {
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.GONE);
                }
            }
        }
        loadData(url, tab_handler, 0L);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay lets the tabs set above reach the pager before columnIndex is
                // selected.
                dataView.getViewPager().setCurrentItem(columnIndex);
                if (needRefresh) {
                    ((LiveDataListTwo) dataView).onRefresh();
                }
            }
        }, 200);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 如已经从数据库重新加入缓存，判断正在播放的直播，刷新改变按钮的状态
        if (dataIsInView) {
            // Redraws the current list on return so play buttons match any live stream that
            // started or stopped meanwhile.
            xListLayout = (DataListView) dataView.getCurrentListViewLayout();
            if (xListLayout != null) {
                LiveTypeTwoAdapter adapter = (LiveTypeTwoAdapter) xListLayout.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            // Clearing the field keeps a second onDestroy from unregistering the same receiver
            // twice.
            receiver = null;
        }
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);

        // Both column-rename events reload the tabs and refresh the current list in the same way.
        if (EventUtil.isEvent(eventBean, "fresh_live_column_name_sign", "fresh_column_name")) {
            loadTab(true);
        } else if (EventUtil.isEvent(eventBean, "fresh_column_name_sign", "fresh_column_name")) {
            loadTab(true);
        }
    }

    // 播放状态变化时刷新当前列表
    private class AudioStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (dataView != null) {
                xListLayout = (DataListView) dataView.getCurrentListViewLayout();
                if (xListLayout != null) {
                    // A state broadcast while AudioService.playing is false causes no redraw.
                    if (AudioService.playing) {
                        LiveTypeTwoAdapter adapter = (LiveTypeTwoAdapter) xListLayout.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
