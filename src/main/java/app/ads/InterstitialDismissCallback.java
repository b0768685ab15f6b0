package app.ads;

import b.c.b.b.a.k;

import com.zalleren.downmack.ui.activity.MainActivity;

/**
 * Both b and a clear the owner's interstitialAd and then immediately load a replacement with
 * source's activity.
 */
public final class InterstitialDismissCallback extends k {
    public final InterstitialLoadCallback source;

    public InterstitialDismissCallback(InterstitialLoadCallback source) {
        this.source = source;
    }

    @Override
    public void b(b.c.b.b.a.a adError) {
        ((MainActivity) source.owner).interstitialAd = null;
        ((MainActivity) source.owner).loadInterstitialAd(source.activity);
    }

    @Override
    public void a() {
        ((MainActivity) source.owner).interstitialAd = null;
        ((MainActivity) source.owner).loadInterstitialAd(source.activity);
    }
}
