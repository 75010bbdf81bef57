package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line as wide as the title it marks, sitting yOffset above the bottom edge. While the
 * pages scroll its ends, and its colour when several are set, move from one title to the next.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<Rect>();
    private int[] mColors = {Color.BLACK};
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Line height in pixels. */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** Corner radius in pixels. */
    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** Gap in pixels between the line's bottom and the view's bottom edge. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    /** One colour per title, repeating; a single colour serves every title. */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors.clone();
            invalidate();
        }
    }

    @Override
    public void setPositions(List<Rect> positions) {
        mPositions = positions == null ? new ArrayList<Rect>() : positions;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mPositions.size();
        if (size == 0) {
            return;
        }
        int current = Math.max(0, Math.min(mPosition, size - 1));
        int next = Math.min(current + 1, size - 1);
        Rect from = mPositions.get(current);
        Rect to = mPositions.get(next);
        float left = from.left + (to.left - from.left) * mOffset;
        float right = from.right + (to.right - from.right) * mOffset;
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        mPaint.setColor(blend(mColors[current % mColors.length], mColors[next % mColors.length], mOffset));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /** Each ARGB channel moved {@code fraction} of the way from {@code from} to {@code to}. */
    private static int blend(int from, int to, float fraction) {
        int result = 0;
        for (int shift = 24; shift >= 0; shift -= 8) {
            int fromChannel = (from >>> shift) & 0xff;
            int toChannel = (to >>> shift) & 0xff;
            result |= (Math.round(fromChannel + (toChannel - fromChannel) * fraction) & 0xff) << shift;
        }
        return result;
    }
}
