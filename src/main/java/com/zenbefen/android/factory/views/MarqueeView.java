package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.R;

import java.util.List;

/**
 * Rolls its items upwards one at a time; each item's view comes from the IMarqueeItem callback and
 * a tap on it reaches the OnItemClickListener with its position.
 */
public class MarqueeView extends ViewFlipper {

    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View item);
    }

    private List list;
    private IMarqueeItem callback;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.in_bottomtop);
        setOutAnimation(context, R.anim.out_bottomtop);
    }

    public void setNewsList(List list) {
        this.list = list;
    }

    public void setIMarqueeCallback(IMarqueeItem callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds the items' views from the list and rolls them when there are two or more.
     */
    public void start() {
        stopFlipping();
        removeAllViews();
        if (list == null || callback == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            View item = callback.getItemView(i, list.get(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(item);
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
