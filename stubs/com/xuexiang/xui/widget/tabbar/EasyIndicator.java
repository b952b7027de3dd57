// Stand-in for XUI's EasyIndicator (the library is not served): one TextView tab per title (the
// children, in order), the current one selected (View.isSelected, primary colour) and underlined.
// A tab tap moves the bound ViewPager (or, without one, selects the tab) and then calls the
// listener; page changes of the ViewPager select their tab.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xuexiang.xui.utils.DensityUtils;

public class EasyIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface onTabClickListener {
        void onTabClick(String title, int position);
    }

    private final Paint mPaint = new Paint();
    private ViewPager mViewPager;
    private onTabClickListener mListener;
    private int mPosition;
    private float mOffset;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes are ignored here: text size, tab colours, padding and the 2 dp line
     * under half a tab's width are fixed, whereas XUI's EasyIndicator reads such values from its
     * own styleable attributes.
     */
    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        mPaint.setColor(primary.data);
    }

    public void setTabTitles(String[] titles) {
        removeAllViews();
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{mPaint.getColor(), Color.DKGRAY});
        int pad = DensityUtils.dp2px(getContext(), 10);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(15);
            tab.setTextColor(colors);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(0);
    }

    public void setViewPager(ViewPager viewPager, PagerAdapter adapter) {
        mViewPager = viewPager;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        onPageSelected(viewPager.getCurrentItem());
    }

    public void setOnTabClickListener(onTabClickListener listener) {
        mListener = listener;
    }

    private void onTabClick(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        } else {
            onPageSelected(position);
        }
        if (mListener != null) mListener.onTabClick(((TextView) getChildAt(position)).getText().toString(), position);
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mPosition);
        if (tab == null) return;
        float left = tab.getLeft() + mOffset * tab.getWidth() + tab.getWidth() / 4f;
        canvas.drawRect(left, getHeight() - DensityUtils.dp2px(getContext(), 2), left + tab.getWidth() / 2f, getHeight(), mPaint);
    }
}
