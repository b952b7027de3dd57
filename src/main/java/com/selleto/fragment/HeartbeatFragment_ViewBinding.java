/*
 * Binds the views of a HeartbeatFragment layout into the fragment's fields and sends clicks on the
 * toMember1 view to its onViewClicked method. The constructor looks up each view by id under the
 * given root view and assigns it to the target. unbind reverses this by nulling those fields and
 * detaching the click listener, and it may run only once per binding.
 */
package com.selleto.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class HeartbeatFragment_ViewBinding implements Unbinder {
    private HeartbeatFragment target;

    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View toMember1View;

    @UiThread
    public HeartbeatFragment_ViewBinding(HeartbeatFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has another type. The
        // quoted description names the field in the error, so a layout change fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
        target.mMemberTipBox = Utils.findRequiredViewAsType(source, R.id.member_tip_box, "field 'mMemberTipBox'", LinearLayout.class);
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
        target.mVagueAvatarRecyclerView = Utils.findRequiredViewAsType(source, R.id.vague_avatar_recycler_view, "field 'mVagueAvatarRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toMember1, "method 'onViewClicked'");
        toMember1View = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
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
        HeartbeatFragment target = this.target;
        // target is null after the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mState = null;
        target.mMemberTipBox = null;
        target.mTotal = null;
        target.mVagueAvatarRecyclerView = null;

        toMember1View.setOnClickListener(null);
        toMember1View = null;
    }
}
