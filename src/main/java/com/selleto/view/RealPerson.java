/*
 * Tag fixed as a real-person verification badge. After the base setup, it sets its own icon and
 * label, colours both the same green and sets its own padding.
 */
package com.selleto.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.selleto.R;
import com.xuexiang.xui.utils.DensityUtils;

public class RealPerson extends Tag {
    public RealPerson(Context context) {
        super(context);
    }

    public RealPerson(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealPerson(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context,attrs);

        mTagIcon.setText(R.string.real_person_auth_icon);
        mTagText.setText("真人");
        mTagIcon.setTextColor(Color.parseColor("#34BD7D"));
        mTagText.setTextColor(Color.parseColor("#34BD7D"));
        // Only horizontal padding of 5 dp per side is kept, converted for the screen density, e.g.
        // 10 px at density 2.0; top and bottom become 0.
        setPadding(DensityUtils.dp2px(getContext(), 5), 0, DensityUtils.dp2px(getContext(), 5),0);
    }
}
