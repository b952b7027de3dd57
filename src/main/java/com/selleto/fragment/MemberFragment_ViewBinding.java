/*
 * Wires MemberFragment's annotated fields and its submit click handler to a view tree. The
 * constructor finds each view by id in source, checks its type and stores it in the fragment. The
 * submit button also gets a listener that forwards to onViewClicked. unbind reverses this once: it
 * nulls the fragment's fields and detaches the listener.
 */
package com.selleto.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MemberFragment_ViewBinding implements Unbinder {
    private MemberFragment target;

    private View submitOrderButtonView;

    public MemberFragment_ViewBinding(final MemberFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RadiusImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mExpireTime = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'mExpireTime'", TextView.class);
        target.mPowerName = Utils.findRequiredViewAsType(source, R.id.power_name, "field 'mPowerName'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding, so the message names both.
        view = Utils.findRequiredView(source, R.id.submit_order_button, "field 'mSubmitOrderButton' and method 'onViewClicked'");
        target.mSubmitOrderButton = Utils.castView(view, R.id.submit_order_button, "field 'mSubmitOrderButton'", RoundButton.class);
        submitOrderButtonView = view;
        // Debouncing keeps a quick double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commodityRecyclerView = Utils.findRequiredViewAsType(source, R.id.commodityRecyclerView, "field 'commodityRecyclerView'", RecyclerView.class);
        target.powerRecyclerView = Utils.findRequiredViewAsType(source, R.id.powerRecyclerView, "field 'powerRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MemberFragment target = this.target;
        // A second unbind fails here, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mName = null;
        target.mExpireTime = null;
        target.mPowerName = null;
        target.mSubmitOrderButton = null;
        target.commodityRecyclerView = null;
        target.powerRecyclerView = null;

        // submitOrderButtonView is kept only so the listener can be detached here, which drops the
        // listener's hold on target.
        submitOrderButtonView.setOnClickListener(null);
        submitOrderButtonView = null;
    }
}
