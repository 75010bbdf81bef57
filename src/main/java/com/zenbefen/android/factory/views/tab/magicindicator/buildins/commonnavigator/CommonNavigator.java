/*
 * Builds a row of title views plus an optional indicator from a CommonNavigatorAdapter, and maps a
 * ViewPager's callbacks onto them. buildViews throws the old tree away and rebuilds it whenever
 * the adapter, the adjust mode or the adapter's data changes. onLayout then records each title's
 * bounds and hands them to the indicator. Every page callback ends in showScroll, which moves the
 * indicator and tells each title whether it is selected, deselected, being entered or being left.
 * mSelectedIndex, mScrollState and mLastScroll carry state from one callback to the next.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.abs.IPagerNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of title views from a CommonNavigatorAdapter, with the adapter's indicator
 * drawn behind them. In adjust mode the titles share the width equally; otherwise each takes its
 * own width and the row scrolls sideways.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    /**
     * Null means the navigator shows nothing; buildViews returns right after clearing.
     */
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * Title i of the adapter sits at index i; rebuilt from scratch by every buildViews.
     */
    private final List<IPagerTitleView> mTitles = new ArrayList<IPagerTitleView>();
    /**
     * Filled only in onLayout, so it stays empty after a rebuild until the next layout pass; the
     * same list instance is handed to the indicator each time.
     */
    private final List<Rect> mPositions = new ArrayList<Rect>();
    /**
     * Survives rebuilds, and is clamped in buildViews when the title count shrinks.
     */
    private int mSelectedIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * The position plus offset of the previous showScroll call; comparing against it gives the
     * scroll direction.
     */
    private float mLastScroll;

    /**
     * Any notifyDataSetChanged on the registered adapter rebuilds every view.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildViews();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        // Only an actual change rebuilds, because a rebuild replaces every title view.
        if (mAdjustMode != adjustMode) {
            mAdjustMode = adjustMode;
            buildViews();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the current adapter again neither re-registers nor rebuilds; use
        // notifyDataSetChanged to refresh.
        if (mAdapter == adapter) {
            return;
        }
        // The old adapter must stop notifying, or its changes would still rebuild this navigator.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        buildViews();
    }

    private void buildViews() {
        // Everything is cleared first, so a null adapter leaves an empty navigator and no old
        // title lingers in the lists.
        removeAllViews();
        mScrollView = null;
        mTitleContainer = null;
        mIndicator = null;
        mTitles.clear();
        mPositions.clear();
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        // The indicator goes in first, so the titles draw over it.
        FrameLayout content = new FrameLayout(context);
        // In adjust mode nothing scrolls, so mScrollView stays null and onPageSelected skips
        // centring.
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            // Stretches the content to the viewport when the titles are narrower than the
            // navigator.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            // The adapter's indicator must be a View, or this cast throws ClassCastException.
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            // Width 0 with weight 1 gives each title an equal share: 4 titles in 400 px are 100 px
            // each.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
            mTitles.add(title);
        }
        // For example, index 5 with the count shrunk to 3 becomes 2; a count of 0 gives 0.
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(count - 1, 0);
        }
        // Marks the selected title at once; the indicator gets its positions only at the next
        // layout.
        showScroll(mSelectedIndex, 0.0F, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // The title row and the indicator both start at the content's origin, so the titles'
        // bounds in the row are the indicator's coordinates too.
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View child = mTitleContainer.getChildAt(i);
            // Bounds are relative to the title row, i.e. content coordinates; in scroll mode the
            // scroll offset is not subtracted.
            mPositions.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.setPositions(mPositions);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        showScroll(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so the return to idle in onPageScrollStateChanged can show this page.
        mSelectedIndex = position;
        // Without a scroll under way (e.g. a jump without animation) no scroll callback may
        // follow, so show the page now; during a scroll the titles take the selection at once and
        // the indicator follows the scroll.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            showScroll(position, 0.0F, 0);
        } else {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    mTitles.get(i).onSelected();
                } else {
                    mTitles.get(i).onDeselected();
                }
            }
        }
        // mPositions is empty before the first layout, so the range check avoids an
        // IndexOutOfBoundsException.
        if (mScrollView != null && position >= 0 && position < mPositions.size()) {
            // Centres the title: a title centred at 650 px in a 400 px navigator scrolls to 450;
            // the scroll view clamps values outside its range.
            mScrollView.smoothScrollTo(mPositions.get(position).centerX() - getWidth() / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        // Settling snaps to the selected page with offset 0, clearing any half entered or left
        // title.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            showScroll(mSelectedIndex, 0.0F, 0);
        }
    }

    /**
     * Puts the indicator between title {@code position} and the next one and tells each title
     * how much of it the indicator covers.
     */
    private void showScroll(int position, float offset, int offsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, offset, offsetPixels);
        }
        float scroll = position + offset;
        // Equal values count as left to right: from 1.3 to 1.5 is true, from 1.3 to 1.2 is false.
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        for (int i = 0; i < mTitles.size(); i++) {
            IPagerTitleView title = mTitles.get(i);
            // Offset 0 means the indicator sits exactly on title position.
            if (offset == 0.0F) {
                if (i == position) {
                    title.onSelected();
                } else {
                    title.onDeselected();
                }
            } else if (i == position) {
                // Moving right at offset 0.3, title 2 gets onLeave(0.3, true) and title 3 gets
                // onEnter(0.3, true); moving back, title 2 gets onEnter(0.7, false) and title 3
                // gets onLeave(0.7, false).
                if (leftToRight) {
                    title.onLeave(offset, true);
                } else {
                    title.onEnter(1.0F - offset, false);
                }
            } else if (i == position + 1) {
                if (leftToRight) {
                    title.onEnter(offset, true);
                } else {
                    title.onLeave(1.0F - offset, false);
                }
            } else {
                // Titles away from the pair under the indicator are always deselected.
                title.onDeselected();
            }
        }
    }
}
