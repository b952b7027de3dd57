/*
 * Receives the result of a delete request for a post and only shows a toast: the server message on
 * success, or the error text on failure.
 */
package com.selleto.view;

import com.selleto.entity.Basic.Response;
import com.selleto.utils.HttpUtils;
import com.selleto.utils.XToastUtils;

class DynamicDeleteCallback implements HttpUtils.Callback{
    final Dynamic dynamic;

    DynamicDeleteCallback(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public void onSuccess(Response response) {
        XToastUtils.toast(response.msg);
    }

    @Override
    public void onError(String err) {
        XToastUtils.toast(err);
    }
}
