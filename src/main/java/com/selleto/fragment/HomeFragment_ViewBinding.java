/*
 * Binds HomeFragment's tab indicator and view pager by id and routes clicks on the screen view to
 * onViewClicked through a debouncing listener. unbind nulls those fields, removes the listener,
 * and may run only once.
 */
package com.selleto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Held so that unbind can clear the listener set on it.
     */
    private View screenView;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", EasyIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        View view;
        // onViewClicked switches on the view id, so the clicked view is passed through to reach
        // its R.id.screen case.
        view = Utils.findRequiredView(source, R.id.screen, "method 'onViewClicked'");
        screenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A repeated unbind is rejected because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;

        screenView.setOnClickListener(null);
        screenView = null;
    }
}
