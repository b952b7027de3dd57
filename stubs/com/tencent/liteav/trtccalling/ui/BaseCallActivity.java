// Stand-in for the TRTC calling module's BaseCallActivity (not served): a plain call screen built
// in code (the other user's name, the call type, a hang-up button that finishes it). No media.
package com.tencent.liteav.trtccalling.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Shows a call screen built in code from start's two extras, the peer's name and call-type label,
 * plus a hang-up button that only finishes the activity; no call is connected.
 */
public class BaseCallActivity extends Activity {
    private static final String EXTRA_NAME = "user_name";
    private static final String EXTRA_TYPE = "call_type";

    public static class UserInfo implements Serializable {
        public String userId;
        public String userAvatar;
        public String userName;
    }

    protected static void start(Context context, Class<? extends BaseCallActivity> cls, String peerName, String callType) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_NAME, peerName);
        intent.putExtra(EXTRA_TYPE, callType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#303030"));
        for (String s : new String[]{getIntent().getStringExtra(EXTRA_NAME), getIntent().getStringExtra(EXTRA_TYPE)}) {
            TextView text = new TextView(this);
            text.setText(s);
            text.setTextColor(Color.WHITE);
            text.setTextSize(20);
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
        }
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        layout.addView(hangUp);
        setContentView(layout);
    }
}
