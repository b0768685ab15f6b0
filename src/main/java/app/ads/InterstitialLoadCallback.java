package app.ads;

import b.c.b.b.a.l;

import com.zalleren.downmack.ui.activity.MainActivity;

public final class InterstitialLoadCallback extends b.c.b.b.a.y.b_2 {
    public final d.b.c.j activity;
    public final AdActivityCallback owner;

    public InterstitialLoadCallback(AdActivityCallback owner, d.b.c.j activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * On failure interstitialAd stays null, so the owner has no ad to show.
     */
    @Override
    public void a(l loadError) {
        ((MainActivity) owner).interstitialAd = null;
    }

    /**
     * Stores the ad first, then attaches the callback that reloads after it closes.
     */
    @Override
    public void b(Object loadedAd) {
        b.c.b.b.a.y.a interstitialAd = (b.c.b.b.a.y.a) loadedAd;
        ((MainActivity) owner).interstitialAd = interstitialAd;
        interstitialAd.b(new InterstitialDismissCallback(this));
    }
}
