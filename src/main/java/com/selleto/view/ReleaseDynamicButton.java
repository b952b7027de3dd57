/*
 * Round button whose outer ring pulses without end. initViews inflates the layout, rounds the ring
 * and inner box, and starts one AnimatorSet that scales the ring on both axes. The attach hook
 * restarts that same set when it is not running, and the detach hook cancels it.
 */
package com.selleto.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selleto.R;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public class ReleaseDynamicButton extends LinearLayout {

    public ReleaseDynamicButton(Context context) {
        super(context);
        initViews(context,null);
    }

    public ReleaseDynamicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public ReleaseDynamicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }


    XUILinearLayout mBorder;
    XUILinearLayout mBox;
    AnimatorSet mAnimatorSet;
    protected void initViews(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.release_dynamic_button, this);

        mBorder = findViewById(R.id.border);
        mBox = findViewById(R.id.box);


        mBorder.setRadiusAndShadow(DensityUtils.dp2px(getContext(), 28), 0 ,0);
        mBox.setRadiusAndShadow(DensityUtils.dp2px(getContext(), 23), 0 ,0);


        mAnimatorSet = new AnimatorSet();
        // Each axis runs 0.3 to 1 to 0.8 per cycle; with the default restart repeat, the ring
        // jumps back to 0.3 at each new cycle.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBorder, "scaleX", 0.3f, 1f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBorder, "scaleY", 0.3f, 1f, 0.8f);
        //设置变换的次数
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        //设置动画时间
        mAnimatorSet.setDuration(3000);
        mAnimatorSet.play(scaleX).with(scaleY);
        // Starting here means the pulse begins at construction, and the isStarted check in
        // onAttachedToWindow avoids a second start.
        mAnimatorSet.start();


    }

    /** The endless pulse runs only while the button is on screen. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has cancelled the set, isStarted is false, so re-attaching starts the
        // pulse again from 0.3.
        if (!mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel stops both infinitely repeating animators, so none keeps scaling a view that is
        // no longer attached.
        mAnimatorSet.cancel();
        super.onDetachedFromWindow();
    }
}
