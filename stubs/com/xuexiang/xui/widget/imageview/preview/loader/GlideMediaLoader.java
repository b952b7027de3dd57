// Stand-in for XUI's GlideMediaLoader (the library is not served): the shared Glide options, a
// plain grey placeholder and the full disk cache.
package com.xuexiang.xui.widget.imageview.preview.loader;

import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideMediaLoader {

    public static RequestOptions getRequestOptions() {
        return new RequestOptions().placeholder(new ColorDrawable(0xFFEEEEEE)).diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
