/*
 * Fills the about screen once, from initViews, which BaseActivity runs after setting the layout.
 * It shows a version line read from the installed package and one section of two chevron rows.
 * Each row's tap starts WebActivity with the page address under the extra key "path".
 */
package com.selleto.activity;

import static com.xuexiang.xui.widget.grouplist.XUICommonListItemView.ACCESSORY_TYPE_CHEVRON;

import android.widget.TextView;

import com.selleto.R;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

/**
 * App name, version and the two agreement pages (the addresses MobileLoginActivity opens).
 */
@Page(name = "关于我们")
public class AboutMyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_my;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.version)).setText("版本 " + AppUtils.getAppVersionName());
        XUIGroupListView groupListView = findViewById(R.id.groupListView);
        XUICommonListItemView userProtocol = groupListView.createItemView("用户协议");
        userProtocol.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView privacyProtocol = groupListView.createItemView("隐私政策");
        privacyProtocol.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        // The section gets both rows before addTo attaches it, so the rows show in the order they
        // were added: the user agreement first, then the privacy policy.
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(userProtocol, view -> ActivityUtils.startActivity(WebActivity.class, "path", "http://app-site.example/web/service.html"))
                .addItemView(privacyProtocol, view -> ActivityUtils.startActivity(WebActivity.class, "path", "http://app-site.example/web/privacy.html"))
                .addTo(groupListView);
    }
}
