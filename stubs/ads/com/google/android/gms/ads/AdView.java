// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): a blank banner of the set size.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Loads succeed at once with a blank banner: the view keeps the size set. */
    public void loadAd(AdRequest request) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight(adSize == null ? 0 : Math.round(adSize.getHeight() * density));
    }
}
