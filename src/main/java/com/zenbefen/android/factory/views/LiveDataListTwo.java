/*
 * Each TabData gets one ListViewLayout in lists, which the pager adapter hands out as its pages
 * while the column bar follows the pager. setTabs only stores the tabs; show rebuilds the lists
 * when their titles or column ids changed and then loads the current one. loadFirstPage starts a
 * list's refresh only once, tracked in loaded, which resets on a rebuild and on going from local
 * to network. setDataLoadListener may come before or after show: existing lists get the listener
 * at once and new lists take it from the field.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.base.ActionBarView;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

/**
 * The live channels: with openColumn, a column bar over a pager holding one channel list per tab;
 * else one list of every channel (the tab titled "NO"). A list loads its first page when it is
 * first shown; while the tabs come from the cache, the lists are local (cached pages only). The
 * action bar stays as the fragment set it.
 */
public class LiveDataListTwo implements BaseDataList {

    private final Context context;
    private final Map<String, String> module_data;
    private final LinearLayout view;
    private final CompColumnBarBase columnBar;
    private final ViewPager viewPager;
    /**
     * Pages of the pager, in tab order; rebuilt only by show.
     */
    private final List<ListViewLayout> lists = new ArrayList<ListViewLayout>();
    /**
     * Lists that have already been asked for their first page.
     */
    private final Set<ListViewLayout> loaded = new HashSet<ListViewLayout>();
    /**
     * Read by every list's isLocal, so flipping it changes all lists without rebuilding them.
     */
    private boolean local;
    private ArrayList<TabData> tabs = new ArrayList<TabData>();
    /**
     * Starts empty, so the first show builds. An empty tab list also gives "", so it builds
     * nothing.
     */
    private String shownTabs = "";
    private DataLoadListener listener;

    public LiveDataListTwo(Context context, Map<String, String> module_data, ActionBarView actionBar, boolean openColumn) {
        this.context = context;
        this.module_data = module_data;
        // A single untagged tab, used until setTabs supplies others.
        tabs.add(new TabData("NO", null));
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        columnBar = CompUtil.getColumnBar(context, module_data);
        columnBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff"));
        // Only the bar is hidden; the pager still holds one page per tab.
        columnBar.setVisibility(openColumn ? View.VISIBLE : View.GONE);
        view.addView(columnBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35))));
        viewPager = new ViewPager(context);
        // Height 0 with weight 1 gives the pager all the height left below the bar.
        view.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        columnBar.setViewPager(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The stored list itself is the page, so the same instance comes back each time it
                // is shown.
                container.addView(lists.get(position));
                return lists.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Forces the pager to drop and re-add every page on notifyDataSetChanged, which
                // show needs because a rebuild puts new instances in lists.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the bar's indicator in step with the swipe offset.
                columnBar.move(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                columnBar.setCurrentIndex(position);
                // The first visit to a page loads its first page; later visits do not.
                loadFirstPage();
            }
        });
    }

    @Override
    public void setDataLoadListener(DataLoadListener listener) {
        this.listener = listener;
        // Lists built later take the listener from the field instead.
        for (ListViewLayout list : lists) {
            list.setListLoadCall(listener);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        // Takes effect only at the next show.
        this.tabs = tabs;
    }

    /**
     * Builds one list per tab when the tabs (titles and column ids) changed since last shown, and
     * loads the shown list; lists that were local load again from the network as they are shown.
     */
    @Override
    public void show(boolean isLocal) {
        // Lists loaded from the cache load again from the network as they are shown. Going from
        // network to local clears nothing, so loaded lists keep their network pages.
        if (local && !isLocal) {
            loaded.clear();
        }
        local = isLocal;
        StringBuilder key = new StringBuilder();
        for (TabData tab : tabs) {
            // A tab titled NO with no tag gives "NO/\n"; a tab News tagged with a TagBean of id 5
            // gives "News/5\n". Tags of other types count as an empty id.
            key.append(tab.getTitle()).append('/').append(tab.getTag() instanceof TagBean ? ((TagBean) tab.getTag()).getId() : "").append('\n');
        }
        if (!key.toString().equals(shownTabs)) {
            shownTabs = key.toString();
            lists.clear();
            // The old instances are gone, so their entries no longer matter.
            loaded.clear();
            for (TabData tab : tabs) {
                // Each list reports the shared local field rather than its own value.
                ListViewLayout list = new ListViewLayout(context) {
                    @Override
                    public boolean isLocal() {
                        return local;
                    }
                };
                list.setTab(tab);
                list.setListLoadCall(listener);
                list.setAdapter(new LiveTypeTwoAdapter(context, module_data));
                lists.add(list);
            }
            // Called after lists is refilled, so the pager reads the new count.
            viewPager.getAdapter().notifyDataSetChanged();
            columnBar.setTagsList(tabs).showColunmBar();
        }
        // Runs even without a rebuild; it starts nothing if the current list is already in loaded.
        loadFirstPage();
    }

    private void loadFirstPage() {
        ListViewLayout list = (ListViewLayout) getCurrentListViewLayout();
        // add returns false for a list already present, so startRefresh runs once per list until
        // loaded is cleared.
        if (list != null && loaded.add(list)) {
            list.startRefresh();
        }
    }

    /**
     * Reloads the first page of the current list.
     */
    public void onRefresh() {
        // Bypasses loaded, so it always reloads.
        ListViewLayout list = (ListViewLayout) getCurrentListViewLayout();
        if (list != null) {
            list.startRefresh();
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public Object getCurrentListViewLayout() {
        int index = viewPager.getCurrentItem();
        // Null when the pager's index has no list, for example when there are no tabs.
        return index < lists.size() ? lists.get(index) : null;
    }
}
