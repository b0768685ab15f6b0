/*
 * Ties the end of a full-screen ad, whether it was dismissed or failed to show, to the owner's
 * second interstitial slot. The owner is cast to MainActivity, so it must be one or each callback
 * throws ClassCastException. The stored activity is passed back to loadSecondInterstitialAd to
 * request the replacement ad.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.zalleren.downmack.ui.activity.MainActivity;

/**
 * Clears secondInterstitialAd, runs onDismiss, then loads the next ad. Both callbacks follow the
 * same order.
 */
public final class AdDismissCallback extends FullScreenContentCallback {
    public final AppCompatActivity activity;
    public final AdCloseListener onDismiss;
    public final AdActivityCallback owner;

    public AdDismissCallback(AdActivityCallback owner, AdCloseListener onDismiss, AppCompatActivity activity) {
        this.owner = owner;
        this.onDismiss = onDismiss;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ((MainActivity) owner).secondInterstitialAd = null;
        // onDismiss runs before the reload request, so the listener already sees
        // secondInterstitialAd as null.
        onDismiss.onAdClosed();
        owner.loadSecondInterstitialAd(activity);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ((MainActivity) owner).secondInterstitialAd = null;
        onDismiss.onAdClosed();
        owner.loadSecondInterstitialAd(activity);
    }
}
