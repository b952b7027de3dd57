// Stand-in for XUI's XUIGroupListView (the library is not served): a vertical list of
// XUICommonListItemView rows, added section by section. A section starts with a 16 dp gap unless
// setUseTitleViewForSectionSpace(false); rows are 1 px apart; a row click runs its listener.
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class XUIGroupListView extends LinearLayout {

    public XUIGroupListView(Context context) {
        this(context, null);
    }

    public XUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public XUICommonListItemView createItemView(CharSequence text) {
        return createItemView(null, text, null, HORIZONTAL, 0);
    }

    /** The row always lays out horizontally; orientation is accepted for the callers' sake. */
    public XUICommonListItemView createItemView(Drawable icon, CharSequence text, String detailText,
                                                int orientation, int accessoryType) {
        XUICommonListItemView item = new XUICommonListItemView(getContext());
        if (icon != null) {
            item.mImageView.setImageDrawable(icon);
            item.mImageView.setVisibility(VISIBLE);
        }
        item.mTextView.setText(text);
        item.setDetailText(detailText);
        item.setAccessoryType(accessoryType);
        return item;
    }

    /**
     * The context is ignored here, and addTo reads the group list's context instead, while XUI's
     * Section keeps this context to build its header views.
     */
    public static Section newSection(Context context) {
        return new Section();
    }

    public static class Section {
        private final List<XUICommonListItemView> mItems = new ArrayList<>();
        private boolean mUseTitleViewForSectionSpace = true;
        private int mIconWidth = LayoutParams.WRAP_CONTENT;
        private int mIconHeight = LayoutParams.WRAP_CONTENT;

        public Section setUseTitleViewForSectionSpace(boolean useTitleViewForSectionSpace) {
            mUseTitleViewForSectionSpace = useTitleViewForSectionSpace;
            return this;
        }

        public Section setLeftIconSize(int width, int height) {
            mIconWidth = width;
            mIconHeight = height;
            return this;
        }

        public Section addItemView(XUICommonListItemView itemView, View.OnClickListener listener) {
            if (listener != null) itemView.setOnClickListener(listener);
            mItems.add(itemView);
            return this;
        }

        public void addTo(XUIGroupListView groupListView) {
            Context context = groupListView.getContext();
            // Only an empty gap is added here; XUI's Section can also show a title and a
            // description, and this stub has no setters for them.
            if (mUseTitleViewForSectionSpace) {
                groupListView.addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 16)));
            }
            for (XUICommonListItemView item : mItems) {
                item.mImageView.getLayoutParams().width = mIconWidth;
                item.mImageView.getLayoutParams().height = mIconHeight;
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 1;
                groupListView.addView(item, params);
            }
        }
    }
}
