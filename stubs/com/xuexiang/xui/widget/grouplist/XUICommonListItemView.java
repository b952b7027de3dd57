// Stand-in for XUI's XUICommonListItemView (the library is not served): a white row with, as
// children in this order, an icon ImageView (gone without an icon), the text, the detail text
// and a ">" chevron TextView (shown for ACCESSORY_TYPE_CHEVRON).
package com.xuexiang.xui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class XUICommonListItemView extends LinearLayout {

    public static final int ACCESSORY_TYPE_CHEVRON = 1;

    final ImageView mImageView;
    final TextView mTextView;
    private final TextView mDetailTextView;
    private final TextView mChevronView;

    public XUICommonListItemView(Context context) {
        this(context, null);
    }

    public XUICommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DensityUtils.dp2px(context, 16);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(DensityUtils.dp2px(context, 52));
        setPadding(pad, 0, pad, 0);

        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = pad / 2;
        addView(mImageView, iconParams);

        mTextView = new TextView(context);
        mTextView.setTextSize(15);
        mTextView.setTextColor(0xFF333333);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mDetailTextView = new TextView(context);
        mDetailTextView.setTextSize(14);
        mDetailTextView.setTextColor(Color.GRAY);
        addView(mDetailTextView);

        mChevronView = new TextView(context);
        mChevronView.setText(">");
        mChevronView.setTextColor(Color.GRAY);
        mChevronView.setPadding(pad / 2, 0, 0, 0);
        mChevronView.setVisibility(GONE);
        addView(mChevronView);
    }

    /**
     * Any type other than ACCESSORY_TYPE_CHEVRON only hides the chevron here; XUI's switch type
     * shows a switch, but this stub shows nothing for it.
     */
    public void setAccessoryType(int accessoryType) {
        mChevronView.setVisibility(accessoryType == ACCESSORY_TYPE_CHEVRON ? VISIBLE : GONE);
    }

    /** The detail text as a String ("" when none is set). */
    public CharSequence getDetailText() {
        return mDetailTextView.getText().toString();
    }

    public void setDetailText(CharSequence detailText) {
        mDetailTextView.setText(detailText);
    }
}
