package com.selleto.utils.Sdkinit;

import android.app.Application;

/**
 * Update setup: Utils.checkUpdate asks the app's own server (the api_url setting) through
 * HttpUtils, as every other call goes, so there is nothing to configure.
 */
public class XUpdateInit {
    /** The server method of the update check. */
    public static final String CHECK_METHOD = "app/checkUpdate";

    public static void init(Application application) {

    }
}
