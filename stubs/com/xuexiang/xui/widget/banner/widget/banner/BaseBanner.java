// Stand-in for XUI's BaseBanner (the library is not served): holds the item click callback
// that SimpleImageBanner calls.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.view.View;

public abstract class BaseBanner {

    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }
}
