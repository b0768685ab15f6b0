// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** There is no SDK to start. */
    public static void initialize(Context context) {
    }
}
