// Stand-in for the TPNS push SDK's XGPushConfig (not served): nothing to configure.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }
}
