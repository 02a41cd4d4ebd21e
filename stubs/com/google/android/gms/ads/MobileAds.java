// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** No ads are requested, so there is nothing for the test-device list to mark. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
