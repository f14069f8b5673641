// Stand-in for the StartApp ad service's start: it shows no ad and does nothing else.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(final Context context, final String appId, final boolean returnAds) {
    }
}
