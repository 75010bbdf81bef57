/*
 * Gives a row's holder cached access to its child views by id. Its setters for text, visibility
 * and images skip any id the row does not contain.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * A row's holder with helpers that reach the row's views by id.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A miss stores null, which get returns as a miss again, so absent ids are searched on
            // each call.
            views.put(id, view);
        }
        return view;
    }

    public void setTextView(int id, String text) {
        // The id must name a TextView; null text shows as empty.
        TextView view = (TextView) retrieveView(id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = retrieveView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setImageView(int id, String url, int width, int height) {
        // Uses ImageLoaderUtil.loading_400 as the default picture.
        setImageView(id, url, width, height, ImageLoaderUtil.loading_400);
    }

    /**
     * Sizes the picture's view to width x height and loads the url into it.
     */
    public void setImageView(int id, String url, int width, int height, int defaultRes) {
        ImageView view = (ImageView) retrieveView(id);
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view keeps its size when it has no params or when either size is 0 or less; the
        // picture is loaded either way.
        if (params != null && width > 0 && height > 0) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        ImageLoaderUtil.loadingImg(view.getContext(), url, view, defaultRes, width, height);
    }

    /**
     * The same; without a height the picture's own size (srcWidth x srcHeight) gives the height
     * for that width.
     */
    public void setImageView(int id, String url, int srcWidth, int srcHeight, int width, int height, int defaultRes) {
        if (height <= 0 && srcWidth > 0) {
            // Example: an 800x600 picture shown 400 wide gets height 400*600/800 = 300. Integer
            // division drops any fraction, and a height that is given is kept.
            height = width * srcHeight / srcWidth;
        }
        setImageView(id, url, width, height, defaultRes);
    }
}
