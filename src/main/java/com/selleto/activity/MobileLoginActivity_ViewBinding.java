/*
 * Connects MobileLoginActivity to its layout. The constructor finds each required view under the
 * source view, fills the activity's four view fields, and sends clicks from seven views to the one
 * onViewClicked handler, which chooses its action by view id. Each click goes through a
 * DebouncingOnClickListener, which filters out rapid repeat taps. The clickable views are also
 * kept in private fields so unbind can remove their listeners. unbind clears the target and those
 * fields, and throws if it is called a second time.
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
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class MobileLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses the null value to spot a second call.
     */
    private MobileLoginActivity target;

    /**
     * Kept only so unbind can remove the listener, since the login, WeChat, QQ and protocol views
     * have no field on the activity.
     */
    private View consentAgreementView;
    private View sendButtonView;
    private View loginButtonView;
    private View weChatLoginButtonView;
    private View qqLoginButtonView;
    private View userProtocolView;
    private View privacyProtocolView;

    @UiThread
    public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, and the text names the field
        // in that error.
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
        target.mMobileVerify = Utils.findRequiredViewAsType(source, R.id.mobileVerify, "field 'mMobileVerify'", EditText.class);
        // The consent view is bound as a plain View and also gets a click listener.
        view = Utils.findRequiredView(source, R.id.consentAgreement, "field 'mConsentAgreement' and method 'onViewClicked'");
        target.mConsentAgreement = view;
        consentAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view is found once, then cast for the field, so the same view serves as both the
        // field and the click source.
        view = Utils.findRequiredView(source, R.id.sendButton, "field 'mSendButton' and method 'onViewClicked'");
        target.mSendButton = Utils.castView(view, R.id.sendButton, "field 'mSendButton'", RoundButton.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view gets only a click listener, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.loginButton, "method 'onViewClicked'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weChatLoginButton, "method 'onViewClicked'");
        weChatLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qqLoginButton, "method 'onViewClicked'");
        qqLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onViewClicked'");
        privacyProtocolView = view;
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
        MobileLoginActivity target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mMobile = null;
        target.mMobileVerify = null;
        target.mConsentAgreement = null;
        target.mSendButton = null;

        // Each listener is removed before its reference is dropped.
        consentAgreementView.setOnClickListener(null);
        consentAgreementView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        weChatLoginButtonView.setOnClickListener(null);
        weChatLoginButtonView = null;
        qqLoginButtonView.setOnClickListener(null);
        qqLoginButtonView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
    }
}
