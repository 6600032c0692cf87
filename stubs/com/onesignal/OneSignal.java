// Stand-in for the OneSignal SDK (not served here): it keeps what it is given.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Context appContext;
    public static String appId;

    public static void initWithContext(Context context) {
        appContext = context;
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
