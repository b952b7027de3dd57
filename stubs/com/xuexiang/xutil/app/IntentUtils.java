// Stand-in for XUtil's IntentUtils (the library is not served): puts a value of any supported type
// into an Intent.
package com.xuexiang.xutil.app;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** Serializable first (so Integer and String travel as Serializable), then Parcelable and
     *  CharSequence; other values are dropped. Arrays are Serializable. */
    public static Intent putExtra(Intent intent, String key, Object value) {
        if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(key, (CharSequence) value);
        }
        return intent;
    }
}
