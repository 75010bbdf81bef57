/*
 * Shows the signed-in user's subscribed government accounts in a pull-to-refresh list that is
 * built in code rather than from a layout. onCreate builds the views through initViews, then sets
 * the title from the configured model name. Every onResume reloads from offset zero through
 * onLoadMore, which requests the "gov_mysubscribe" API with the user token and an offset. It then
 * replaces or appends adapter rows and switches paging on or off. initViews must run before any
 * load, because the response callbacks use both adapter and xRefreshRecycleView.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModGovMyGovListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVDivider;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModGovEnterpriseStyle1MyGovActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    protected ViewGroup mContentView;// 视图界面
    protected RecyclerViewLayout xRefreshRecycleView;
    private ModGovMyGovListAdapter adapter;
    private String govModelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The content view only exists after initViews, so this call has to come after it.
        setContentView(mContentView);

        // When the module config has no govModelName, "政企号" is passed in as the default, and the
        // result fills the placeholder in the title string resource.
        govModelName = ConfigureUtils.getMultiValue(module_data, "attrs/govModelName", "政企号");
        actionBar.setTitle(getResources().getString(R.string.gov_style1_my_gov, govModelName));
    }

    private void initViews() {
        mContentView = new RelativeLayout(mContext);
        mContentView.setPadding(0, Util.toDip(7), 0, Util.toDip(7));

        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置背景颜色
        mContentView.setBackgroundColor(0xfff9f9f9);
        // 数据源
        adapter = new ModGovMyGovListAdapter(mContext, sign);
        // The adapter starts with an empty list so it already holds data when it is attached
        // below.
        adapter.appendData(new ArrayList<>());
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging starts off; onLoadMore turns it on only after a page returns at least 10 items.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setDivider(new RVDivider(mContext, LinearLayoutManager.VERTICAL, Util.dip2px(2), Color.parseColor("#f9f9f9")));
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up subscription changes made on other screens; isRefresh
        // true means offset 0, and the old rows are cleared once data arrives.
        onLoadMore(xRefreshRecycleView, true);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // For load-more, the offset is the number of rows already shown, so with 20 rows the
        // request carries offset=20; a refresh always starts at 0.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "gov_mysubscribe") + "&access_token=" + Variable.SETTING_USER_TOKEN
                + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On an invalid response the empty view is shown and paging stops, but rows
                // already in the adapter are not cleared.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    xRefreshRecycleView.showEmpty();
                    xRefreshRecycleView.setPullLoadEnable(false);
                } else {
                    List<ModGovDataBean> data = ModGovJsonUtil.getMyGovData(response);
                    if (data != null && data.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData((ArrayList) data);
                        // A page of 10 or more items means more may follow; a page of 7 turns
                        // further loading off.
                        xRefreshRecycleView.setPullLoadEnable(data.size() >= 10);
                    } else {
                        // No items on refresh clears the list and shows the empty view; no items
                        // on load-more keeps the rows and only shows a toast.
                        if (isRefresh) {
                            adapter.clearData();
                            xRefreshRecycleView.showEmpty();
                        } else {
                            showToast(Util.getString(mContext, R.string.no_more_data));
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);
                    }
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the empty view without clearing rows or changing the
                // paging state.
                xRefreshRecycleView.showEmpty();
            }
        });
    }
}
