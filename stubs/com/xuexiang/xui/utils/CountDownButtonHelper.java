// Stand-in for XUI's CountDownButtonHelper (the library is not served): while it counts down the
// view is disabled and shows the seconds left ("60s"); at the end (or on cancel) it is enabled
// again with its own text back.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private final TextView mButton;
    private final int mSeconds;
    private CountDownTimer mTimer;
    private CharSequence mText;

    public CountDownButtonHelper(TextView button, int countDownSeconds) {
        mButton = button;
        mSeconds = countDownSeconds;
    }

    public void start() {
        cancel();
        mText = mButton.getText();
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(mSeconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                CountDownButtonHelper.this.cancel();
            }
        };
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mButton.setText(mText);
            mButton.setEnabled(true);
        }
    }
}
