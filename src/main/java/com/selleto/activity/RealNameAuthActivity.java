/*
 * Reads a trimmed name and ID number, toasts and stops if either is empty, and otherwise posts
 * both to user/submitRealNameAuth. The answer's message is toasted in both outcomes. Success also
 * closes the screen, while an error keeps the typed values for another try.
 */
package com.selleto.activity;

import android.widget.EditText;

import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;

import java.util.Map;
import java.util.TreeMap;

/**
 * Real-name verification: name and ID number, submitted for review.
 */
@Page(name = "实名认证")
public class RealNameAuthActivity extends BaseActivity {
    EditText mName;
    EditText mIdNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void initViews() {
        mName = findViewById(R.id.name);
        mIdNumber = findViewById(R.id.id_number);
        findViewById(R.id.submitBtn).setOnClickListener(v -> submit());
    }

    void submit() {
        // Trimming makes an entry of only spaces count as empty in the checks below.
        String name = mName.getText().toString().trim();
        String idNumber = mIdNumber.getText().toString().trim();
        if (name.isEmpty()) {
            XToastUtils.toast("请输入真实姓名");
            return;
        }
        // The name is checked first, so with both fields empty only the name prompt shows.
        if (idNumber.isEmpty()) {
            XToastUtils.toast("请输入身份证号");
            return;
        }
        // Any non-blank ID number is sent; a rejection comes back through onError.
        Map<String, Object> params = new TreeMap<>();
        params.put("name", name);
        params.put("id_number", idNumber);
        new HttpUtils().post(this, "user/submitRealNameAuth", params, new HttpUtils.Callback() {
            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                finish();
            }

            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }
        });
    }
}
