/*
 * Application entry point: initialises the UI, basic library and update SDKs only in the main
 * process, then clears all push notifications and turns on push debug logging in every process.
 */
package com.selleto;

import android.app.Application;
import android.util.Log;

import com.selleto.utils.Sdkinit.XBasicLibInit;
import com.selleto.utils.Sdkinit.XUpdateInit;
import com.selleto.utils.Utils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.xuexiang.xui.XUI;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        Log.d("MyApp","眯兔初始化");
        super.onCreate();

        // The name is looked up by process id; only a process named exactly "com.selleto" runs the
        // UI and SDK setup below, so other processes of the app skip it.
        String processAppName = Utils.getProcessName(this.getApplicationContext(), android.os.Process.myPid());
        //仅在主进程中初始化
        if (processAppName != null && processAppName.equals("com.selleto")) {
            XUI.init(this);
            //初始化
            XBasicLibInit.init(this);
            XUpdateInit.init(this);
        }
        // Runs in every process, after the main-process setup.
        XGPushManager.cancelAllNotifaction(this);
        XGPushConfig.enableDebug(this, true);                                 //开启调试模式

    }

    public static boolean isDebug() {
        // Always false and unrelated to the push debug mode switched on above.
        return false;
    }
}
