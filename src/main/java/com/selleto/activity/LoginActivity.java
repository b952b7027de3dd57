package com.selleto.activity;

import android.content.Intent;

/**
 * The logged-out entry: the launcher, and where logging out lands. It hands over to the phone
 * login screen and closes.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initViews() {
        startActivity(new Intent(this, MobileLoginActivity.class));
        finish();
    }
}
