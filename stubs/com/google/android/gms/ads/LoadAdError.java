// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): it shows no ads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
