package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import b.c.b.b.a.l;

/**
 * Hides the ad container once a load error reaches c, so the empty slot takes no layout space.
 */
public final class AdViewHider extends b.c.b.b.a.c_2 {
    public final FrameLayout frameLayout;

    public AdViewHider(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void c(l loadError) {
        frameLayout.setVisibility(View.GONE);
    }
}
