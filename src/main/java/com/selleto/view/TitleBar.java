package com.selleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selleto.R;
import com.xuexiang.xui.utils.DensityUtils;

/**
 * The app's title bar: a back icon on the left that finishes the host activity, a centre with an
 * optional round avatar, the title and an optional subtitle, and on the right an icon or a text
 * button. The layout gives its background.
 */
public class TitleBar extends FrameLayout {
    private final int mBarHeight;
    private final IconFontTextView mLeftIcon;
    private final LinearLayout mCenter;
    private final ImageView mAvatar;
    private final TextView mTitle;
    private final TextView mSubTitle;
    private final IconFontTextView mRightIcon;
    private final TextView mRightBtn;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = DensityUtils.dp2px(context, 48);
        int side = DensityUtils.dp2px(context, 12);

        mLeftIcon = new IconFontTextView(context);
        mLeftIcon.setText(R.string.titlebar_back_icon);
        mLeftIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mLeftIcon.setTextColor(Color.parseColor("#333333"));
        mLeftIcon.setGravity(Gravity.CENTER);
        mLeftIcon.setPadding(side, 0, side, 0);
        mLeftIcon.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(mLeftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.START | Gravity.BOTTOM));

        mCenter = new LinearLayout(context);
        mCenter.setGravity(Gravity.CENTER_VERTICAL);
        mAvatar = new ImageView(context);
        mAvatar.setVisibility(GONE);
        int avatarSize = DensityUtils.dp2px(context, 32);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.rightMargin = DensityUtils.dp2px(context, 8);
        mCenter.addView(mAvatar, avatarParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setMaxWidth(DensityUtils.dp2px(context, 200));
        texts.addView(mTitle);
        mSubTitle = new TextView(context);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mSubTitle.setTextColor(Color.parseColor("#999999"));
        mSubTitle.setVisibility(GONE);
        texts.addView(mSubTitle);
        mCenter.addView(texts);
        addView(mCenter, new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(side, 0, side, 0);
        mRightIcon = new IconFontTextView(context);
        mRightIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mRightIcon.setTextColor(Color.parseColor("#333333"));
        mRightIcon.setVisibility(GONE);
        right.addView(mRightIcon);
        mRightBtn = new TextView(context);
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightBtn.setTextColor(Color.parseColor("#333333"));
        mRightBtn.setVisibility(GONE);
        right.addView(mRightBtn);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.END | Gravity.BOTTOM));
    }

    /**
     * Always the bar height plus the top padding that setImmersive adds.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mBarHeight + getPaddingTop(), MeasureSpec.EXACTLY));
    }

    /**
     * A bar on a fragment's page (a tab of the main screen) has nothing to go back to, so it
     * shows no back icon.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            FragmentManager.findFragment(this);
            mLeftIcon.setVisibility(GONE);
        } catch (IllegalStateException e) {
            mLeftIcon.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(VISIBLE);
    }

    public void setTitleAvatar(String url) {
        mAvatar.setVisibility(VISIBLE);
        Glide.with(mAvatar).load(url).apply(RequestOptions.circleCropTransform()).into(mAvatar);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitle.setTextColor(color);
    }

    public void setLeftIconColor(int color) {
        mLeftIcon.setTextColor(color);
    }

    /**
     * An icon-font glyph on the right.
     */
    public void setRightIcon(String icon) {
        mRightIcon.setText(icon);
        mRightIcon.setVisibility(VISIBLE);
    }

    /**
     * A text button on the right.
     */
    public void setRightBtn(String text) {
        mRightBtn.setText(text);
        mRightBtn.setVisibility(VISIBLE);
    }

    public void setRightColor(int color) {
        mRightIcon.setTextColor(color);
        mRightBtn.setTextColor(color);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
        mRightBtn.setOnClickListener(listener);
    }

    /**
     * Taps on the avatar or the titles.
     */
    public void setCenterClickListener(View.OnClickListener listener) {
        mCenter.setOnClickListener(listener);
    }

    /**
     * Fades the avatar and titles, 0 hidden to 1 fully shown.
     */
    public void setCenterAlpha(float alpha) {
        mCenter.setAlpha(alpha);
    }

    /**
     * For pages drawn under a translucent status bar: the bar grows by the status bar's height so
     * its content sits below it.
     */
    public void setImmersive() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        setPadding(getPaddingLeft(), id > 0 ? getResources().getDimensionPixelSize(id) : 0, getPaddingRight(), getPaddingBottom());
    }
}
