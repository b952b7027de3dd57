/*
 * Builds two sections in initViews: a bound-mobile row with no tap action, and a contact section
 * with three read-only rows plus a chevron row that opens SetContactActivity. The value rows are
 * kept as fields so that onResume can write the current values from the cached user info into
 * their detail text. onResume runs after initViews each time the screen shows.
 */
package com.selleto.activity;

import static com.xuexiang.xui.widget.grouplist.XUICommonListItemView.ACCESSORY_TYPE_CHEVRON;

import com.selleto.R;
import com.selleto.entity.Basic.ContactSet;
import com.selleto.my.User;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * My bound mobile and my contact details; a row opens SetContactActivity to change the contact.
 */
@Page(name = "账户安全")
public class AccountSecurityActivity extends BaseActivity {
    /**
     * The four value rows are created in initViews and written in onResume, which Android runs
     * after onCreate, so they exist before their first use.
     */
    XUICommonListItemView mMobile;
    XUICommonListItemView mWechat;
    XUICommonListItemView mQq;
    XUICommonListItemView mContactMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initViews() {
        XUIGroupListView groupListView = findViewById(R.id.groupListView);
        mMobile = groupListView.createItemView("绑定手机");
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(mMobile, null)
                .addTo(groupListView);

        mWechat = groupListView.createItemView("微信");
        mQq = groupListView.createItemView("QQ");
        mContactMobile = groupListView.createItemView("联系手机");
        XUICommonListItemView setContact = groupListView.createItemView("修改联系方式");
        setContact.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .addItemView(mWechat, null)
                .addItemView(mQq, null)
                .addItemView(mContactMobile, null)
                .addItemView(setContact, view -> ActivityUtils.startActivity(SetContactActivity.class))
                .addTo(groupListView);
    }

    /**
     * Read again on each return, as SetContactActivity may have changed the contact.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.selleto.entity.Basic.User user = User.getInstance().getUserInfo();
        // A null or empty mobile shows "未绑定" instead of blank detail text.
        mMobile.setDetailText(user.getMobile() == null || user.getMobile().isEmpty() ? "未绑定" : user.getMobile());
        ContactSet contact = user.getContact_set();
        // With no contact set, the three contact rows keep whatever text they already had, so on
        // first show they stay blank.
        if (contact != null) {
            mWechat.setDetailText(contact.getWechat());
            mQq.setDetailText(contact.getQq());
            mContactMobile.setDetailText(contact.getMobile());
        }
    }
}
