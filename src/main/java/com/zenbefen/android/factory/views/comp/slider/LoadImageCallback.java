package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills the slider's item at index (its picture and title).
 */
public interface LoadImageCallback {

    void loadImage(int index, SliderImageViewItem slideItem);
}
