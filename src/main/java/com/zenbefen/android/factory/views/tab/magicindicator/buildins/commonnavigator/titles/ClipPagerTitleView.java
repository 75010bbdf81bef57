/*
 * Draws its text itself in the text colour, then draws it again in the clip colour inside a clip
 * rectangle running from mClipStart to mClipEnd of the width. The navigator's onSelected,
 * onDeselected, onEnter and onLeave calls are turned into those two fractions through setClip.
 * onMeasure sizes the view to the text plus its padding.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title drawn in the text colour, except the part the indicator covers, which is drawn in the
 * clip colour. The covered part follows the indicator as it enters and leaves the title.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setText maps null to "", so measureText and drawText always get a string.
     */
    private String mText = "";
    private int mTextColor = Color.BLACK;
    private int mClipColor = Color.WHITE;
    // The covered part, as fractions of the width from the left edge.
    private float mClipStart;
    private float mClipEnd;

    public ClipPagerTitleView(Context context) {
        super(context);
        // Padding of 10 dp on each side, e.g. 20 px at density 2.
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setTextSize(14.0F);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // The text is drawn, not held by a TextView, so accessibility and tests read it here.
        setContentDescription(mText);
        // The measured width depends on the text, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setClipColor(int clipColor) {
        mClipColor = clipColor;
        invalidate();
    }

    /** Text size in sp, as TextView.setTextSize. */
    public void setTextSize(float size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    @Override
    public void onSelected() {
        setSelected(true);
        // Selected covers the whole width; deselected (0, 0) is empty, so onDraw skips the second
        // pass.
        setClip(0.0F, 1.0F);
    }

    @Override
    public void onDeselected() {
        setSelected(false);
        setClip(0.0F, 0.0F);
    }

    @Override
    public void onEnter(float enterPercent, boolean leftToRight) {
        if (leftToRight) {
            // Entering from the left covers from the left edge: 0.4 gives [0, 0.4]; from the right
            // it gives [0.6, 1].
            setClip(0.0F, enterPercent);
        } else {
            setClip(1.0F - enterPercent, 1.0F);
        }
    }

    @Override
    public void onLeave(float leavePercent, boolean leftToRight) {
        if (leftToRight) {
            // Leaving through the right edge uncovers the left part: 0.4 gives [0.4, 1]; through
            // the left edge, [0, 0.6].
            setClip(leavePercent, 1.0F);
        } else {
            setClip(0.0F, 1.0F - leavePercent);
        }
    }

    private void setClip(float start, float end) {
        // Repeated scroll callbacks with the same fractions cause no redraw.
        if (start != mClipStart || end != mClipEnd) {
            mClipStart = start;
            mClipEnd = end;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // resolveSize lets the parent's spec override this, e.g. an exact width from an equal
        // share in adjust mode.
        int width = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingLeft() + getPaddingRight();
        // Ascent is negative, so descent minus ascent is the full line height.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = (getWidth() - mPaint.measureText(mText)) / 2;
        // Baseline that centres the text: height 40, ascent -15 and descent 5 give (40 + 15 - 5) /
        // 2 = 25.
        float y = (getHeight() - metrics.ascent - metrics.descent) / 2;
        mPaint.setColor(mTextColor);
        canvas.drawText(mText, x, y, mPaint);
        if (mClipEnd > mClipStart) {
            canvas.save();
            // Fractions become pixels: width 100 with clip 0.3 to 1 paints 30 to 100; save and
            // restore keep the clip from outlasting this text.
            canvas.clipRect(mClipStart * getWidth(), 0, mClipEnd * getWidth(), getHeight());
            mPaint.setColor(mClipColor);
            canvas.drawText(mText, x, y, mPaint);
            canvas.restore();
        }
    }
}
