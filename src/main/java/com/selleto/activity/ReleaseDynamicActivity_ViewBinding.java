/*
 * Connects a ReleaseDynamicActivity to its inflated layout. The constructor looks up six views by
 * id, stores them in the activity's fields and wires the city box so taps reach the activity's
 * onViewClicked. unbind reverses this by nulling those fields and detaching the listener, and it
 * works once per binding, since a second call throws IllegalStateException.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  private ReleaseDynamicActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on the city box, which is not
   * stored on the activity.
   */
  private View cityBoxView;

  @UiThread
  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", MultiLineEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mTagFlowTag = Utils.findRequiredViewAsType(source, R.id.tagFlowTag, "field 'mTagFlowTag'", FlowTagLayout.class);
    target.mCityLeftIcon = Utils.findRequiredViewAsType(source, R.id.cityLeftIcon, "field 'mCityLeftIcon'", IconFontTextView.class);
    target.mCityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'mCityName'", TextView.class);
    target.mCityRightIcon = Utils.findRequiredViewAsType(source, R.id.cityRightIcon, "field 'mCityRightIcon'", IconFontTextView.class);
    view = Utils.findRequiredView(source, R.id.cityBox, "method 'onViewClicked'");
    cityBoxView = view;
    // A debouncing listener ignores rapid repeat taps, so one double tap does not call
    // onViewClicked twice.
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
    ReleaseDynamicActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputText = null;
    target.recyclerView = null;
    target.mTagFlowTag = null;
    target.mCityLeftIcon = null;
    target.mCityName = null;
    target.mCityRightIcon = null;

    // Detaching the listener drops the anonymous listener's captured reference to the activity.
    cityBoxView.setOnClickListener(null);
    cityBoxView = null;
  }
}
