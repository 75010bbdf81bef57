/*
 * Shows a subscribable column as a pull-to-refresh list whose header can hold a subscribe card, an
 * image slider, a notice marquee and a module section. getContentView reads the column bean from
 * the fragment arguments, builds the views, and then re-applies the visibility hint so that a
 * visible, empty list starts its first load. Refreshes and load-more both go through onLoadMore to
 * the gov_index API. setData2View rebuilds the header on a refresh and hands the parsed items to
 * setListView. Subscribing is toggled by subAction and setSubscribe, which the header button and
 * an action-bar menu item share; hasSubed and the subscribing flag carry the state between them.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGovListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModGovDataBean;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.ModGovApi;
import com.zenbefen.android.factory.constants.ModGovModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MarqueeFlipper;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModGovEnterpriseStyle1ListCommonFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    /**
     * Read from the module data in initActionBar; buttonColor tints both action-bar menu icons.
     */
    protected int titleTextColor;
    protected int buttonColor;
    protected ViewGroup mContentView;
    protected RecyclerViewLayout xRefreshRecycleView;
    private View head;
    private ModGovListAdapter adapter;
    private TranslateAnimation inTranslateAnim, outTranslateAnim;
    /**
     * Column details from the arguments. The subscribe card, the slider and the brief page read
     * it, and each successful toggle updates its subscriber count locally. Many methods use it
     * without a null check, so the arguments must carry it.
     */
    private ModGovDetailBean modGovColumnBean;
    private LinearLayout header_sub_center_ll, header_sub_right_ll;
    private TextView header_sub_title, header_sub_brief, header_sub_count;

    /**
     * Whether the action-bar subscribe icon is currently shown. setSubMenu compares against it so
     * that repeated scroll events do not restart the animations.
     */
    private boolean showing;
    /**
     * True from the moment a subscribe request is sent until its success or error callback clears
     * it.
     */
    private boolean subscribing;
    /**
     * id serves as the id of the subscribe call and as the subscribe_id of every list query.
     */
    private String id, name, imgurl;

    private RoundedImageView header_sub_left_icon;
    private ImageView header_sub_iv, brief;
    private Animation inAnim, outAnim;

    /**
     * Menu ids registered with actionBar.addMenu and matched again in onMenuClick.
     */
    private final int MENU_BRIEF = 1001;
    private final int MENU_SUB = 1002;
    /**
     * Starts as is_subscribe == "1", flips after each successful toggle, and picks the icon, the
     * requested operation and whether scrolling shows the menu.
     */
    private boolean hasSubed = false;
    private CompModuleBase modulesView = null;
    private SliderImageViewBase slideImageView = null;
    private MarqueeFlipper flipper;

    /**
     * Header sections are looked up from head on first use; null means that section has not been
     * bound yet.
     */
    private LinearLayout head_sub, head_marquee, head_slider, head_modules;
    private ImageView subscribe;

    /**
     * Set by initAttribute after the views exist; they are read only when data arrives, so they
     * take effect from the first refresh.
     */
    protected boolean showHeadSub;
    protected boolean showNotice;
    protected boolean showModules;
    protected boolean showSlider;
    /**
     * The slider is the full screen width and half as tall; a width of 1080 px gives a height of
     * 540 px.
     */
    private int slider_width;
    private int slider_height;


    /**
     * initViews must run before setListener, which attaches a scroll listener to the RecyclerView
     * and an end listener to outAnim from initAnim. The final setUserVisibleHint call repeats the
     * current hint now that the list and the adapter exist, so a page that is already visible
     * starts loading.
     */
    @Override
    protected View getContentView(LayoutInflater mLayoutInflater) {
        // Arguments are read before initViews so id, name and imgurl are set before any request
        // is built.
        getModuleData();
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args != null) {
                modGovColumnBean = (ModGovDetailBean) args.getSerializable(ModGovApi.modGovDetailBean);
                if (modGovColumnBean != null) {
                    id = modGovColumnBean.getId();
                    name = modGovColumnBean.getName();
                    imgurl = modGovColumnBean.getIndexpic();
                    // The value is compared as the string "1"; any other value, null included,
                    // counts as not subscribed.
                    if (TextUtils.equals(modGovColumnBean.getIs_subscribe(), "1")) {
                        hasSubed = true;
                    } else {
                        hasSubed = false;
                    }
                }
            }
        }
        initViews();
        initAnim();
        initAttribute();
        setListener();
        setUserVisibleHint(getUserVisibleHint());
        return mContentView;
    }

    private void setSubscribe() {
        // The toggle URL asks for sub when the column is not yet subscribed and for unsub
        // otherwise, e.g. ...&id=7&operation=sub.
        String url = ConfigureUtils.getUrl(api_data, "gov_to_subscribe") + "&id=" + id;
        if (!hasSubed) {
            url += "&operation=sub";
        } else {
            url += "&operation=unsub";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (Util.isEmpty(response)) {
                            showToast("操作失败");
                        } else {
                            String eText = "";
                            // Only a response that mentions ErrorText or ErrorCode is parsed.
                            // ErrorText, when present, becomes the toast text; the ErrorCode value
                            // is read but not kept.
                            if (response.contains("ErrorText") || response.contains("ErrorCode")) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj != null) {
                                        eText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                                        JsonUtil.parseJsonBykey(obj, "ErrorCode");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // NO_ACCESS_TOKEN leaves the subscription state untouched and shows
                            // the token hint. The early return skips the reset at the end, so the
                            // flag is cleared here.
                            if (eText.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
                                eText = mContext.getString(R.string.no_access_token);
                                showToast(eText);
                                subscribing = false;
                                return;
                            } else {
                                // Any other non-empty response counts as success, even one that
                                // carries some other ErrorText: the state flips, the menu icon
                                // hides and the count is adjusted.
                                hasSubed = !hasSubed;
                                setSubMenu(false); //隐藏show
                                // The count is parsed with a default of 0, goes up on subscribe
                                // and down on unsubscribe without dropping below 0: "5" becomes
                                // "6" or "4", and "0" stays "0" on unsubscribe.
                                int currentCount = ConvertUtils.toInt(modGovColumnBean.getCurrent_num(), 0);
                                if (hasSubed) {
                                    modGovColumnBean.setCurrent_num(currentCount + 1 + "");
                                    ThemeUtil.setImageResource(mContext, header_sub_iv, R.drawable.gov_subscribed);
                                } else {
                                    modGovColumnBean.setCurrent_num((currentCount < 1 ? 0 : currentCount - 1) + "");
                                    ThemeUtil.setImageResource(mContext, header_sub_iv, R.drawable.gov_subscribe);
                                }
                                // Text from the server wins; only an empty one falls back to the
                                // subscribed or cancelled message.
                                if (TextUtils.isEmpty(eText)) {
                                    if (hasSubed) {
                                        eText = getResources().getString(R.string.gov_style1_subed);
                                    } else {
                                        eText = getResources().getString(R.string.gov_style1_cancel_sub);
                                    }
                                }
                                // The count line is rebuilt from the resource format string with
                                // the updated number, the same way addSubView first fills it.
                                String subCount = mContext.getString(R.string.gov_style1_sub_count);
                                subCount = String.format(subCount, modGovColumnBean.getCurrent_num());
                                header_sub_count.setText(subCount);
                                showToast(eText);
                            }
                        }
                        subscribing = false;
                    }
                }

                , new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        // The flag is cleared first so the user can try again; the toast tells a
                        // missing network apart from a failed request.
                        subscribing = false;
                        if (!Util.isConnected()) {
                            showToast(Util.getString(mContext, R.string.no_connection));
                        } else {
                            showToast(Util.getString(mContext, R.string.error_connection));
                        }
                    }
                }

        );
    }

    /**
     * Defaults: subscribe card, slider and modules on, notice bar off.
     */
    protected void initAttribute() {
        showHeadSub = true;
        showSlider = true;//是否显示幻灯片
        showNotice = false;//是否显示公告栏
        showModules = true;
    }

    /**
     * Loads the XML enter and leave animations for the subscribe icon and builds 300 ms slides for
     * the brief icon. The out slide moves the icon from its place to one own width to the right,
     * the in slide does the reverse, and the vertical offset stays 0.
     */
    private void initAnim() {
        inAnim = AnimationUtils.loadAnimation(mContext, R.anim.gov_anim_right_in);
        outAnim = AnimationUtils.loadAnimation(mContext, R.anim.gov_anim_right_out);
        outTranslateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outTranslateAnim.setDuration(300);
        inTranslateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        inTranslateAnim.setDuration(300);

    }

    /**
     * Adds two 45 dp icons with 12 dp padding, tinted with the button colour. Each id is removed
     * before it is added, so a repeated call does not leave a second copy. The subscribe icon
     * starts GONE until setSubMenu shows it.
     */
    protected void initActionBar() {
        super.initActionBar();
        titleTextColor = ModGovModuleData.getTitleTextColor(module_data);
        buttonColor = ModGovModuleData.getButtonBgColor(module_data);

        brief = new ImageView(mContext);
        LinearLayout.LayoutParams briefparams = new LinearLayout.LayoutParams(Util.dip2px(45f), Util.dip2px(45f));
        brief.setLayoutParams(briefparams);
        brief.setPadding(Util.dip2px(12), Util.dip2px(12), Util.dip2px(12), Util.dip2px(12));
        ThemeUtil.setImageResource(mContext, brief, R.drawable.gov_menu_brief);
        brief.setColorFilter(buttonColor);
        actionBar.removeMenu(MENU_BRIEF);
        actionBar.addMenu(MENU_BRIEF, brief);

        subscribe = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(45f), Util.dip2px(45f));
        subscribe.setLayoutParams(params);
        subscribe.setPadding(Util.dip2px(12), Util.dip2px(12), Util.dip2px(12), Util.dip2px(12));
        ThemeUtil.setImageResource(mContext, subscribe, R.drawable.gov_menu_sub);
        subscribe.setColorFilter(buttonColor);
        actionBar.removeMenu(MENU_SUB);
        actionBar.addMenu(MENU_SUB, subscribe);
        Util.setVisibility(subscribe, View.GONE);
    }

    /**
     * On show, the subscribe icon fades in and becomes visible while the brief icon slides back in
     * from the right. On hide, both animate out, and the subscribe icon becomes GONE only when
     * outAnim ends, through the listener set in setListener.
     */
    private void setSubMenu(boolean show) {
        if (showing != show) {
            showing = show;
            if (show) {
                subscribe.startAnimation(inAnim);
                brief.startAnimation(inTranslateAnim);
                Util.setVisibility(subscribe, View.VISIBLE);
            } else {
                brief.startAnimation(outTranslateAnim);
                subscribe.startAnimation(outAnim);
            }
        }
    }

    /**
     * The brief item opens the ModGovEnterpriseStyle1Card detail page with the column bean, the
     * subscribe item toggles the subscription, and any other id goes to the base class.
     */
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_BRIEF:
                Bundle bundle = new Bundle();
                bundle.putSerializable(ModGovApi.modGovDetailBean, modGovColumnBean);
                Go2Util.startDetailActivity(mContext, sign, "ModGovEnterpriseStyle1Card", null, bundle);
                break;

            case MENU_SUB:
                subAction();
                break;

            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    private void subAction() {
        // The flag blocks a second request from double taps, whether from the header button or the
        // menu. It is set as the request is sent.
        if (!subscribing) {
            // header_sub_iv is bound only when the first refresh builds the subscribe card, so
            // taps before any data arrives do nothing.
            if (header_sub_iv != null) {
                // A non-empty user token counts as logged in; otherwise the login page opens
                // instead of sending a request.
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    subscribing = true;
                    setSubscribe();
                } else {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            // After a successful login the list is refreshed, and the next tap
                            // sends the request.
                            xRefreshRecycleView.startRefresh();
                        }
                    });
                }
            }
        }
    }

    private void setListener() {
        if (xRefreshRecycleView.getRecyclerview() != null) {
            xRefreshRecycleView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only runs while the action bar is visible and the column is not subscribed;
                    // after subscribing, the menu keeps whatever state it last had.
                    if (actionBar.getVisibility() == View.VISIBLE && !hasSubed && head_sub != null) {
                        int scrollY = xRefreshRecycleView.getRecyclerview().computeVerticalScrollOffset();
                        // The threshold is the card height less 6 dp. With a 100 px card and 6 dp
                        // = 18 px, an offset below 82 hides the menu icon and 82 or more shows it.
                        int head_h = head_sub.getHeight() - Util.dip2px(6);

                        if (head_h > scrollY) {
                            setSubMenu(false);
                        } else {
                            setSubMenu(true);
                        }
                    }
                }
            });
        }

        // The subscribe icon is made GONE only after its leave animation ends, so it stays visible
        // while sliding out.
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Util.setVisibility(subscribe, View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds a RelativeLayout that holds a full-size RecyclerViewLayout on a light grey
     * background, with the inflated header above the items. The adapter starts empty, which
     * setUserVisibleHint treats as the signal to load. This fragment is the load callback, so
     * pull-to-refresh and load-more both land in onLoadMore.
     */
    private void initViews() {
        mContentView = new RelativeLayout(mContext);
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        mContentView.addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView.setBackgroundColor(0xfff9f9f9);
        adapter = new ModGovListAdapter(mContext, sign);
        adapter.appendData(new ArrayList());
        head = mLayoutInflater.inflate(R.layout.gov_style1_list_head, null);
        xRefreshRecycleView.setHeaderView(head);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(true);
        xRefreshRecycleView.setPullRefreshEnable(true);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page is visible and holds no items; the null checks cover calls made
        // before getContentView has built the views.
        if (isVisibleToUser && xRefreshRecycleView != null && adapter != null && adapter.getAdapterItemCount() == 0) {
            xRefreshRecycleView.showLoading();
            xRefreshRecycleView.startRefresh();
        }
        // Slider scrolling is blocked while the page is hidden and allowed again when it becomes
        // visible.
        if (slideImageView != null) {
            if (isVisibleToUser) {
                slideImageView.setForbitScroll(false);
            } else {
                slideImageView.setForbitScroll(true);
            }
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The offset is 0 on refresh and otherwise the current item count, with a page size of 10;
        // after 20 items, load-more asks for offset=20&count=10.
        String url = ConfigureUtils.getUrl(api_data, "gov_index") + "&offset=" + (isRefresh ? 0 : (adapter.getAdapterItemCount()) + "") + "&count=" + 10 + "&subscribe_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Invalid data turns load-more off but still goes through setData2View
                        // with an empty string, so the header is rebuilt and the empty-list
                        // handling runs.
                        if (!ValidateHelper.isValidData(mActivity, response, false)) {
                            xRefreshRecycleView.setPullLoadEnable(false);
                            setData2View(isRefresh, "");
                        } else {
                            setData2View(isRefresh, response);
                        }
                    }
                }

                , new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String error) {
                        // When offline, the items already loaded stay on screen and the failure
                        // view appears only if nothing has loaded. Any other error takes the same
                        // empty-data path as invalid data.
                        if (!Util.isConnected()) {
                            xRefreshRecycleView.showData(true);
                            CustomToast.showToast(mContext, Util.getString(R.string.error_connection), 100);
                            if (adapter.getAdapterItemCount() == 0)
                                xRefreshRecycleView.showFailure();
                        } else {
                            setData2View(isRefresh, "");
                        }
                    }
                }

        );
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void right2Left() {

    }

    /**
     * The items are parsed from the response, or from "" on failure. The sliders come from the
     * column bean, not the response.
     */
    private void setData2View(boolean isRefresh, String response) {
        List<ModGovDataBean> list = ModGovJsonUtil.getSubDataList(response);
        List<SliderDataBean> slide = modGovColumnBean.getSliders();

        // A refresh rebuilds the subscribe card and the slider before filling the list; load-more
        // only adds items.
        if (isRefresh) {
            addSubView(showHeadSub);
            addSlider(slide);
            setListView(list, isRefresh);
        } else {
            setListView(list, isRefresh);
        }
    }

    /**
     * A non-empty page replaces the items on refresh or appends them otherwise. Load-more stays on
     * only for a full page: 10 items keep it on, 7 turn it off.
     */
    public void setListView(List<ModGovDataBean> list, boolean isRefresh) {
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                adapter.clearData();
            }
            adapter.appendData((ArrayList<ModGovDataBean>) list);
            xRefreshRecycleView.setPullLoadEnable(list.size() >= 10);
        } else {
            if (!isRefresh) {
                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
            }
            xRefreshRecycleView.setPullLoadEnable(false);
        }

        // Both outcomes post hide_request_layout for this sign and switch the layout to showing
        // data.
        EventUtil.getInstance().post(sign, "hide_request_layout", "");
        xRefreshRecycleView.showData(true);
    }

    /**
     * The module section is bound once, on the first call that has a non-empty list while modules
     * are enabled. CompUtil may return null, which leaves the section empty.
     */
    private void addModules(List modulesList, final List<ModGovDataBean> list) {
        if (head_modules == null && showModules && modulesList != null && modulesList.size() > 0) {
            head_modules = (LinearLayout) head.findViewById(R.id.head_modules);
            modulesView = CompUtil.getCompModule(mContext, module_data);
            if (modulesView != null) {
                head_modules.addView(modulesView);
            }
        }
        // With a module view, the list is filled only when initData reports back through the
        // callback, which also hides the section when isShow is false; otherwise the list is
        // filled at once.
        if (showModules && modulesList != null && modulesList.size() > 0 && modulesView != null) {
            Util.setVisibility(head_modules, View.VISIBLE);
            modulesView.initData(modulesList, new CompModuleBase.INavigatorListener() {

                @Override
                public void handleCompModuleView(boolean isShow) {
                    if (!isShow) {
                        Util.setVisibility(head_modules, View.GONE);
                    }
                    setListView(list, true);
                }
            });
        } else {
            setListView(list, true);
        }
    }

    /**
     * 公告栏
     *
     * @param show
     */
    private void addNotice(boolean show) {

        // The marquee container and its flipper are created once and reused on later calls.
        if (head_marquee == null) {
            head_marquee = (LinearLayout) head.findViewById(R.id.head_marquee);
            flipper = new MarqueeFlipper(mContext);
            head_marquee.addView(flipper);
        }

        if (show) {
            Util.setVisibility(head_marquee, View.VISIBLE);

            // The notice list is a fixed two-item list, and looping is turned on only when it
            // holds more than one item.
            List<String> list = new ArrayList<>();
            list.add("郑州刚刚在激烈的竞争中脱颖而出，获批建设国家中心城市");
            list.add("全国人大代表、三全集团董事长李华就提出建议，希望把郑州升格为副省级城市");
            addFilView(list);
            flipper.setLoop(list != null && list.size() > 1);
        } else {
            Util.setVisibility(head_marquee, View.GONE);
        }
    }

    /**
     * Clears the flipper and inflates one view per item, tagged with its index. A tap shows that
     * index in a toast, and the bounds check ignores tags outside the current list.
     */
    private void addFilView(final List list) {
        flipper.removeAllFlipperView();
        for (int i = 0; i < list.size(); i++) {
            View noticeView = mLayoutInflater.inflate(R.layout.gov_style1_marqueeflipper_content, null);
            TextView notice_tv = (TextView) noticeView.findViewById(R.id.notice_tv);
            notice_tv.setText(list.get(i).toString());
            noticeView.setTag(i);
            noticeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    int click_index = (int) arg0.getTag();
                    if (click_index >= 0 && click_index < list.size()) {
                        showToast("click_index : " + click_index);
                    }
                }
            });
            flipper.addFlipperView(noticeView);
        }
    }

    /**
     * 幻灯
     *
     * @param sliderList
     */
    private void addSlider(List<SliderDataBean> sliderList) {
        // The first call binds and sizes the slider and applies the same width and height to its
        // container. The page indicator starts at 0.
        if (head_slider == null) {
            head_slider = (LinearLayout) head.findViewById(R.id.head_slider);
            slideImageView = CompUtil.getSliderImage(mContext, module_data);
            slider_width = Variable.WIDTH;
            slider_height = slider_width / 2;
            slideImageView.setAttr(mContext, module_data, slider_width, slider_height);
            slideImageView.setPageIndicator(0);
            head_slider.getLayoutParams().width = slider_width;
            head_slider.getLayoutParams().height = slider_height;
            if (slideImageView != null) {
                head_slider.addView(slideImageView);
            }
        }
        // The slider shows only when it is enabled and has data. setImages asks for each position
        // through the callback, and initImageView fills the page from the data stored by
        // setSliderData.
        if (showSlider && sliderList != null && sliderList.size() > 0 && slideImageView != null) {
            slideImageView.setSliderData(sliderList, null);
            slideImageView.setImages(sliderList.size(), new LoadImageCallback() {
                @Override
                public void loadImage(int pos, SliderImageViewItem sliderImageViewItem) {
                    initImageView(slideImageView.getSliderData(), pos, sliderImageViewItem);
                }
            });
            slideImageView.show(mContext);
            Util.setVisibility(head_slider, View.VISIBLE);
        } else {
            Util.setVisibility(head_slider, View.GONE);
        }
    }

    /**
     * Fills one slider page. pos must lie within the list, so 3 items allow 0 to 2. The title is
     * set only when the page has a suspend view. The image loads at slider size with loading_400
     * as a placeholder, or the placeholder alone when the URL is empty.
     */
    private void initImageView(List headerItems, int pos, SliderImageViewItem slideItem) {
        if (headerItems != null && pos <= headerItems.size() - 1) {
            final SliderDataBean bean = (SliderDataBean) headerItems.get(pos);
            if (slideItem.getSlider_suspend_view() != null) {
                slideItem.getSuspend_title().setText(bean.getTitle());
            }
            ImageView imageView = slideItem.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView, ImageLoaderUtil.loading_400, slider_width, slider_height);
            } else {
                ThemeUtil.setImageResource(mContext, imageView, ImageLoaderUtil.loading_400);
            }
            // A tap navigates by module id with id and title parameters plus the outlink. Ads then
            // report a click with type "2"; other items are saved to browse history.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", bean.getId());
                    map.put("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
                    if (bean.isAd()) {
                        Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                    } else {
                        BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time());
                    }
                }
            });
        }
    }

    /**
     * Binds the card views once. When shown, it sets the icon for the current state, the cover
     * image with a default, the title, the brief and the formatted subscriber count.
     */
    private void addSubView(boolean show) {
        if (head_sub == null) {
            head_sub = (LinearLayout) head.findViewById(R.id.head_sub);
            bindViews(head_sub);
        }
        if (show) {
            Util.setVisibility(head_sub, View.VISIBLE);
            if (hasSubed) {
                ThemeUtil.setImageResource(mContext, header_sub_iv, R.drawable.gov_subscribed);
            } else {
                ThemeUtil.setImageResource(mContext, header_sub_iv, R.drawable.gov_subscribe);
            }
            ImageLoaderUtil.loadingImg(mContext, imgurl, header_sub_left_icon, R.drawable.gov_sub_default_icon);
            Util.setText(header_sub_title, name);
            Util.setText(header_sub_brief, modGovColumnBean.getBrief());
            String subCount = mContext.getString(R.string.gov_style1_sub_count);
            subCount = String.format(subCount, modGovColumnBean.getCurrent_num());
            header_sub_count.setText(subCount);
        } else {
            Util.setVisibility(head_sub, View.GONE);
        }
    }

    /**
     * Looks up the card views. A tap on header_sub_iv goes through OnClickEffectiveListener to
     * subAction, the same path the menu item uses.
     */
    private void bindViews(View subView) {
        header_sub_left_icon = (RoundedImageView) subView.findViewById(R.id.header_sub_left_icon);
        header_sub_center_ll = (LinearLayout) subView.findViewById(R.id.header_sub_center_ll);
        header_sub_title = (TextView) subView.findViewById(R.id.header_sub_title);
        header_sub_brief = (TextView) subView.findViewById(R.id.header_sub_brief);
        header_sub_right_ll = (LinearLayout) subView.findViewById(R.id.header_sub_right_ll);
        header_sub_iv = (ImageView) subView.findViewById(R.id.header_sub_iv);
        header_sub_count = (TextView) subView.findViewById(R.id.header_sub_count);
        header_sub_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                subAction();
            }
        });
    }

}
