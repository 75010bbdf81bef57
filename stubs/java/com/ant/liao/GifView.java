/*
 * Plays a GIF resource with android.graphics.Movie, scaled to the size setShowDimension sets. When
 * Movie gives nothing usable, it draws one bitmap decoded from the resource instead.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the com.ant.liao GifView library (stubs/, not the library): plays a GIF resource
 * with android.graphics.Movie, scaled to the size setShowDimension gives; where Movie cannot
 * decode it, shows the GIF's first frame.
 */
public class GifView extends View {

    private int resId;
    private Movie movie;
    private Bitmap frame;
    private int showWidth;
    private int showHeight;
    private long start;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    public void setGifImage(int resId) {
        if (this.resId == resId) {
            return;
        }
        this.resId = resId;
        try {
            movie = Movie.decodeStream(getResources().openRawResource(resId));
        } catch (Throwable e) {
            movie = null;
        }
        if (movie == null || movie.width() <= 0) {
            movie = null;
            frame = BitmapFactory.decodeResource(getResources(), resId);
        }
        start = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) {
            setMeasuredDimension(showWidth, showHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (start == 0) {
                start = now;
            }
            movie.setTime((int) ((now - start) % Math.max(movie.duration(), 1)));
            canvas.save();
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            postInvalidateDelayed(100);
        } else if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
