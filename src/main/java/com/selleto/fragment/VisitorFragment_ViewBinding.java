/*
 * Connects a VisitorFragment to its inflated layout. The constructor looks up six views by id,
 * stores them in the fragment's fields, and forwards clicks on the toMember1 view to onViewClicked
 * through a debouncing listener. unbind reverses each step: it drops the target, nulls every bound
 * field and detaches the click listener. unbind may run only once, because a second call throws.
 */
package com.selleto.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class VisitorFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null value marks the bindings as
   * released.
   */
  private VisitorFragment target;

  /**
   * Kept so that unbind can detach the click listener it attached.
   */
  private View toMember1View;

  public VisitorFragment_ViewBinding(final VisitorFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
    target.mMemberTipBox = Utils.findRequiredViewAsType(source, R.id.member_tip_box, "field 'mMemberTipBox'", LinearLayout.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mVagueAvatarRecyclerView = Utils.findRequiredViewAsType(source, R.id.vague_avatar_recycler_view, "field 'mVagueAvatarRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toMember1, "method 'onViewClicked'");
    toMember1View = view;
    // The debouncing listener ignores a click that comes right after another, so rapid taps do not
    // open several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VisitorFragment target = this.target;
    // A second unbind finds target already null and fails at once instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mState = null;
    target.mMemberTipBox = null;
    target.mTotal = null;
    target.mVagueAvatarRecyclerView = null;

    // Detaching the listener stops the view from keeping the fragment reachable through the click
    // callback.
    toMember1View.setOnClickListener(null);
    toMember1View = null;
  }
}
