/*
 * Feeds touches on the layout and its children to one GestureDetector and turns each fling into
 * exactly one OnGesture call, without taking touches away from the children.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A layout that tells its OnGesture of a swipe over it: up, down, left or right, whichever way
 * the finger went furthest.
 */
public class VerticalGestureDetector extends LinearLayout {

    public interface OnGesture {
        void left();

        void right();

        void up();

        void down();
    }

    private OnGesture onGesture;

    private final GestureDetector detector;

    public VerticalGestureDetector(Context context) {
        this(context, null);
    }

    public VerticalGestureDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets onTouchEvent return true for it, so the layout keeps
                // getting the moves and the up that make the fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With no listener, or no recorded start event, the fling is not consumed.
                if (onGesture == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Ties go vertical; for example dx = 30, dy = -80 gives |dy| >= |dx| and dy < 0,
                // so up() runs.
                if (Math.abs(dy) >= Math.abs(dx)) {
                    if (dy < 0) {
                        onGesture.up();
                    } else {
                        onGesture.down();
                    }
                } else if (dx < 0) {
                    onGesture.left();
                } else {
                    onGesture.right();
                }
                return true;
            }
        });
    }

    public void setOnGesture(OnGesture onGesture) {
        this.onGesture = onGesture;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        // Returning false only watches: children still receive every event.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches no child took reach the detector here; otherwise the layout handles them as
        // usual.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
