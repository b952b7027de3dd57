// Stand-in for XUI's BadgeView (the library is not served): a red round TextView drawn in the
// overlay of its target (a ViewGroup) at the top right corner, moved in by the gravity offset.
// It is hidden (GONE) until setBadgeNumber shows the number, and hide() hides it again. It draws
// no shadow. Read it through getText() and getVisibility().
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

public class BadgeView extends TextView implements Badge {

    private View mTarget;
    private float mOffsetX;
    private float mOffsetY;

    public BadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(1000);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth(DensityUtils.dp2px(context, 16));
        setMinHeight(DensityUtils.dp2px(context, 16));
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        setText(String.valueOf(badgeNumber));
        setVisibility(VISIBLE);
        place();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        int px = isDpValue ? DensityUtils.dp2px(getContext(), padding) : (int) padding;
        setPadding(px, px, px, px);
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? DensityUtils.dp2px(getContext(), offsetX) : offsetX;
        mOffsetY = isDpValue ? DensityUtils.dp2px(getContext(), offsetY) : offsetY;
        place();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        mTarget = targetView;
        ((ViewGroup) targetView).getOverlay().add(this);
        targetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        place();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private void place() {
        if (mTarget == null) return;
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int left = mTarget.getWidth() - getMeasuredWidth() - (int) mOffsetX;
        int top = (int) mOffsetY;
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }
}
