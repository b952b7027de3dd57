/*
 * Binds HomeListFragment's list, refresh layout and state layout by id, and clears those three
 * fields on unbind, which may run only once.
 */
package com.selleto.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selleto.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class HomeListFragment_ViewBinding implements Unbinder {
    private HomeListFragment target;

    @UiThread
    public HomeListFragment_ViewBinding(HomeListFragment target, View source) {
        this.target = target;

        // A missing or mistyped view fails here with an exception naming the field, instead of
        // later as a null field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StatefulLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeListFragment target = this.target;
        // target is null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mState = null;
    }
}
