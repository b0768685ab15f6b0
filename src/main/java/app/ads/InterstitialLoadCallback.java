/*
 * Fills the owner's interstitialAd slot from an ad request. A failed load leaves the slot null. A
 * loaded ad is stored and given an InterstitialDismissCallback built from this object, which later
 * reuses owner and activity to load the next ad.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.zalleren.downmack.ui.activity.MainActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AppCompatActivity activity;
    public final AdActivityCallback owner;

    public InterstitialLoadCallback(AdActivityCallback owner, AppCompatActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        ((MainActivity) owner).interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        ((MainActivity) owner).interstitialAd = loadedAd;
        // Attaching the callback here is what keeps the load, show and reload cycle going.
        loadedAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
    }
}
