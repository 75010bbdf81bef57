/*
 * Shows the signed-in user's own subscriptions, or a login prompt when there is no user token. The
 * list sits below a header that opens the user's subscription management screen, and a login
 * button starts the login flow. onResume picks which of the two views is shown on every return,
 * and starts the first load only when the user is logged in and the list is empty. onLoadMore
 * fetches pages from the gov_content API with my_subscribe=1 and switches the list between data
 * and empty states.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGovSubContentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.constants.ModGovModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVDivider;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModGovEnterpriseStyle1MainSubscriptionFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private RecyclerViewLayout xRefreshRecycleView;
    private View headerView;
    private ModGovSubContentAdapter adapter;
    private View mContentView;
    private LinearLayout login_layout;
    private Button submit_login_btn;
    private String govModelName;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Module data must be loaded before initViews, which reads the button color and header
        // label from module_data.
        getModuleData();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initViews();
        setListener();
        return mContentView;
    }

    private void setListener() {
        headerView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The header view opens the subscription management detail screen under the same
                // sign.
                Go2Util.startDetailActivity(mContext, sign, "ModGovEnterpriseStyle1MyGov", null, null);
            }
        });
        submit_login_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                LoginUtil.getInstance(mContext).goLogin(sign, null);
            }
        });
    }

    private void initViews() {
        mContentView = mLayoutInflater.inflate(R.layout.gov_main_mysubed, null);
        xRefreshRecycleView = (RecyclerViewLayout) mContentView.findViewById(R.id.recyclerveiw);
        login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);
        submit_login_btn = (Button) login_layout.findViewById(R.id.submit_login_btn);
        // Rounded 4dip button background, colored from the module's configured button color.
        submit_login_btn.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(Util.toDip(4), ModGovModuleData.getButtonBgColor(module_data), 0, 0));
        xRefreshRecycleView.setBackgroundColor(0xfff9f9f9);
        adapter = new ModGovSubContentAdapter(mContext, sign);
        adapter.appendData(new ArrayList<>());
        headerView = mLayoutInflater.inflate(R.layout.gov_main_header, null);
        xRefreshRecycleView.setHeaderView(headerView);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Load-more starts off and is enabled only after a page returns at least 10 items.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setDivider(new RVDivider(mContext, LinearLayoutManager.VERTICAL, Util.dip2px(7f), Color.parseColor("#f9f9f9")));
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        TextView textView = (TextView) headerView.findViewById(R.id.gov_text);
        // The header label takes the configured govModelName and falls back to the built-in
        // default label when it is missing.
        govModelName = ConfigureUtils.getMultiValue(module_data, "attrs/govModelName", "政企号");
        textView.setText(getString(R.string.gov_style1_my_sub, govModelName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is checked on each resume, so logging in or out elsewhere changes the view
        // when the user comes back.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(login_layout, View.VISIBLE);
            Util.setVisibility(xRefreshRecycleView, View.GONE);
        } else {
            Util.setVisibility(login_layout, View.GONE);
            Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
            // Loads only when the adapter is empty, so returning to a list that is already filled
            // does not re-request it.
            if (xRefreshRecycleView != null && adapter != null && adapter.getAdapterItemCount() == 0) {
                xRefreshRecycleView.showLoading();
                xRefreshRecycleView.startRefresh();
            }
        }
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            // Load-more continues from the number of items the adapter already holds; a refresh
            // starts at 0. No count is sent, and the 10 below is the threshold for assuming more
            // pages exist.
            offset = adapter.getAdapterItemCount();
        }
        String request_url = ConfigureUtils.getUrl(api_data, "gov_content") + "&my_subscribe=1&offset=" + offset;
        mDataRequestUtil.request(request_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data shows the empty state and stops paging; the adapter keeps whatever
                // it held.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    xRefreshRecycleView.showEmpty();
                    xRefreshRecycleView.setPullLoadEnable(false);
                } else {
                    List<ModGovDataBean> list = ModGovJsonUtil.getSubDataList(response);
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData((ArrayList) list);
                        xRefreshRecycleView.setPullLoadEnable(list.size() >= 10);
                    } else {
                        // An empty refresh clears old rows and shows the empty view. An empty
                        // load-more keeps the rows and only shows a no-more-data toast.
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
            public void errorResponse(String msg) {
                // Any request error shows the empty view, whether it was a refresh or a load-more.
                xRefreshRecycleView.showEmpty();
            }
        });

    }
}
