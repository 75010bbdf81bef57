/*
 * Loads every column page by page into a RecyclerViewLayout. getContentView builds the list, sets
 * this fragment as its load callback and starts a refresh. onLoadMore requests the module's
 * "gov_all" url with an offset, then replaces or appends the parsed columns and turns paging on or
 * off. The adapter's item count is the only paging state: it sets the next offset and decides
 * which view a network error falls back to.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModGovAllSubscriptionAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModGovColumnsBean;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * The "全部" tab: every column with its accounts; tapping an account opens its column page.
 */
public class ModGovEnterpriseStyle1AllFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout xRefreshRecycleView;
    private ModGovAllSubscriptionAdapter adapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        actionBar.setHide_actionBar(true);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(0xfff9f9f9);
        adapter = new ModGovAllSubscriptionAdapter(mContext, sign);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging stays off until a page comes back full.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
        return xRefreshRecycleView;
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh starts from 0, and a later load starts after the rows already held; with 20
        // rows the url ends in "&offset=20".
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "gov_all") + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid or empty answer turns paging off. On a refresh the list is cleared
                // and shows its empty view; on a later page the user is told there is no more data
                // and the rows stay.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    xRefreshRecycleView.setPullLoadEnable(false);
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showEmpty();
                    } else {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        xRefreshRecycleView.showData(true);
                    }
                    return;
                }
                ArrayList<ModGovColumnsBean> list = ModGovJsonUtil.getAllDataList(response);
                if (isRefresh) {
                    // The old rows are cleared only once a valid answer arrives, so a network
                    // error on refresh keeps them on screen.
                    adapter.clearData();
                }
                adapter.appendData(list);
                // A page of 10 or more means another page may follow; with 7 rows paging turns
                // off.
                xRefreshRecycleView.setPullLoadEnable(list.size() >= 10);
                xRefreshRecycleView.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, Util.getString(R.string.error_connection), 100);
                // With nothing to show, the failure view appears; otherwise the rows already
                // loaded stay visible.
                if (adapter.getAdapterItemCount() == 0) {
                    xRefreshRecycleView.showFailure();
                } else {
                    xRefreshRecycleView.showData(true);
                }
            }
        });
    }
}
