package com.selleto.utils.Sdkinit;

import android.app.Application;

/**
 * Update setup. The app has no update service (Utils.checkUpdate reports the installed version as
 * the newest), so there is nothing to configure.
 */
public class XUpdateInit {

    public static void init(Application application) {

    }
}
