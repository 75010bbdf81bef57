/*
 * Loads one detail record for the id passed in the launch bundle, then builds a paged screen from
 * it. When the record's css_id is "3", the screen shows a plain pager with a single common
 * fragment; for any other value it shows a collapsing header with a blurred image, a title and a
 * subscribe toggle, plus one list fragment per module and, when css_id is "2" with more than one
 * module, a column bar. Scrolling the app bar drives the toggle's alpha, the action-bar title and
 * the animated subscribe and brief menus. Subscribing flips a shared flag through a network
 * request guarded by the subscribing field, and asks the user to log in first when no token is
 * set.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ModGovDetailBean;
import com.zenbefen.android.factory.bean.ModGovModuleBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.constants.ModGovApi;
import com.zenbefen.android.factory.constants.ModGovModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.GovDataConvertUtil;
import com.zenbefen.android.factory.util.ModGovJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NoScrollViewPager;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself on the app bar in initView, so every collapse or expand step reaches
 * onOffsetChanged.
 */
public class ModGovEnterpriseStyle1ListActivity extends BaseSimpleActivity implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbarlayout;
    private NoScrollViewPager viewpager;
    /**
     * Rebuilt by setPage. The pager adapter and onOffsetChanged both index into it by the current
     * pager position.
     */
    private List<BaseSimpleFragment> fragments = new ArrayList<>();
    private RoundedImageView small_icon;
    private ImageView icon;
    private CollapsingToolbarLayout toolbarLayout;
    private CompColumnBarBase mCompColumnBarBase;
    private RelativeLayout column_container;
    private TextView toggle_title;
    private TextView toggle_brief;
    private ImageView toggle_subscribe;
    private ImageView subscribe;
    private ImageView brief;

    /**
     * Read from the launch bundle and appended as "&id=" to both the detail URL and the subscribe
     * URL.
     */
    private String id;
    private ModGovDetailBean modGovDetailBean;

    private String name;
    /**
     * Chooses the layout. "3" selects the common pager, "2" allows the column bar, and any other
     * value gives the collapsing header without columns.
     */
    private String css_id;
    private boolean showColumn;

    /**
     * True while a subscribe request is in flight. subAction sets it, and both callbacks of
     * setSubscribe clear it.
     */
    private boolean subscribing;
    /**
     * Starts true when the detail's is_subscribe is "1". After that, every non-empty success
     * response from setSubscribe inverts it.
     */
    private boolean hasSubed;

    private CoordinatorLayout coordinatorLayout;
    /**
     * The toolbar height: 45dp plus barHeight. onOffsetChanged compares the header's visible
     * height against it.
     */
    private int actionBarHeight;

    /**
     * Whether the floating subscribe and brief menus are currently shown. setSubMenu animates only
     * when the requested state differs from this.
     */
    private boolean showing;
    private Animation inAnim;
    private Animation outAnim;
    private TranslateAnimation outTranslateAnim;
    private TranslateAnimation inTranslateAnim;

    /**
     * These ids are passed to actionBar.addMenu and matched in onMenuClick.
     */
    private final int MENU_BRIEF = 1001;
    private final int MENU_SUB = 1002;
    /**
     * Both heights come from configuration, with defaults of 35 and 0. Their sum becomes the
     * height of the column container.
     */
    private int columnHeight;
    private int columnBottomLineHeight;
    private List<TabData> tabData = new ArrayList<>();

    private ArrayList<ModGovModuleBean> modules = new ArrayList<>();


    /**
     * The order of these steps matters. setListener attaches a listener to outAnim, so initAnim
     * must run before it. getTitleData runs last because its callback uses the views found in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(mContext);
        setContentView(R.layout.gov_style1_list_activity, false);

        initBaseViews();
        id = bundle.getString("id");
        initView();
        initAnim();
        setListener();

        getTitleData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A transparent action bar lets the header image show through.
        actionBar.setDividerColor(Color.TRANSPARENT);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Hides the request layout only when the event carries this screen's sign.
        if (EventUtil.isEvent(event, sign, "hide_request_layout")) {
            showContentView(false, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(mContext);
    }

    /**
     * A null bean means no valid detail was parsed, so the failure view with retry is shown.
     * Otherwise the css_id, modules and viewpager set here are all read by setPage, which runs at
     * the end of both layout branches.
     */
    private void setTitileData(final ModGovDetailBean modGovDetailBean) {
        if (modGovDetailBean == null) {
            showEmpty();
        } else {

            css_id = modGovDetailBean.getCss_id();

            if (TextUtils.equals("3", css_id)) {
                // From here on, viewpager points at the common pager. setPage therefore sets its
                // adapter there, not on the pager that initView bound to the column bar.
                viewpager = findViewById(R.id.viewpager_common);
                Util.setVisibility(viewpager, View.VISIBLE);
                coordinatorLayout.setVisibility(View.GONE);
            } else {

                coordinatorLayout.setVisibility(View.VISIBLE);
                initTypeOneActionBar();
                name = modGovDetailBean.getName();
                String imgurl = modGovDetailBean.getIndexpic();

                showColumn = TextUtils.equals("2", css_id);
                modules = modGovDetailBean.getModules();


                Util.setText(toggle_title, name);

                // Only the exact string "1" marks the item as already subscribed. Any other value
                // leaves hasSubed false.
                if ("1".equals(modGovDetailBean.getIs_subscribe())) {
                    hasSubed = true;
                    ThemeUtil.setImageResource(mContext, toggle_subscribe, R.drawable.gov_subscribed);
                }

                ThemeUtil.setImageResource(mContext, icon, R.drawable.gov_blur_default);

                // The loaded bitmap is shown sharp in small_icon and blurred in icon. If loading
                // fails, icon keeps the default drawable set just above.
                ImageLoaderUtil.loadingImg(mContext, imgurl, new LoadingImageListener() {

                    @Override
                    public <T> void onResourceReady(T t) {
                        final Bitmap bitmap = (Bitmap) t;
                        small_icon.setImageBitmap(bitmap);
                        // blur off the main thread, then show the result as the header background
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 5);
                                // The blurred bitmap is handed back with runOnUiThread because
                                // views may only be changed on the UI thread.
                                mActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        icon.setImageBitmap(blurBitmap);
                                    }
                                });

                            }
                        }).start();
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
            setPage();
        }
    }

    /**
     * Builds the URL from the "gov_detail" endpoint plus the id. If the response fails validation,
     * modGovDetailBean keeps its previous value, which is null on the first load, so setTitileData
     * then shows the failure view.
     */
    private void getTitleData() {
        String url = ConfigureUtils.getUrl(api_data, "gov_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {

                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    modGovDetailBean = ModGovJsonUtil.getDetailData(response);
                }
                setTitileData(modGovDetailBean);
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A network error shows the same failure view as an empty result.
                showEmpty();
            }
        });
    }

    /**
     * The retry text re-runs the whole detail request. The null check leaves retry without a
     * listener when the base layout has no retry text.
     */
    private void showEmpty() {
        showLoadingFailureContainer(true, null);
        if (null != mFailureRetryText)
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    getTitleData();
                }
            });
    }

    /**
     * The operation comes from the current state. For example, with hasSubed false the URL ends
     * "&operation=sub", and a non-empty reply flips hasSubed to true, switches the toggle to
     * gov_subscribed and shows gov_style1_subed, unless an ErrorText value was parsed, in which
     * case that text is shown instead.
     */
    private void setSubscribe() {
        String url = ConfigureUtils.getUrl(api_data, "gov_to_subscribe") + "&id=" + id;
        if (!hasSubed) {
            url += "&operation=sub";
        } else {
            url += "&operation=unsub";
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                // An empty body leaves the subscription state unchanged.
                if (Util.isEmpty(data)) {
                    showToast("操作失败");
                } else {
                    String eText = "";
                    if (data.contains("ErrorText") || data.contains("ErrorCode")) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (null != json) {
                                eText = JsonUtil.parseJsonBykey(json, "ErrorText");
                                JsonUtil.parseJsonBykey(json, "ErrorCode");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    hasSubed = !hasSubed;
                    // Hides the floating subscribe menu after any change of state.
                    setSubMenu(false);
                    if (hasSubed) {
                        ThemeUtil.setImageResource(mContext, toggle_subscribe, R.drawable.gov_subscribed);
                    } else {
                        ThemeUtil.setImageResource(mContext, toggle_subscribe, R.drawable.gov_subscribe);
                    }

                    if (TextUtils.isEmpty(eText)) {
                        if (hasSubed) {
                            eText = getResources().getString(R.string.gov_style1_subed);
                        } else {
                            eText = getResources().getString(R.string.gov_style1_cancel_sub);
                        }
                    }
                    showToast(eText);

                }
                // Cleared on both success paths so the next tap can send another request.
                subscribing = false;
            }

        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                subscribing = false;
                // The error message is chosen by whether the device has a connection at all.
                if (!Util.isConnected()) {
                    showToast(Util.getString(mContext, R.string.no_connection));
                } else {
                    showToast(Util.getString(mContext, R.string.error_connection));
                }
            }
        });
    }

    /**
     * Needs outAnim to exist, so it must run after initAnim.
     */
    private void setListener() {
        toggle_subscribe.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                subAction();
            }
        });

        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The subscribe view stays visible while it slides out, and becomes GONE only when
                // the animation ends.
                Util.setVisibility(subscribe, View.GONE);
            }
        });
    }

    /**
     * The XML animations move the subscribe menu. The two translations move the brief menu: out
     * goes from 0 to 1.0 of its own width to the right, and in goes the reverse way, each over
     * 300ms.
     */
    private void initAnim() {
        inAnim = AnimationUtils.loadAnimation(mContext, R.anim.gov_anim_right_in);
        outAnim = AnimationUtils.loadAnimation(mContext, R.anim.gov_anim_right_out);

        outTranslateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        outTranslateAnim.setDuration(300);

        inTranslateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        inTranslateAnim.setDuration(300);
    }

    /**
     * Builds two 45dp image menus with 12dp padding. Each removeMenu call comes before its
     * addMenu, so a second successful load after a retry replaces the menus rather than adding
     * copies. The subscribe menu starts hidden, and setSubMenu reveals it.
     */
    private void initTypeOneActionBar() {
        actionBar.setTitleColor(Color.WHITE);

        brief = new ImageView(mContext);
        LinearLayout.LayoutParams briefparams = new LinearLayout.LayoutParams(Util.dip2px(45),
                Util.dip2px(45));
        brief.setLayoutParams(briefparams);
        brief.setPadding(Util.dip2px(12), Util.dip2px(12), Util.dip2px(12), Util.dip2px(12));

        ThemeUtil.setImageResource(mContext, brief, R.drawable.gov_menu_brief);
        // Only the brief icon is tinted, with the configured button colour.
        brief.setColorFilter(ModGovModuleData.getButtonBgColor(module_data));
        actionBar.removeMenu(MENU_BRIEF);
        actionBar.addMenu(MENU_BRIEF, brief);


        subscribe = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(45),
                Util.dip2px(45));
        subscribe.setLayoutParams(params);
        subscribe.setPadding(Util.dip2px(12), Util.dip2px(12), Util.dip2px(12), Util.dip2px(12));

        ThemeUtil.setImageResource(mContext, subscribe, R.drawable.gov_menu_sub2);
        actionBar.removeMenu(MENU_SUB);
        actionBar.addMenu(MENU_SUB, subscribe);

        Util.setVisibility(subscribe, View.GONE);
    }

    /**
     * Showing starts both slide-in animations and makes the subscribe view visible at once. Hiding
     * starts the slide-outs, and outAnim's end listener then sets the subscribe view to GONE.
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
     * The brief menu opens the card detail screen with the whole detail bean serialized into the
     * bundle. The subscribe menu does the same work as the header toggle. Any other id goes to the
     * base class.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_BRIEF:
                Bundle bundle = new Bundle();
                bundle.putSerializable(ModGovApi.modGovDetailBean, modGovDetailBean);
                Go2Util.startDetailActivity(mContext, sign,
                        "ModGovEnterpriseStyle1Card", null, bundle);
                break;
            case MENU_SUB:
                subAction();
                break;
            default:
                super.onMenuClick(mid, v);
        }
    }

    /**
     * With no user token, the login flow runs first, and the subscription is sent only from its
     * success callback.
     */
    private void subAction() {
        // While a request is in flight, repeated taps are ignored. The flag is set as the request
        // is sent, and setSubscribe's success and error callbacks clear it.
        if (!subscribing) {
            if (null == toggle_subscribe) {
                return;
            }
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                subscribing = true;
                setSubscribe();
            } else {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

                    @Override
                    public void onLoginSuccess(Context context) {
                        subscribing = true;
                        setSubscribe();
                    }
                });
            }
        }
    }

    /**
     * Both overrides have empty bodies, so these hooks do nothing on this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    protected void right2Left() {

    }

    private void initView() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        column_container = findViewById(R.id.column_container);
        toggle_subscribe = findViewById(R.id.toggle_subscribe);
        toggle_title = findViewById(R.id.toggle_title);
        toggle_brief = findViewById(R.id.toggle_brief);
        appbarlayout = findViewById(R.id.appbarlayout);

        icon = findViewById(R.id.icon);
        small_icon = findViewById(R.id.small_icon);
        viewpager = findViewById(R.id.viewpager);

        appbarlayout.addOnOffsetChangedListener(this);

        // For example, at density 2, 45dp becomes 90px, so actionBarHeight is 90 plus barHeight.
        actionBarHeight = Util.dip2px(45) + barHeight;

        // The toolbar gets the same height that onOffsetChanged uses as its collapsed threshold.
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = actionBarHeight;
        toolbar.setLayoutParams(layoutParams);

        // The column bar is optional. When configuration yields none, no column height is set and
        // the pager gets no page listener.
        mCompColumnBarBase = CompUtil.getColumnBar(mContext, module_data);
        if (mCompColumnBarBase != null) {
            columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
            columnBottomLineHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnBottomLineHeight", 0);

            column_container.addView(mCompColumnBarBase);
            // With the defaults, the height is 35 + 0 = 35.
            setColumnHeight(columnHeight + columnBottomLineHeight);

            mCompColumnBarBase.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));

            mCompColumnBarBase.setViewPager(viewpager);
            // Keeps the bar's indicator in step with swipes: move follows the partial scroll, and
            // setCurrentIndex settles on the selected page.
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mCompColumnBarBase.move(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    mCompColumnBarBase.setCurrentIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Clears and refills fragments for the current css_id, then sets a new adapter on viewpager.
     * On the non-"3" path there is always at least one fragment, because an empty or null module
     * list is replaced by one blank module. Every list fragment receives the same arguments: the
     * sign and the whole detail bean.
     */
    public void setPage() {
        fragments.clear();

        if (TextUtils.equals("3", css_id)) {
            ModGovEnterpriseStyle1ListCommonFragment common = new ModGovEnterpriseStyle1ListCommonFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            bundle.putSerializable(ModGovApi.modGovDetailBean, modGovDetailBean);
            common.setArguments(bundle);
            fragments.add(common);
            column_container.setVisibility(View.GONE);
        } else {
            if (modules == null || modules.size() == 0) {
                modules = new ArrayList<>();
                ModGovModuleBean item = new ModGovModuleBean();
                modules.add(item);
            }
            // The column bar appears only when showColumn is true and there are at least two
            // modules. With one module it stays hidden.
            if (!showColumn || modules == null || modules.size() <= 1) {
                column_container.setVisibility(View.GONE);
            } else {
                tabData.clear();

                // One tab is converted per module, so tab order matches fragment order.
                tabData.addAll(GovDataConvertUtil.modGovData2Tab(modules));
                mCompColumnBarBase.setTagsList((ArrayList) tabData).showColunmBar();
                column_container.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < modules.size(); i++) {
                ModGovEnterpriseStyle1ListFragment fragment = new ModGovEnterpriseStyle1ListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putSerializable(ModGovApi.modGovDetailBean, modGovDetailBean);
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
        }

        // The adapter reads the fragments list directly. Page titles are empty because the column
        // bar shows the tabs.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        };
        viewpager.setAdapter(adapter);
    }

    /**
     * verticalOffset is 0 when the header is fully expanded and grows negative as it collapses.
     * Example with a header height of 600 and an actionBarHeight of 150: at an offset of -200,
     * alpha is 1 - 350/600 ≈ 0.42 and the visible height is 400, so the menus are hidden and the
     * title is cleared. At an offset of -450, the visible height is 150, so the title shows and
     * alpha ends at 0.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // css_id "3" holds a common fragment, not a list fragment, so this return also protects
        // the casts below.
        if (TextUtils.equals("3", css_id)) {
            return;
        }

        // The list is empty until the detail has loaded.
        if (fragments.size() == 0) {
            return;
        }

        float alpha = 0;

        if (verticalOffset == 0) {
            // The current page's refresh is enabled only while the header is fully expanded.
            alpha = 1f;
            ((ModGovEnterpriseStyle1ListFragment) fragments.get(viewpager.getCurrentItem())).setRefresh(true);
        } else {
            ((ModGovEnterpriseStyle1ListFragment) fragments.get(viewpager.getCurrentItem())).setRefresh(false);
            // This branch keeps alpha from going negative once the action bar plus the scrolled
            // distance exceeds the header height.
            if (((actionBarHeight - verticalOffset) > appBarLayout.getHeight())) {
                alpha = 0;
            } else {
                alpha = 1 - (actionBarHeight - verticalOffset) * 1f / appBarLayout.getHeight();
            }

            int visibleHeight = appBarLayout.getHeight() + verticalOffset;

            // header collapsed down to the action bar: show the title and the subscribe menu
            if (visibleHeight <= actionBarHeight) {
                // When already subscribed, the floating subscribe menu is not shown, but the title
                // still is.
                if (!hasSubed) {
                    setSubMenu(true);
                }
                actionBar.setTitle(name);
            } else {
                setSubMenu(false);
                actionBar.setTitle("");
            }
        }

        // At the exact fully collapsed offset, alpha is forced to 0.
        if ((actionBarHeight - appBarLayout.getHeight()) == verticalOffset) {
            alpha = 0;
        }

        toggle_subscribe.setAlpha(alpha);
    }

    /**
     * Assumes column_container sits in a LinearLayout. The height passes through Util.toDip, and
     * when the container has no params yet, a new set with match-parent width is created.
     */
    public void setColumnHeight(int columnHeight) {
        LinearLayout.LayoutParams tablayoutpar = (LinearLayout.LayoutParams) column_container.getLayoutParams();
        if (tablayoutpar != null) {
            tablayoutpar.height = Util.toDip(columnHeight);
            column_container.setLayoutParams(tablayoutpar);
        } else {
            column_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(columnHeight)));
        }
    }
}
