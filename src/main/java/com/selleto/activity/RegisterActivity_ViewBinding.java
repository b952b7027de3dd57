/*
 * Connects RegisterActivity to its layout. The constructor looks up each required view, stores the
 * typed ones in the activity's fields and routes clicks on seven views to onClicked. unbind undoes
 * this by clearing those fields and detaching every listener, and it may run only once per
 * binding.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selleto.R;
import com.selleto.view.IconFontTextView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value is how a repeated unbind is detected.
     */
    private RegisterActivity target;

    /**
     * Each clickable view is kept here so unbind can remove the listener attached to it.
     */
    private View userAvatarView;
    private View maleBoxView;
    private View femaleBoxView;
    private View nameIconView;
    private View cityIconView;
    private View birthdateIconView;
    private View nextButtonView;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the activity's
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // missing from the layout. castView reports a view of the wrong type the same way.
        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClicked'");
        target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", RadiusImageView.class);
        userAvatarView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
        // onClicked, which then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'mEditName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.maleBox, "field 'mMaleBox' and method 'onClicked'");
        target.mMaleBox = Utils.castView(view, R.id.maleBox, "field 'mMaleBox'", LinearLayout.class);
        maleBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.mMaleIcon = Utils.findRequiredViewAsType(source, R.id.maleIcon, "field 'mMaleIcon'", IconFontTextView.class);
        target.mMaleText = Utils.findRequiredViewAsType(source, R.id.maleText, "field 'mMaleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.femaleBox, "field 'mFemaleBox' and method 'onClicked'");
        target.mFemaleBox = Utils.castView(view, R.id.femaleBox, "field 'mFemaleBox'", LinearLayout.class);
        femaleBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.mFemaleIcon = Utils.findRequiredViewAsType(source, R.id.femaleIcon, "field 'mFemaleIcon'", IconFontTextView.class);
        target.mFemaleText = Utils.findRequiredViewAsType(source, R.id.femaleText, "field 'mFemaleText'", TextView.class);
        target.mEditCity = Utils.findRequiredViewAsType(source, R.id.editCity, "field 'mEditCity'", EditText.class);
        target.mEditBirthdate = Utils.findRequiredViewAsType(source, R.id.editBirthdate, "field 'mEditBirthdate'", EditText.class);
        // nameIcon, cityIcon, birthdateIcon and nextButton have no field in the activity and are
        // bound only for their clicks.
        view = Utils.findRequiredView(source, R.id.nameIcon, "method 'onClicked'");
        nameIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cityIcon, "method 'onClicked'");
        cityIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.birthdateIcon, "method 'onClicked'");
        birthdateIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClicked'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call finds target null and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's view references, so any later use of them in
        // the activity will meet null.
        target.mUserAvatar = null;
        target.mEditName = null;
        target.mMaleBox = null;
        target.mMaleIcon = null;
        target.mMaleText = null;
        target.mFemaleBox = null;
        target.mFemaleIcon = null;
        target.mFemaleText = null;
        target.mEditCity = null;
        target.mEditBirthdate = null;

        // Removing each listener breaks the link from the view back to the activity before the
        // stored view is dropped.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        maleBoxView.setOnClickListener(null);
        maleBoxView = null;
        femaleBoxView.setOnClickListener(null);
        femaleBoxView = null;
        nameIconView.setOnClickListener(null);
        nameIconView = null;
        cityIconView.setOnClickListener(null);
        cityIconView = null;
        birthdateIconView.setOnClickListener(null);
        birthdateIconView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
