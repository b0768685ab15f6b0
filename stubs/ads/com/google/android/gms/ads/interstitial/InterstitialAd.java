// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): loads succeed on the main thread
// with a blank ad, and show() dismisses it at once, through its callback on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback dismissed = callback;
        if (dismissed != null) {
            new Handler(Looper.getMainLooper()).post(dismissed::onAdDismissedFullScreenContent);
        }
    }
}
