/*
 * Recycles the primary interstitial slot after each showing: whichever callback fires, the owner's
 * interstitialAd is set to null before a replacement is requested, so the slot holds no
 * already-shown ad while the new one loads. Owner and activity are read through the
 * InterstitialLoadCallback that attached this object, so it keeps no state of its own.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.zalleren.downmack.ui.activity.MainActivity;

/**
 * Both callbacks clear the owner's interstitialAd and then immediately load a replacement with
 * source's activity.
 */
public final class InterstitialDismissCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback source;

    public InterstitialDismissCallback(InterstitialLoadCallback source) {
        this.source = source;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ((MainActivity) source.owner).interstitialAd = null;
        source.owner.loadInterstitialAd(source.activity);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ((MainActivity) source.owner).interstitialAd = null;
        source.owner.loadInterstitialAd(source.activity);
    }
}
