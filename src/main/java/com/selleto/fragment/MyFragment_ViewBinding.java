/*
 * Wires MyFragment to its view tree: five fields and nine clickable views. The constructor looks
 * up each id in source, type-checks and stores the fields. It gives every clickable view a
 * listener that forwards to the fragment's single onViewClicked, which branches on the view id.
 * Two of the clickable views, the visitor and heartbeat rows, are also fields; the other seven are
 * held only here. unbind can run once; it nulls the fields and detaches all nine listeners.
 */
package com.selleto.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind. A null here marks the bindings as
     * cleared.
     */
    private MyFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener, including the seven that have
     * no field in MyFragment.
     */
    private View toVisitorView;
    private View toHeartbeatView;
    private View toUserInfoView;
    private View toMemberView;
    private View toMember0View;
    private View toMember1View;
    private View toMember2View;
    private View toProfitView;
    private View toRechargeView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        View view;
        // One lookup binds both the mToVisitor field and the click. A missing id or wrong type
        // throws with this text naming both.
        view = Utils.findRequiredView(source, R.id.toVisitor, "field 'mToVisitor' and method 'onViewClicked'");
        target.mToVisitor = Utils.castView(view, R.id.toVisitor, "field 'mToVisitor'", LinearLayout.class);
        toVisitorView = view;
        // Every listener here calls the same onViewClicked with the clicked view. Debouncing keeps
        // a quick double tap from firing it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toHeartbeat, "field 'mToHeartbeat' and method 'onViewClicked'");
        target.mToHeartbeat = Utils.castView(view, R.id.toHeartbeat, "field 'mToHeartbeat'", LinearLayout.class);
        toHeartbeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up without a click binding. Its section is filled in MyFragment.initViews.
        target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", XUIGroupListView.class);
        // Click only: the view is never stored in the fragment, so toUserInfoView is the sole
        // reference kept to it.
        view = Utils.findRequiredView(source, R.id.toUserInfo, "method 'onViewClicked'");
        toUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toMember, "method 'onViewClicked'");
        toMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toMember0, "method 'onViewClicked'");
        toMember0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toMember1, "method 'onViewClicked'");
        toMember1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toMember2, "method 'onViewClicked'");
        toMember2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toProfit, "method 'onViewClicked'");
        toProfitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toRecharge, "method 'onViewClicked'");
        toRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mName = null;
        target.mToVisitor = null;
        target.mToHeartbeat = null;
        target.mGroupListView = null;

        // Detaching each listener drops its reference to target, so the views no longer hold the
        // fragment.
        toVisitorView.setOnClickListener(null);
        toVisitorView = null;
        toHeartbeatView.setOnClickListener(null);
        toHeartbeatView = null;
        toUserInfoView.setOnClickListener(null);
        toUserInfoView = null;
        toMemberView.setOnClickListener(null);
        toMemberView = null;
        toMember0View.setOnClickListener(null);
        toMember0View = null;
        toMember1View.setOnClickListener(null);
        toMember1View = null;
        toMember2View.setOnClickListener(null);
        toMember2View = null;
        toProfitView.setOnClickListener(null);
        toProfitView = null;
        toRechargeView.setOnClickListener(null);
        toRechargeView = null;
    }
}
