package com.selleto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * A small pill: an icon-font glyph and a text side by side. Both are drawn in the layout's
 * android:textColor (white when unset), so the layout gives the pill its background.
 */
public class Tag extends LinearLayout {
    protected IconFontTextView mTagIcon;
    protected TextView mTagText;

    public Tag(Context context) {
        super(context);
        initViews(context, null);
    }

    public Tag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public Tag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Subclasses call super first, then set their own icon, text and colours.
     */
    protected void initViews(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        int color = array.getColor(0, Color.WHITE);
        array.recycle();

        mTagIcon = new IconFontTextView(context);
        mTagIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTagIcon.setTextColor(color);
        addView(mTagIcon);

        mTagText = new TextView(context);
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTagText.setTextColor(color);
        mTagText.setPadding(DensityUtils.dp2px(context, 2), 0, 0, 0);
        addView(mTagText);
    }

    public void setText(String text) {
        mTagText.setText(text);
    }

    public void setIcon(@StringRes int icon) {
        mTagIcon.setText(icon);
    }
}
