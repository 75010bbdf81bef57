/*
 * Shows one paged list of items for a single subscription, identified by an id, inside a
 * pull-to-refresh RecyclerViewLayout with its action bar hidden. getContentView reads the
 * subscription from the arguments, builds the views, and then replays the current visibility hint
 * so a fragment that is already visible starts loading at once. The list view calls back into
 * onLoadMore for both refresh and load-more. The response goes through setData2View, which fills
 * the adapter, decides whether more pages may be pulled, and tells listeners under sign that the
 * request is done.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.ModGovListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.constants.ModGovApi;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

public class ModGovEnterpriseStyle1ListFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Header data attached to the first item of each loaded page; also the source of id when it
     * comes in as a serialized bean.
     */
    private ModGovDetailBean modGovColumnBean;
    protected RecyclerViewLayout xRefreshRecycleView;
    private ModGovListAdapter adapter;
    private View head;
    private String id;
    protected ViewGroup mContentView;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // If a serialized bean is present, its id is used. Otherwise a bare bean is built around
        // the "id" string argument, so modGovColumnBean is non-null whenever arguments exist.
        getModuleData();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                modGovColumnBean = (ModGovDetailBean) bundle.getSerializable(ModGovApi.modGovDetailBean);
                if (modGovColumnBean != null) {
                    id = modGovColumnBean.getId();
                } else {
                    modGovColumnBean = new ModGovDetailBean();
                    id = bundle.getString("id");
                    modGovColumnBean.setId(id);
                }
            }
        }
        initViews();
        // Before initViews the view is null, so a visibility hint that arrived earlier did
        // nothing; calling it again here starts the first load.
        setUserVisibleHint(getUserVisibleHint());
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it refreshes. The loading state is shown only
        // while the adapter is still empty, so existing rows stay on screen during a reload.
        if (isVisibleToUser && xRefreshRecycleView != null) {
            if (adapter != null && adapter.getAdapterItemCount() == 0) {
                xRefreshRecycleView.showLoading();
            }
            xRefreshRecycleView.startRefresh();
        }
    }

    private final static int MENU_BRIEF = 1001;
    private final static int MENU_SUB = 1002;

    private void initViews() {
        mContentView = new RelativeLayout(mContext);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView.setBackgroundColor(0xfff9f9f9);

        adapter = new ModGovListAdapter(mContext, sign);
        // Seeds the adapter with an empty list so later appendData and clearData calls have a list
        // to work on.
        adapter.appendData(new ArrayList<>());
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(true);
        xRefreshRecycleView.setPullRefreshEnable(true);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setRefresh(boolean refresh) {
        xRefreshRecycleView.enableRefresh(refresh);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh asks from offset 0; a load-more uses adapter.getItemCount() as the offset,
        // with pages of 10 scoped by subscribe_id.
        String request_url = ConfigureUtils.getUrl(api_data, "gov_index") + "&offset=" + (isRefresh ? "0"
                : ("" + adapter.getItemCount())) + "&count=10" + "&subscribe_id=" + id;
        mDataRequestUtil.request(request_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data turns off further paging and goes through setData2View with an
                // empty string, so the loading view is still dismissed.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    xRefreshRecycleView.setPullLoadEnable(false);
                    setData2View(isRefresh, "");
                } else {
                    setData2View(isRefresh, response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // With no connection, any rows already shown are kept and the failure view appears
                // only when nothing has loaded. A server error while connected is handled like an
                // empty result.
                if (!Util.isConnected()) {
                    xRefreshRecycleView.showData(true);
                    CustomToast.showToast(mContext, Util.getString(R.string.error_connection), 100);
                    if (adapter.getAdapterItemCount() == 0) {
                        xRefreshRecycleView.showFailure();
                    }
                } else {
                    setData2View(isRefresh, "");
                }
            }
        });

    }

    private void setData2View(boolean isRefresh, String response) {
        List<ModGovDataBean> list = ModGovJsonUtil.getSubDataList(response);
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                adapter.clearData();
            }
            // Every non-empty page stamps the header bean on its first item, not only the first
            // page.
            list.get(0).setHead_data(modGovColumnBean);
            adapter.appendData((ArrayList) list);
            // A full page of 10 items keeps load-more on; for example, 7 items means the end was
            // reached, so it is turned off.
            xRefreshRecycleView.setPullLoadEnable(list.size() >= 10);
        } else {
            if (!isRefresh) {
                // An empty refresh stays silent; only an empty load-more tells the user there is
                // nothing more.
                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
            }
            xRefreshRecycleView.setPullLoadEnable(false);
        }
        // Runs on every outcome, empty or not, so whatever listens for this event under sign is
        // always released.
        EventUtil.getInstance().post(sign, "hide_request_layout", "");
        xRefreshRecycleView.showData(true);
    }

}
