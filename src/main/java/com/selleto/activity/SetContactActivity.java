/*
 * Edits the user's offline contact details. The three fields are filled from the shared user's
 * contact settings, and submitting posts their contents to user/editContactSet. After a successful
 * post the current user is requested again, and nothing reacts to that result.
 */
package com.selleto.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.my.User;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;
import java.util.TreeMap;

@Page(name = "离线联系方式")
public class SetContactActivity extends BaseActivity {
    @BindView(R.id.wechat)
    EditText mWechat;
    @BindView(R.id.qq)
    EditText mQq;
    @BindView(R.id.mobile)
    EditText mMobile;
    User mMyUser;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_contact;
    }

    @Override
    protected void initData() {
        // Reads through the shared User instance without null checks, so its user info and contact
        // settings must already be loaded.
        mMyUser = User.getInstance();
        mWechat.setText(mMyUser.getUserInfo().getContact_set().getWechat());
        mQq.setText(mMyUser.getUserInfo().getContact_set().getQq());
        mMobile.setText(mMyUser.getUserInfo().getContact_set().getMobile());
    }
    @OnClick(R.id.submitBtn)
    public void onClicked(View view) {
        Map<String, Object> param=new TreeMap<>();
        // Puts the fields' contents exactly as getText returns them.
        param.put("wechat",mWechat.getText());
        param.put("qq",mQq.getText());
        param.put("mobile",mMobile.getText());
        new HttpUtils().post(this, "user/editContactSet", param, new HttpUtils.Callback() {
            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }

            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                // Both callbacks of this follow-up request are empty, so neither its success nor
                // its failure changes this screen.
                Api.getInstance().getMyUser(SetContactActivity.this, new TreeMap<>(), new HttpUtils.Callback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Response response) {

                    }
                });
            }
        });
    }
}
