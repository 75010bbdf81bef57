package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Base of the screens opened by name: the intent's extra "extra" is the Bundle holding "sign",
 * from which the module's data and api are read before the subclass runs. setContentView puts the
 * action bar above the content (or over it); initBaseViews adds the loading and failure views.
 */
public class BaseSimpleActivity extends AppCompatActivity implements ActionBarView.OnMenuClickListener {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected ActionBarView actionBar;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected DataRequestUtil mDataRequestUtil;
    protected FinalDb fdb;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected View mFailureRetryText;
    protected PreferenceStore mSharedPreferenceService;
    /**
     * The status bar's height in pixels.
     */
    protected int barHeight;

    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : getIntent().getStringExtra("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        fdb = FinalDb.create(this);
        mSharedPreferenceService = new PreferenceStore(this);
        int barId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        barHeight = barId > 0 ? getResources().getDimensionPixelSize(barId) : 0;
        actionBar = new ActionBarView(this);
        actionBar.setOnMenuClickListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    @Override
    public void setContentView(View view) {
        mContentLayout = new FrameLayout(this);
        mContentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContent(true);
    }

    /**
     * @param actionBarAbove the action bar sits above the content; false lays it over the content
     *                       (a screen with a header picture under a clear bar)
     */
    public void setContentView(int layoutResID, boolean actionBarAbove) {
        mContentLayout = new FrameLayout(this);
        mLayoutInflater.inflate(layoutResID, mContentLayout, true);
        setContent(actionBarAbove);
    }

    private void setContent(boolean actionBarAbove) {
        RelativeLayout root = new RelativeLayout(this);
        actionBar.setId(R.id.action_bar_view);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (actionBarAbove) {
            contentParams.addRule(RelativeLayout.BELOW, R.id.action_bar_view);
        }
        root.addView(mContentLayout, contentParams);
        root.addView(actionBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(root);
        initActionBar();
    }

    protected void initActionBar() {
        initActionBarColor();
    }

    protected void initActionBarColor() {
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#5b9cf5"));
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
    }

    /**
     * Adds the loading view (shown) and the failure view with its retry text over the content.
     */
    protected void initBaseViews() {
        initBaseViews(mContentLayout);
    }

    /**
     * The same over the given root, which must be a FrameLayout or RelativeLayout.
     */
    protected void initBaseViews(View root) {
        mLayoutInflater.inflate(R.layout.base_request_layout, (ViewGroup) root, true);
        mRequestLayout = root.findViewById(R.id.request_layout);
        mLoadingFailureLayout = root.findViewById(R.id.loading_failure_layout);
        mFailureRetryText = root.findViewById(R.id.failure_retry_text);
    }

    /**
     * Shows the loading view; with hideContent the content view is hidden too.
     */
    protected void showProgressView(boolean hideContent, View content) {
        showBaseViews(true, false, hideContent, content);
    }

    /**
     * Hides the loading and failure views; with showContent the content view is shown too.
     */
    protected void showContentView(boolean showContent, View content) {
        showBaseViews(false, false, showContent, content);
    }

    /**
     * Shows the failure view; with hideContent the content view is hidden too.
     */
    protected void showLoadingFailureContainer(boolean hideContent, View content) {
        showBaseViews(false, true, hideContent, content);
    }

    private void showBaseViews(boolean loading, boolean failure, boolean toggleContent, View content) {
        if (mRequestLayout != null) {
            mRequestLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (mLoadingFailureLayout != null) {
            mLoadingFailureLayout.setVisibility(failure ? View.VISIBLE : View.GONE);
        }
        if (toggleContent && content != null) {
            content.setVisibility(loading || failure ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == ActionBarView.BACK) {
            finish();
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
    protected void left2Right() {
        finish();
    }

    /**
     * A swipe from right to left: nothing by default.
     */
    protected void right2Left() {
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
