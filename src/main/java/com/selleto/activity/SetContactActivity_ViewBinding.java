/*
 * Binds SetContactActivity's three text fields by id and routes taps on the submit button to
 * onClicked through a debouncing listener that ignores rapid repeat taps. unbind nulls the fields,
 * detaches that listener and clears the stored target, and a second call throws
 * IllegalStateException.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;

public class SetContactActivity_ViewBinding implements Unbinder {
  private SetContactActivity target;

  /**
   * Held only so unbind can detach the listener set on the submit button, which the activity
   * itself does not store.
   */
  private View submitBtnView;

  @UiThread
  public SetContactActivity_ViewBinding(SetContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetContactActivity_ViewBinding(final SetContactActivity target, View source) {
    this.target = target;

    View view;
    target.mWechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'mWechat'", EditText.class);
    target.mQq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'mQq'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    // The quoted text names the bound method in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClicked'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetContactActivity target = this.target;
    // target is cleared just below, so a repeated unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechat = null;
    target.mQq = null;
    target.mMobile = null;

    // Removing the listener drops its captured reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
