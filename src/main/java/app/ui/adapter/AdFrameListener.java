package app.ui.adapter;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

public final class AdFrameListener extends AdListener {
    public final FrameLayout adFrame;

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        Intrinsics.checkNotNullParameter(loadError, "loadError");
        // 8 is View.GONE, so the frame takes no layout space.
        adFrame.setVisibility(8);
    }

    public AdFrameListener(FrameLayout adFrame) {
        this.adFrame = adFrame;
    }
}
