package com.selleto.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * With a translucent status bar, adjustResize no longer shrinks the window for the keyboard. This
 * resizes the content view to the visible area by hand, so the input stays above the keyboard.
 */
public class SoftHideKeyBoardUtil {

    public static void assistActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        int[] lastVisibleBottom = {0};
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            if (visible.bottom == lastVisibleBottom[0]) {
                return;
            }
            lastVisibleBottom[0] = visible.bottom;
            int fullHeight = child.getRootView().getHeight();
            // A keyboard takes more than a quarter of the screen; smaller gaps are bars.
            child.getLayoutParams().height = fullHeight - visible.bottom > fullHeight / 4 ? visible.bottom : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
        });
    }
}
