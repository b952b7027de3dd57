/*
 * Handles the heartbeat request's reply. On success it sets is_heartbeat on the button's User and
 * relabels it to say hello, then toasts the message; failure only toasts.
 */
package com.selleto.view;

import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;

class HeartbeatCallback implements HttpUtils.Callback{

    final HeartbeatBtn heartbeatBtn;

    HeartbeatCallback(HeartbeatBtn heartbeatBtn) {
        this.heartbeatBtn = heartbeatBtn;
    }

    @Override
    public void onSuccess(Response response) {
        heartbeatBtn.mUserInfo.setIs_heartbeat(true);
        heartbeatBtn.heartbeatView();
        XToastUtils.toast(response.msg);
    }

    @Override
    public void onError(String err) {
        XToastUtils.toast(err);
    }

}
