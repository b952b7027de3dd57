// Stand-in for XUI's picker listener (the library is not served). Return true to keep the picker
// open, false to close it.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
