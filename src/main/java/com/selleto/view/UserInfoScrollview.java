package com.selleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The profile page's scroll view. While the banner (the move view) scrolls out under the title
 * bar, the bar turns from transparent to white and its avatar and name fade in; once it is white,
 * its icons and the status bar switch to dark.
 */
public class UserInfoScrollview extends ScrollView {
    private TitleBar mTitleBar;
    private View mMoveView;
    private Activity mActivity;

    public UserInfoScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
    }

    /**
     * The view at the top (the banner) whose height sets the fading distance.
     */
    public void setMoveView(View moveView) {
        mMoveView = moveView;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTitleBar == null || mMoveView == null) {
            return;
        }
        int distance = Math.max(1, mMoveView.getHeight() - mTitleBar.getHeight());
        float alpha = Math.min(1f, Math.max(0f, t / (float) distance));
        mTitleBar.setCenterAlpha(alpha);
        mTitleBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
        boolean white = alpha >= 1f;
        int iconColor = white ? Color.parseColor("#333333") : Color.WHITE;
        mTitleBar.setLeftIconColor(iconColor);
        mTitleBar.setRightColor(iconColor);
        if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = mActivity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(white ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
