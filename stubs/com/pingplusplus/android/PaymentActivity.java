// Stand-in for the Ping++ payment SDK's PaymentActivity (not served): asks Pingpp.channel for the
// outcome and finishes at once with it (pay_result, error_msg).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = Pingpp.channel.pay(getIntent().getStringExtra("data"));
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        intent.putExtra("error_msg", "success".equals(result) ? "" : "未支付");
        setResult(RESULT_OK, intent);
        finish();
    }
}
