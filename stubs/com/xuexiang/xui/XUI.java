// Stand-in for XUI's entry class (the library is not served): the stand-ins need no global setup.
package com.xuexiang.xui;

import android.app.Application;

public class XUI {

    public static void init(Application context) {
    }
}
