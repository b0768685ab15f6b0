/*
 * A banner ad listener tied to one ad frame. When an ad fails to load, it hides that frame; other
 * ad events keep AdListener's default behaviour.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class AdFrameListener extends AdListener {
    public final FrameLayout adFrame;

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        Intrinsics.checkNotNullParameter(loadError, "loadError");
        // The frame takes no layout space.
        adFrame.setVisibility(View.GONE);
    }

    public AdFrameListener(FrameLayout adFrame) {
        this.adFrame = adFrame;
    }
}
