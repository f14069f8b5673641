// Stand-in for the StartApp ad service's interstitial ad: it shows no ad and does nothing else.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(final Context context) {
    }

    public static void showAd(final Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
