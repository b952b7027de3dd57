// Stand-in for XUI's SimpleImageBanner (the library is not served): its direct children are the
// pages, one ImageView per BannerItem (loaded with Glide), side by side; startScroll moves to the
// next page every few seconds. A tap on page i calls the listener with (page, item i, i).
package com.xuexiang.xui.widget.banner.widget.banner;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages move only on the startScroll timer, because this stub handles no touch drag, unlike XUI's
 * ViewPager-based banner, which also lets the user swipe between pages.
 */
public class SimpleImageBanner extends ViewGroup {

    private static final long INTERVAL = 5000;

    private BaseBanner.OnItemClickListener<BannerItem> mListener;
    private boolean mIsOnePageLoop = true;
    private int mCurrent;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mCurrent = (mCurrent + 1) % getChildCount();
            ObjectAnimator.ofInt(SimpleImageBanner.this, "scrollX", mCurrent * getWidth()).start();
            postDelayed(this, INTERVAL);
        }
    };

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleImageBanner setSource(List<BannerItem> items) {
        removeAllViews();
        mCurrent = 0;
        scrollTo(0, 0);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> {
                if (mListener != null) mListener.onItemClick(v, items.get(position), position);
            });
            addView(page);
            Glide.with(this).load(items.get(i).imgUrl).into(page);
        }
        return this;
    }

    public SimpleImageBanner setOnItemClickListener(BaseBanner.OnItemClickListener<BannerItem> listener) {
        mListener = listener;
        return this;
    }

    public SimpleImageBanner setIsOnePageLoop(boolean isOnePageLoop) {
        mIsOnePageLoop = isOnePageLoop;
        return this;
    }

    public void startScroll() {
        removeCallbacks(mNext);
        if (getChildCount() > (mIsOnePageLoop ? 0 : 1)) postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(mCurrent * width, 0);
    }
}
