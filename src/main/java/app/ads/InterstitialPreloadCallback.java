package app.ads;

import b.c.b.b.a.l;

import com.zalleren.downmack.ui.activity.MainActivity;

/**
 * Fills only secondInterstitialAd. It attaches no dismiss callback here, and a failure leaves the
 * field null.
 */
public final class InterstitialPreloadCallback extends b.c.b.b.a.y.b_2 {
    public final AdActivityCallback owner;

    public InterstitialPreloadCallback(AdActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(l loadError) {
        ((MainActivity) owner).secondInterstitialAd = null;
    }

    @Override
    public void b(Object loadedAd) {
        b.c.b.b.a.y.a interstitialAd = (b.c.b.b.a.y.a) loadedAd;
        ((MainActivity) owner).secondInterstitialAd = interstitialAd;
    }
}
