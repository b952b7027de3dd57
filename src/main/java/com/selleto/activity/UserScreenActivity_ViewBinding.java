/*
 * Finds the views of UserScreenActivity inside a root view and connects them to the activity. It
 * fills the group list field and sends clicks on the reset and confirm buttons to onViewClicked.
 * It keeps the button views so that unbind can remove their listeners and drop all references.
 */
package com.selleto.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public class UserScreenActivity_ViewBinding implements Unbinder {
  private UserScreenActivity target;

  private View confirmBtnView;

  private View resetBtnView;

  public UserScreenActivity_ViewBinding(UserScreenActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UserScreenActivity_ViewBinding(final UserScreenActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups fail if the id is missing from the layout, and the description string
    // names the field or method in that failure.
    target.mConditionGroupListView = Utils.findRequiredViewAsType(source, R.id.conditionGroupListView, "field 'mConditionGroupListView'", XUIGroupListView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onViewClicked'");
    confirmBtnView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one, so a
    // double tap cannot call onViewClicked twice. Both buttons share that method, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetBtn, "method 'onViewClicked'");
    resetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserScreenActivity target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConditionGroupListView = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
  }
}
