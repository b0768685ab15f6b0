package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Hides the ad container once a load error arrives, so the empty slot takes no layout space.
 */
public final class AdViewHider extends AdListener {
    public final FrameLayout frameLayout;

    public AdViewHider(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        frameLayout.setVisibility(View.GONE);
    }
}
