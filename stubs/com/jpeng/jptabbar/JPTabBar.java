// Stand-in for JPTabBar's JPTabBar (the library is not served): a bottom bar whose tabs come from
// the host activity's int[] fields marked @Titles, @NorIcons and @SeleIcons; each tab shows its
// icon, its title and a small badge.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    /**
     * Colours are fixed and the attrs given to the constructor are never read, whereas the real
     * bar takes colours, sizes and other options from its XML attributes.
     */
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFFFF5A7E;
    private int[] mTitles = new int[0];
    private int[] mNormalIcons;
    private int[] mSelectIcons;
    private ImageView[] mIcons;
    private TextView[] mTexts;
    private TextView[] mBadges;
    private OnTabSelectListener mListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JPTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        readHostFields(context);
        int n = mTitles.length;
        mIcons = new ImageView[n];
        mTexts = new TextView[n];
        mBadges = new TextView[n];
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < n; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            mIcons[i] = new ImageView(context);
            tab.addView(mIcons[i], new LayoutParams((int) (24 * dp), (int) (24 * dp)));
            mTexts[i] = new TextView(context);
            mTexts[i].setText(mTitles[i]);
            mTexts[i].setTextSize(11);
            mTexts[i].setGravity(Gravity.CENTER);
            tab.addView(mTexts[i]);
            mBadges[i] = new TextView(context);
            mBadges[i].setTextSize(10);
            mBadges[i].setTextColor(Color.WHITE);
            mBadges[i].setGravity(Gravity.CENTER);
            mBadges[i].setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(8 * dp);
            mBadges[i].setBackground(dot);
            mBadges[i].setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, (int) (16 * dp), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            badgeParams.leftMargin = (int) (20 * dp);
            FrameLayout cell = new FrameLayout(context);
            cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            cell.addView(mBadges[i], badgeParams);
            final int index = i;
            View.OnClickListener click = v -> {
                if (mListener == null || !mListener.onInterruptSelect(index)) {
                    select(index);
                    if (mListener != null) {
                        mListener.onTabSelect(index);
                    }
                }
            };
            cell.setOnClickListener(click);
            mTexts[i].setOnClickListener(click);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (n > 0) {
            select(0);
        }
    }

    /** Reads the annotated int[] fields of the activity this bar is inflated in. */
    private void readHostFields(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context == null) {
            return;
        }
        for (Field field : context.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) {
                    mTitles = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(NorIcons.class)) {
                    mNormalIcons = (int[]) field.get(context);
                } else if (field.isAnnotationPresent(SeleIcons.class)) {
                    mSelectIcons = (int[]) field.get(context);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void select(int index) {
        for (int i = 0; i < mTexts.length; i++) {
            boolean selected = i == index;
            int[] icons = selected ? mSelectIcons : mNormalIcons;
            if (icons != null) {
                mIcons[i].setImageResource(icons[i]);
            }
            mTexts[i].setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Colour fading between tabs needs a ViewPager; no effect in the stand-in. */
    public void setGradientEnable(boolean enable) {
    }

    /** Page animation needs a ViewPager; no effect in the stand-in. */
    public void setPageAnimateEnable(boolean enable) {
    }

    /** Shows text (a count) in the badge of the tab at position. */
    public void showBadge(int position, String text) {
        mBadges[position].setText(text);
        mBadges[position].setVisibility(VISIBLE);
    }

    public void hideBadge(int position) {
        mBadges[position].setVisibility(GONE);
    }
}
