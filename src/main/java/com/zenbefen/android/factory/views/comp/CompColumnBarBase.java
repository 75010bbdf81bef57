/*
 * Builds a horizontally scrolling row of TextView tabs, one per TabData, over a FrameLayout that
 * stacks a colored line along the bottom edge of the tab row. Callers hand over the tags and the
 * pager, then call showColunmBar, which builds the tabs and selects the pager's current page.
 * Tapping a tab turns the pager and recolors the tabs. move places the line using the tabs'
 * measured positions, and waits for layout when a tab has no width yet.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The column bar: a row of tab titles (scrolling when they do not fit) with a line under the
 * selected one. A tap selects the pager's page; the pager's scroll moves the line.
 */
public class CompColumnBarBase extends LinearLayout {

    /**
     * Holds only the tab TextViews, since setCurrentIndex casts every child to TextView.
     */
    private final LinearLayout tabs;
    /**
     * Starts at zero width; move rewrites its width and left margin.
     */
    private final View line;
    private final int textColor;
    private final int selectedColor;
    private final int lineHeight;
    /**
     * A private copy, so later changes to the caller's list don't reach the bar until setTagsList
     * is called again.
     */
    private final List<TabData> tagsList = new ArrayList<TabData>();
    private ViewPager viewPager;

    public CompColumnBarBase(Context context) {
        this(context, null);
    }

    public CompColumnBarBase(Context context, Map<String, String> module_data) {
        super(context);
        // Colors come from the module's settings. The selected color falls back to the app's color
        // scheme entry, then to a fixed default.
        textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnTextColor", "#666666");
        selectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnSelectedColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
        lineHeight = Util.toDip(2);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        tabs = new LinearLayout(context);
        content.addView(tabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        line = new View(context);
        line.setBackgroundColor(selectedColor);
        content.addView(line, new FrameLayout.LayoutParams(0, lineHeight, Gravity.BOTTOM));
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Returns this so showColunmBar can be chained.
     */
    public CompColumnBarBase setTagsList(ArrayList tagsList) {
        this.tagsList.clear();
        this.tagsList.addAll(tagsList);
        return this;
    }

    /**
     * Builds a tab per TabData and selects the pager's page.
     */
    public void showColunmBar() {
        // Clearing first lets showColunmBar run again with new tags without doubling the tabs.
        tabs.removeAllViews();
        for (int i = 0; i < tagsList.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tagsList.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(Util.toDip(15), 0, Util.toDip(15), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    // Recolors at once rather than waiting for the pager, with the line at offset
                    // 0.
                    setCurrentIndex(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // If setViewPager was not called first, the first tab is selected.
        setCurrentIndex(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setCurrentIndex(int index) {
        // An index outside the tabs leaves every tab unselected, and move then returns without
        // moving the line because getChildAt gives null.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? selectedColor : textColor);
            tabs.getChildAt(i).setSelected(i == index);
        }
        move(index, 0);
    }

    /**
     * Puts the line under tab position, offset of the way to the next one.
     */
    public void move(final int position, final float offset) {
        final View tab = tabs.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Before the first layout the tab has width 0. The retry runs after the queued layout and
        // posts nothing more if the width is still 0, so it cannot loop.
        if (tab.getWidth() == 0) {
            tab.post(new Runnable() {
                @Override
                public void run() {
                    if (tab.getWidth() > 0) {
                        move(position, offset);
                    }
                }
            });
            return;
        }
        View next = tabs.getChildAt(position + 1);
        // Example: a tab at left 0 and width 100, with the next tab at left 100 and width 60, at
        // offset 0.5 gives left 50 and width 80. The last tab has no next tab, so the line sits
        // exactly under it.
        float left = tab.getLeft() + (next == null ? 0 : (next.getLeft() - tab.getLeft()) * offset);
        float width = tab.getWidth() + (next == null ? 0 : (next.getWidth() - tab.getWidth()) * offset);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) line.getLayoutParams();
        // The int casts drop fractions, so the line may fall short of a tab edge by under a pixel.
        params.width = (int) width;
        params.leftMargin = (int) left;
        line.setLayoutParams(params);
    }
}
