package com.selleto.utils.Sdkinit;

import android.app.Application;

import com.selleto.my.GlobalConfig;
import com.xuexiang.xutil.XUtil;

/**
 * Sets up the base libraries when the main process starts.
 */
public class XBasicLibInit {

    public static void init(Application application) {
        // ActivityUtils, the toasts and the stored settings all reach the app through XUtil.
        XUtil.init(application);
        // Loads config.json now, which also hands the cities to the city picker.
        GlobalConfig.getInstance();
    }
}
