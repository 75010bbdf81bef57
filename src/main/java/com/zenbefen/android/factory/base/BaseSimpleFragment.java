package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Base of the module fragments: the argument "sign" picks the module's data and api; the view is
 * the action bar over the subclass's content view. A fragment shown by a pushed screen gets a
 * back control.
 */
public abstract class BaseSimpleFragment extends Fragment implements ActionBarView.OnMenuClickListener {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected ActionBarView actionBar;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected DataRequestUtil mDataRequestUtil;
    protected FinalDb fdb;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        mLayoutInflater = inflater;
        getModuleData();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        fdb = FinalDb.create(mContext);
        actionBar = new ActionBarView(mContext);
        actionBar.setOnMenuClickListener(this);
        View content = getContentView(inflater);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initActionBar();
        return root;
    }

    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * Reads sign from the arguments, and the module's data and api from the config.
     */
    protected void getModuleData() {
        Bundle arguments = getArguments();
        sign = arguments != null ? arguments.getString("sign") : null;
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    protected void initActionBar() {
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#5b9cf5"));
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        actionBar.setBackVisible(mActivity instanceof BaseSimpleActivity);
    }

    /**
     * Adds the loading view (shown) and the failure view over the root, a FrameLayout or
     * RelativeLayout.
     */
    protected void initBaseViews(View root) {
        mLayoutInflater.inflate(R.layout.base_request_layout, (ViewGroup) root, true);
        mRequestLayout = root.findViewById(R.id.request_layout);
        mLoadingFailureLayout = root.findViewById(R.id.loading_failure_layout);
    }

    /**
     * Requests the url after the delay; the handler gets what 0 with the answer's text, or what 1
     * with the failure. A valid answer is cached under the url (DBListBean), for the caller to
     * show first next time.
     */
    protected void loadData(final String url, final Handler handler, long delay) {
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (ValidateHelper.isValidData(mContext, response)) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        handler.obtainMessage(0, response).sendToTarget();
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        handler.obtainMessage(1, error).sendToTarget();
                    }
                });
            }
        }, delay);
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == ActionBarView.BACK && mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Receives the events of EventUtil once the subclass registers.
     */
    public void onEventMainThread(EventBean event) {
    }

    /**
     * A swipe from left to right: back.
     */
    public void left2Right() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    /**
     * A swipe from right to left: nothing by default.
     */
    public void right2Left() {
    }

    protected void showToast(String text) {
        CustomToast.showToast(mContext, text, 0);
    }

    protected void showToast(String text, int type) {
        CustomToast.showToast(mContext, text, type);
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mContext, resId, type);
    }
}
