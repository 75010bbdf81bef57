/*
 * Builds a bar that is always 45dp high. A back TextView sits on the left, a title of fixed width
 * in the centre, a row of menus on the right and a divider along the bottom. Menus are keyed by an
 * int id, so adding an id again replaces its view, and every tap reaches the one listener with its
 * id (BACK for the back control). Title views are stacked into the bar and hide the title text
 * until removeTitleViews brings it back.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The action bar the screens draw themselves: a back control (menu id -2) on the left, the title
 * or title views in the middle, menus on the right and a divider at the bottom. Taps on the back
 * control and the menus reach the OnMenuClickListener.
 */
public class ActionBarView extends RelativeLayout {

    /**
     * Menu ids must differ from -2, or BaseSimpleActivity and BaseSimpleFragment would treat their
     * taps as back and close the screen.
     */
    public static final int BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View view);
    }

    private final TextView back;
    private final TextView title;
    private final LinearLayout menus;
    private final View divider;
    private final SparseArray<View> menuViews = new SparseArray<View>();
    private final List<View> titleViews = new ArrayList<View>();
    private OnMenuClickListener listener;

    public ActionBarView(Context context) {
        super(context);

        back = new TextView(context);
        back.setText(R.string.back);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
        back.setCompoundDrawablePadding(Util.toDip(4));
        // This must run after back is created, because setBackView draws on that view.
        setBackView(R.drawable.nav_back_selector);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, taps on back and the menus do nothing.
                if (listener != null) {
                    listener.onMenuClick(BACK, v);
                }
            }
        });
        LayoutParams backParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.toDip(45));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(back, backParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        // The title is 220dp wide, centred and on one line, so a long title stays inside that
        // width instead of pushing into the back control or the menus.
        LayoutParams titleParams = new LayoutParams(Util.toDip(220), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        menus = new LinearLayout(context);
        menus.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams menuParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.toDip(45));
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        addView(menus, menuParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
        // The height of 1 is in raw pixels, not dip, so the divider keeps a one-pixel line on
        // every screen density.
        LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced exactly, whatever the parent offers, so every bar keeps the same
        // height as the back and menu views.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Util.toDip(45), MeasureSpec.EXACTLY));
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setBackVisible(boolean visible) {
        back.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackView(int resId) {
        back.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
        back.setTextColor(color);
    }

    /**
     * Shows the view (with its own layout params) in place of the title text.
     */
    public void setTitleView(View view) {
        // A view that still has a parent cannot be added again (addView throws), so it is detached
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        title.setVisibility(GONE);
        titleViews.add(view);
        // The view is added with its own layout params, so those params decide where it sits in
        // the bar.
        addView(view);
    }

    public void removeTitleViews() {
        for (View view : titleViews) {
            removeView(view);
        }
        // Title views are tracked in a list so that all of them come out together and the text
        // title shows again.
        titleViews.clear();
        title.setVisibility(VISIBLE);
    }

    public void addMenu(int id, View view) {
        addMenu(id, view, true);
    }

    /**
     * @param defaultSize give the menu the bar's height and a square width; false keeps the
     *                    view's own layout params
     */
    public void addMenu(final int id, View view, boolean defaultSize) {
        // Removing the id first means a second addMenu with the same id replaces the old view
        // instead of leaving an orphan the map no longer knows.
        removeMenu(id);
        if (defaultSize) {
            // The default size is a 45dp square that matches the bar's height.
            view.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(45), Util.toDip(45)));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(id, v);
                }
            }
        });
        // New menus are added to the right end of the row in the order they are added.
        menuViews.put(id, view);
        menus.addView(view);
    }

    public void removeMenu(int id) {
        View view = menuViews.get(id);
        if (view != null) {
            menus.removeView(view);
            menuViews.remove(id);
        }
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * A screen shown inside another one hides its own action bar.
     */
    public void setHide_actionBar(boolean hide) {
        // GONE frees the bar's space, so in BaseSimpleFragment's vertical layout the content takes
        // the full height.
        setVisibility(hide ? GONE : VISIBLE);
    }
}
