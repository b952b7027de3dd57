/*
 * Edits a single text field of the user and saves it with editUser under the key named by the type
 * extra. The intent supplies both that key and the starting text, and any type other than "name"
 * gets the signature title. Saving trims the text and closes the screen after a successful save
 * and refetch.
 */
package com.selleto.activity;

import android.widget.EditText;

import com.selleto.R;
import com.selleto.entity.Basic.Response;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Edits one text field of my user: extra "type" ("name" or "sign") names it, "value" is its
 * current text.
 */
public class UserEditTextActivity extends BaseActivity {
    EditText mEditText;
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_text;
    }

    @Override
    protected void initViews() {
        // type must not be null, because submit uses it as the TreeMap key and TreeMap rejects
        // null keys.
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle("name".equals(type) ? "昵称" : "个性签名");
        mEditText = findViewById(R.id.editText);
        mEditText.setText(getIntent().getStringExtra("value"));
        mTitleBar.setRightBtn("保存");
        mTitleBar.setRightClickListener(view -> submit());
    }

    private void submit() {
        String text = mEditText.getText().toString().trim();
        // Only an empty nickname is refused; for any other type an empty text is sent as it is.
        if ("name".equals(type) && text.isEmpty()) {
            XToastUtils.toast("请输入昵称");
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put(type, text);
        Api.getInstance().editUser(this, params, new HttpUtils.Callback() {
            @Override
            public void onError(String message) {
                XToastUtils.toast(message);
            }

            @Override
            public void onSuccess(Response response) {
                XToastUtils.toast(response.msg);
                // Close once my user is fetched again, so the screens behind show the new text.
                Api.getInstance().getMyUser(UserEditTextActivity.this, new TreeMap<>(), new HttpUtils.Callback() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(Response response) {
                        finish();
                    }
                });
            }
        });
    }
}
