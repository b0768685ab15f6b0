/*
 * Stores the result of a second-interstitial request in the owner's secondInterstitialAd, or null
 * on failure. Unlike InterstitialLoadCallback, it attaches no full-screen callback to the loaded
 * ad and holds no activity.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.zalleren.downmack.ui.activity.MainActivity;

public final class InterstitialPreloadCallback extends InterstitialAdLoadCallback {
    public final AdActivityCallback owner;

    public InterstitialPreloadCallback(AdActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        ((MainActivity) owner).secondInterstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        ((MainActivity) owner).secondInterstitialAd = loadedAd;
    }
}
