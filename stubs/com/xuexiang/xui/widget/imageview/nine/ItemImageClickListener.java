// Stand-in for XUI's ItemImageClickListener (the library is not served): a tap on image `index`
// of a NineGridImageView, with the list given to setImagesData.
package com.xuexiang.xui.widget.imageview.nine;

import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(ImageView imageView, int index, List<T> list);
}
