/*
 * Tag variant whose only change is its icon: once the base initViews has run, the icon text is
 * replaced with the wx_icon string resource.
 */
package com.selleto.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selleto.R;

public class Grade extends Tag {
    public Grade(Context context) {
        super(context);
    }

    public Grade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Grade(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context,attrs);
        mTagIcon.setText(R.string.wx_icon);
    }
}
