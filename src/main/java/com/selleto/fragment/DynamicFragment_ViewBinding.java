/*
 * Connects DynamicFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's fields and gives the two header buttons debouncing click listeners
 * that forward to onViewClicked. unbind reverses this once, nulling the fields and detaching the
 * listeners.
 */
package com.selleto.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View toDynamicInteractionView;

  private View toReleaseDynamicView;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the view is missing from the
    // layout.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toDynamicInteraction, "field 'mToDynamicInteraction' and method 'onViewClicked'");
    target.mToDynamicInteraction = Utils.castView(view, R.id.toDynamicInteraction, "field 'mToDynamicInteraction'", IconFontTextView.class);
    toDynamicInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", EasyIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The release button has no field in the fragment; it is looked up only to attach its
    // listener.
    view = Utils.findRequiredView(source, R.id.toReleasedynamic, "method 'onViewClicked'");
    toReleaseDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mToDynamicInteraction = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mRecyclerView = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable.
    toDynamicInteractionView.setOnClickListener(null);
    toDynamicInteractionView = null;
    toReleaseDynamicView.setOnClickListener(null);
    toReleaseDynamicView = null;
  }
}
