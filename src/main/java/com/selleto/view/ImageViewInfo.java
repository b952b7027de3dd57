package com.selleto.view;

import android.graphics.Rect;

/**
 * An image to preview: its URL and where its thumbnail sits on screen.
 */
public class ImageViewInfo {
    private final String url;
    private Rect bounds;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    public ImageViewInfo(String url, Rect bounds) {
        this.url = url;
        this.bounds = bounds;
    }

    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
