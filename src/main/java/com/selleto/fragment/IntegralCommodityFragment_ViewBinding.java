/*
 * Binds IntegralCommodityFragment's recycler view and refresh layout by id, and nulls both fields
 * on unbind, which may run only once per binding.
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

public class IntegralCommodityFragment_ViewBinding implements Unbinder {
    private IntegralCommodityFragment target;

    @UiThread
    public IntegralCommodityFragment_ViewBinding(IntegralCommodityFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IntegralCommodityFragment target = this.target;
        // target is null after the first unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
