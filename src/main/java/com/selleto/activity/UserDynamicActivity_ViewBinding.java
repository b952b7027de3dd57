/*
 * Binds UserDynamicActivity's list, refresh layout, state layout and release button from a root
 * view, and routes the button's clicks to onViewClicked through a debouncing listener. unbind
 * clears the same fields and removes the listener.
 */
package com.selleto.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class UserDynamicActivity_ViewBinding implements Unbinder {
  private UserDynamicActivity target;

  /**
   * Holds the button separately so unbind can remove its listener after target has been cleared.
   */
  private View toReleasedynamicView;

  public UserDynamicActivity_ViewBinding(UserDynamicActivity target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserDynamicActivity_ViewBinding(final UserDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType fails with the quoted description when the id is
    // missing or the view has another type, so a layout change shows up here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
    view = Utils.findRequiredView(source, R.id.toReleasedynamic, "field 'toReleasedynamic' and method 'onViewClicked'");
    target.toReleasedynamic = view;
    toReleasedynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener passes the clicked view on, so onViewClicked can switch on its
        // id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserDynamicActivity target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mState = null;
    target.toReleasedynamic = null;

    toReleasedynamicView.setOnClickListener(null);
    toReleasedynamicView = null;
  }
}
