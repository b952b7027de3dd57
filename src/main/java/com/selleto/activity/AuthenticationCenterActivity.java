/*
 * Sets up the list in initViews and fills it in onResume by posting an empty parameter map to
 * "user/getMyAuth". The reply's data array is parsed into UserAuth rows that replace the adapter's
 * content, while a failure only shows the message as a toast.
 */
package com.selleto.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selleto.Adapter.MyUserAuthAdapter;
import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.entity.Basic.UserAuth;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.TreeMap;

/**
 * My verifications; each row opens its verification screen.
 */
@Page(name = "认证中心")
public class AuthenticationCenterActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    MyUserAuthAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_center;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recyclerView);
        WidgetUtils.initRecyclerView(mRecyclerView, 1);
        mAdapter = new MyUserAuthAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Loaded on every resume: a submit on the screen it opened turns a row to "待审核".
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the first one right after onCreate, so mAdapter is
        // already set when a reply arrives.
        new HttpUtils().post(this, "user/getMyAuth", new TreeMap<>(), new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                // refresh replaces the list instead of appending, so repeated resumes don't pile
                // up duplicate rows.
                mAdapter.refresh(JSONObject.parseArray(response.data, UserAuth.class));
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }
}
