/*
 * Binds UserEditActivity's avatar, group list, signature text and tag layout from a root view, and
 * routes clicks on avatarBox, myTag and signBox to onViewClicked through debouncing listeners. The
 * three clickable views have no matching target fields, so they are kept here; unbind uses them to
 * remove the listeners after clearing the target's fields.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  private View avatarBoxView;

  private View myTagView;

  private View signBoxView;

  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType fails with the quoted description when the id is
    // missing or has another type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
    target.mBasicsMaterialGroupListView = Utils.findRequiredViewAsType(source, R.id.basicsMaterialGroupListView, "field 'mBasicsMaterialGroupListView'", XUIGroupListView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", TextView.class);
    target.mMyTagFlowTag = Utils.findRequiredViewAsType(source, R.id.myTagFlowTag, "field 'mMyTagFlowTag'", FlowTagLayout.class);
    // These containers are bound only for clicks, so the description names just the method. Each
    // one shares onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.avatarBox, "method 'onViewClicked'");
    avatarBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTag, "method 'onViewClicked'");
    myTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signBox, "method 'onViewClicked'");
    signBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserEditActivity target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mBasicsMaterialGroupListView = null;
    target.mSign = null;
    target.mMyTagFlowTag = null;

    // Listeners are removed from the stored views, because the target has no fields for these
    // three containers.
    avatarBoxView.setOnClickListener(null);
    avatarBoxView = null;
    myTagView.setOnClickListener(null);
    myTagView = null;
    signBoxView.setOnClickListener(null);
    signBoxView = null;
  }
}
