package app.ads;

import b.c.b.b.a.k;

import com.zalleren.downmack.ui.activity.MainActivity;

/**
 * Clears secondInterstitialAd, runs onDismiss, then loads the next ad. b and a follow the same
 * order.
 */
public final class AdDismissCallback extends k {
    public final d.b.c.j activity;
    public final AdCloseListener onDismiss;
    public final AdActivityCallback owner;

    public AdDismissCallback(AdActivityCallback owner, AdCloseListener onDismiss, d.b.c.j activity) {
        this.owner = owner;
        this.onDismiss = onDismiss;
        this.activity = activity;
    }

    @Override
    public void b(b.c.b.b.a.a adError) {
        ((MainActivity) owner).secondInterstitialAd = null;
        // onDismiss runs before the reload call, so the caller is notified before the next load
        // starts.
        onDismiss.onAdClosed();
        ((MainActivity) owner).loadSecondInterstitialAd(activity);
    }

    @Override
    public void a() {
        ((MainActivity) owner).secondInterstitialAd = null;
        onDismiss.onAdClosed();
        ((MainActivity) owner).loadSecondInterstitialAd(activity);
    }
}
