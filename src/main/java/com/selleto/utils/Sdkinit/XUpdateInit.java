package com.selleto.utils.Sdkinit;

import android.app.Application;

/**
 * Update setup: Utils.checkUpdate asks the app's own server (the api_url setting) through
 * HttpUtils, as every other call goes.
 */
public class XUpdateInit {
    /** The server method of the update check; set by init. */
    public static String checkMethod;

    public static void init(Application application) {
        checkMethod = "app/checkUpdate";
    }
}
