/*
 * Builds a settings screen from two list sections. The first section opens sub-screens for
 * privacy, general settings, blacklist, feedback, about and account security, and it shows and
 * clears the app cache. The second section logs out. Logout posts to user/outLogin and only on
 * success runs the local logout handling, restarts at the login screen in a fresh task and logs
 * out of the calling service.
 */
package com.selleto.activity;

import static com.xuexiang.xui.widget.grouplist.XUICommonListItemView.ACCESSORY_TYPE_CHEVRON;

import android.content.Intent;

import butterknife.BindView;

import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.DataCleanUtils;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.TokenUtils;
import com.selleto.utils.XToastUtils;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.TreeMap;

@Page(name = "设置")
public class SetActivity extends BaseActivity {

    @BindView(R.id.groupListView)
    XUIGroupListView mGroupListView;

    @Override
    protected void initViews() {
        XUICommonListItemView privacy = mGroupListView.createItemView("隐私设置");
        privacy.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView universal = mGroupListView.createItemView("通用设置");
        universal.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView blackList = mGroupListView.createItemView("黑名单");
        blackList.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView proposal = mGroupListView.createItemView("意见反馈");
        proposal.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView about = mGroupListView.createItemView("关于我们");
        about.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUICommonListItemView clear = mGroupListView.createItemView("清除缓存");
        // The cache item has no chevron and shows the current cache size as its detail text.
        clear.setDetailText(DataCleanUtils.getCacheSize(this));
        XUICommonListItemView accountSecurity = mGroupListView.createItemView("账户安全");
        accountSecurity.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(privacy, view -> {
                    ActivityUtils.startActivity(SetPrivacyActivity.class);
                }).addItemView(universal, view -> {
            ActivityUtils.startActivity(SetUniversalActivity.class);
        }).addItemView(blackList, view -> {
            ActivityUtils.startActivity(BalckListActivity.class);
        }).addItemView(proposal, view -> {
            ActivityUtils.startActivity(ProposalActivity.class);
        }).addItemView(about, view -> {
            ActivityUtils.startActivity(AboutMyActivity.class);
        })
         .addItemView(clear, view -> {
            // Clearing runs between show and dismiss inside this one handler. recycle then
            // releases the dialog, which is created again on each tap.
            MiniLoadingDialog mLoadingDialog = WidgetUtils.getMiniLoadingDialog(this, "正在处理");
            mLoadingDialog.show();
            DataCleanUtils.clearIntExtCache(this);
            // Reads the size again after clearing, so the item shows what remains.
            clear.setDetailText(DataCleanUtils.getCacheSize(this));
            mLoadingDialog.dismiss();
            mLoadingDialog.recycle();
            XToastUtils.toast("清理成功");
        }).addItemView(accountSecurity, view -> {
            ActivityUtils.startActivity(AccountSecurityActivity.class);
        }).addTo(mGroupListView);

        XUICommonListItemView exit = mGroupListView.createItemView("退出登录");
        exit.setAccessoryType(ACCESSORY_TYPE_CHEVRON);
        XUIGroupListView.newSection(this)
                .addItemView(exit, view -> {
                    // Sends an empty parameter map. If the server call fails, local state stays as
                    // it was and only a toast is shown.
                    new HttpUtils().post(this, "user/outLogin", new TreeMap<>(), new HttpUtils.Callback() {
                        @Override
                        public void onError(String message) {
                            XToastUtils.toast(message);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            XToastUtils.toast(response.msg);
                            // Local logout handling runs before the login screen is started.
                            TokenUtils.handleLogoutSuccess();
                            Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing activity in
                            // the task, including this one, so Back cannot return to the logged-in
                            // screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ActivityUtils.startActivity(intent);
                            //退出腾讯IM登录
                            TRTCCalling.sharedInstance(SetActivity.this).logout(new TRTCCalling.ActionCallBack() {
                                // Both callbacks are empty, so a failure here is not reported and
                                // does not undo the local logout already done.
                                @Override
                                public void onError(int errCode, String errMsg) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        }
                    });
                }).addTo(mGroupListView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }
}
