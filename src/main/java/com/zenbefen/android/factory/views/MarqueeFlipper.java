/*
 * Vertical marquee that inflates the marqueeflipper layout and wraps its ViewFlipper and
 * VerticalGestureDetector. Callers fill it with addFlipperView, clear it with removeAllFlipperView
 * and start automatic stepping with setLoop(true). An up swipe shows the next child and a down
 * swipe the previous one, each with matching slide animations.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.modgoventerprisestyle1.R;
import com.zenbefen.android.factory.ui.views.VerticalGestureDetector;

public class MarqueeFlipper extends LinearLayout {
    private Context mContext;

    private ViewFlipper viewFlipper;
    private VerticalGestureDetector verticalGestureDetector;


    public MarqueeFlipper(Context context) {
        super(context);
        init(context);
    }

    public MarqueeFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        View noticeView = LayoutInflater.from(mContext).inflate(R.layout.marqueeflipper, null);
        verticalGestureDetector = (VerticalGestureDetector) noticeView.findViewById(R.id.notice_gesture);
        viewFlipper = (ViewFlipper) noticeView.findViewById(R.id.notice_vf);
        // Needs both views found first; the listener dereferences them on each gesture.
        setListener();
        addView(noticeView);
    }

    private void setListener() {
        verticalGestureDetector.setOnGesture(new VerticalGestureDetector.OnGesture() {
            // Horizontal swipes are ignored.
            @Override
            public void left() {
            }

            @Override
            public void right() {
            }

            @Override
            public void up() {
                // Stopping before the manual step and restarting after it restarts the auto-flip
                // timer from the new child, and starts automatic flipping even if setLoop was
                // never called.
                viewFlipper.stopFlipping();
                viewFlipper.setInAnimation(mContext, R.anim.in_bottomtop);
                viewFlipper.setOutAnimation(mContext, R.anim.out_bottomtop);
                viewFlipper.showNext();
                viewFlipper.startFlipping();
            }

            @Override
            public void down() {
                viewFlipper.stopFlipping();
                viewFlipper.setInAnimation(mContext, R.anim.in_topbottom);
                viewFlipper.setOutAnimation(mContext, R.anim.out_topbottom);
                viewFlipper.showPrevious();
                viewFlipper.startFlipping();
            }
        });
    }


    /**
     * 设置是否轮循
     */
    public void setLoop(boolean isLoop) {
        // Passing false leaves any running loop untouched; it does not stop flipping.
        if (isLoop) {
            viewFlipper.setInAnimation(mContext, R.anim.in_bottomtop);
            viewFlipper.setOutAnimation(mContext, R.anim.out_bottomtop);
            // Two seconds per child, since ViewFlipper takes the interval in milliseconds.
            viewFlipper.setFlipInterval(2000);
            viewFlipper.startFlipping();
        }
    }

    /**
     * 清空所有轮播
     */
    public void removeAllFlipperView() {
        if (viewFlipper != null && viewFlipper.getChildCount() > 0) {
            viewFlipper.removeAllViews();
        }
    }

    public void addFlipperView(View view) {
        if (view != null && viewFlipper != null) {
            viewFlipper.addView(view);
        }
    }
}
