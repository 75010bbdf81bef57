/*
 * Builds a module screen with a pill-shaped tab strip in the action bar above a ViewPager of child
 * pages: an optional map page, then "全部" and "订阅". getContentView inflates and builds everything
 * once, then reuses the cached view. The build order is initConfig (colours, flags and menu height
 * from module_data), customActionBar (the tab strip), then initViewPager. initActionBar reads
 * titleView, so it depends on customActionBar having run. Tab labels in columnContent and pages in
 * fragments are matched by index, and both gain a leading map entry only when govHasMap is 1. Page
 * changes are forwarded to the tab strip and recorded in current_selection, which left2Right
 * checks before handing the gesture to the base class.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.ModGovModuleData;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class ModGovEnterpriseStyle1Fragment extends BaseSimpleFragment {
    protected int buttonColor;

    protected int titleTextColor;
    private MagicIndicator titleView;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Tab labels in page order; initConfig may insert the map label at index 0.
     */
    private ArrayList<String> columnContent = new ArrayList<String>() {{
        add("全部");
        add("订阅");
    }};

    private int navBarBackground, selectedColor;
    private int govHasMap;
    /**
     * Index of the selected page, updated by onPageSelected and starting at 0.
     */
    private int current_selection;
    private int menuHeight;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Only the first call builds the view; later calls reuse the cached one.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.gov_main, null);
            viewPager = (ViewPager) mContentView.findViewById(R.id.viewpager);
            // initConfig has to run before customActionBar and initViewPager because they read the
            // colours and govHasMap it sets. It also colours mContentView, so it has to follow
            // inflation.
            initConfig();
            // Bottom padding keeps content clear of the bottom menu; it stays 0 when sign is a
            // "more" module.
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
            customActionBar();
            initViewPager();
        }
        // The cached view may still be attached to a previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Clears the default title views so the tab strip can take their place.
        actionBar.removeTitleViews();
        // The title strip is the screen width minus 80dp, 29dp high, centred.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Variable.WIDTH - Util.toDip(80.0F), Util.toDip(29.0F));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(lp);
        actionBar.setTitleView(titleView);
    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        //设置背景色
        titleView.setBackgroundResource(R.drawable.mod_gov_round_indicator_bg);
        // The background resource is cast to GradientDrawable so its 1dp border can be drawn in
        // selectedColor.
        GradientDrawable drawable = (GradientDrawable) titleView.getBackground();
        drawable.setStroke(Util.toDip(1.0F), selectedColor);
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                // Title text uses selectedColor and the clip colour navBarBackground, so a title
                // reads in inverted colours where the filled indicator lies under it.
                clipPagerTitleView.setText(columnContent.get(index));
                clipPagerTitleView.setTextColor(selectedColor);
                clipPagerTitleView.setClipColor(navBarBackground);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title animates the pager to the same index, which works
                        // because labels and pages share their order.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = Util.toDip(29.0F);
                float borderWidth = Util.toDip(1.0F);
                // The pill fits inside the 1dp border: for example, a 29dp strip gives a 27dp-high
                // line offset by 1dp, with a 14.5dp corner radius.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(selectedColor);
                return indicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        setViewPagerListener();
    }

    private void initConfig() {
        navBarBackground = ModGovModuleData.getNavaBarBgColor(module_data);
        selectedColor = ModGovModuleData.getSelectedColor(module_data);
        titleTextColor = ModGovModuleData.getTitleTextColor(module_data);
        buttonColor = ModGovModuleData.getButtonBgColor(module_data);
        // A value of 1 adds the map page; the default 0 leaves it out.
        govHasMap = ConfigureUtils.getMultiNum(module_data, "attrs/govHasMap", 0);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        // menuActualHeight is preferred, then menuHeight, then 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        if (govHasMap == 1) {
            // The label is inserted at index 0 to line up with the map fragment, which
            // initViewPager adds first.
            columnContent.add(0, "地图推荐");
        }
    }

    private void setViewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so left2Right can tell whether the first page is showing.
                current_selection = position;
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    private void initViewPager() {
        fragments = new ArrayList<Fragment>();
        // The map page comes first when enabled, and every child page receives this fragment's own
        // arguments.
        if (govHasMap == 1) {
            Fragment mapFragment = new ModGovEnterpriseStyle1MapFragment();
            mapFragment.setArguments(getArguments());
            fragments.add(mapFragment);
        }
        Fragment allFragment = new ModGovEnterpriseStyle1AllFragment();
        allFragment.setArguments(getArguments());
        fragments.add(allFragment);
        Fragment subscriptionFragment = new ModGovEnterpriseStyle1MainSubscriptionFragment();
        subscriptionFragment.setArguments(getArguments());
        fragments.add(subscriptionFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment;
        // getItem hands back the instances built above.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void left2Right() {
        // The base left-to-right action runs only when there is no map page and the first page is
        // selected; in every other case the call returns without doing anything.
        if (govHasMap == 1 || current_selection != 0) {
            return;
        }
        super.left2Right();
    }


}
