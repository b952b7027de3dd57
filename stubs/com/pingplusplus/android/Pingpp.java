// Stand-in for the Ping++ payment SDK (Alipay, WeChat Pay; not served). No payment can be made:
// the default channel answers "cancel". Only test code may replace the channel.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    public interface Channel {
        String pay(String data);
    }

    /** Outcome of a payment: "success", "fail", "cancel" or "invalid". */
    public static Channel channel = data -> "cancel";

    public static void createPayment(Activity activity, String data) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
