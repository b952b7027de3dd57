// Stand-in for XUtil's XUtil (the library is not served): keeps the application and the resumed
// activity, so ActivityUtils can start screens from it.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class XUtil {
    private static Application sApp;
    private static WeakReference<Activity> sTop = new WeakReference<>(null);

    private XUtil() {
    }

    public static void init(Application application) {
        sApp = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                sTop = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sTop.get() == activity) {
                    sTop = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Before init this returns null, while XUtil's own getContext throws
     * ExceptionInInitializerError when it has not been initialised.
     */
    public static Context getContext() {
        return sApp;
    }

    /** The activity resumed now, or null (used by ActivityUtils). */
    public static Activity getTopActivity() {
        return sTop.get();
    }
}
