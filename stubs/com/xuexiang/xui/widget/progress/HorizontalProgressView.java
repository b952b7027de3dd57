// Stand-in for XUI's HorizontalProgressView (the library is not served): a rounded grey track
// with a bar in the theme's primary colour that fills to the end progress (0..100) when the
// animation runs.
package com.xuexiang.xui.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class HorizontalProgressView extends View {

    public interface HorizontalProgressUpdateListener {
        void onHorizontalProgressUpdate(View view, float progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBarColor;
    private float mEndProgress;
    private float mProgress;
    private ValueAnimator mAnimator;
    private HorizontalProgressUpdateListener mListener;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom XML attributes are ignored here: the bar always takes the theme's colorPrimary and
     * the track is light grey, while XUI's HorizontalProgressView reads its colours, progress
     * values and duration from its own styleable attributes.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        mBarColor = primary.data;
    }

    public void setEndProgress(float endProgress) {
        mEndProgress = endProgress;
    }

    public void startProgressAnimation() {
        stopProgressAnimation();
        mAnimator = ValueAnimator.ofFloat(0, mEndProgress).setDuration(1000);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
            if (mListener != null) mListener.onHorizontalProgressUpdate(this, mProgress);
        });
        mAnimator.start();
    }

    public void stopProgressAnimation() {
        if (mAnimator != null) mAnimator.cancel();
    }

    public void setProgressViewUpdateListener(HorizontalProgressUpdateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mPaint);
        mPaint.setColor(mBarColor);
        canvas.drawRoundRect(0, 0, getWidth() * Math.min(mProgress, 100f) / 100f, getHeight(), radius, radius, mPaint);
    }
}
