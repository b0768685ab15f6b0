// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): a blank native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public String getHeadline() {
        return "";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
