/*
 * Handles the reply to a say-hello request from a HeartbeatBtn. On success it marks the user as
 * chatted, relabels the button and opens the chat. On failure it toasts the error.
 */
package com.selleto.view;

import com.selleto.entity.Basic.Response;
import com.selleto.utils.Api;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;

class ChatHelloCallback implements HttpUtils.Callback{
    final HeartbeatBtn heartbeatBtn;

    ChatHelloCallback(HeartbeatBtn heartbeatBtn) {
        this.heartbeatBtn = heartbeatBtn;
    }

    @Override
    public void onSuccess(Response response) {
        heartbeatBtn.mUserInfo.setIs_chat(true);
        heartbeatBtn.heartbeatView();
        Api.getInstance().toChat(heartbeatBtn.mUserInfo);
    }

    @Override
    public void onError(String err) {
        XToastUtils.toast(err);
    }
}
