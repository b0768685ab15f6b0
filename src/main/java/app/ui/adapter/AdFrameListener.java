package app.ui.adapter;

import android.widget.FrameLayout;

import b.c.b.b.a.l;

import e.h.b.c_2;

public final class AdFrameListener extends b.c.b.b.a.c_2 {
    public final FrameLayout adFrame;

    @Override
    public void c(l p0) {
        c_2.d(p0, "p0");
        // 8 is View.GONE, so the frame takes no layout space.
        adFrame.setVisibility(8);
    }

    public AdFrameListener(FrameLayout adFrame) {
        this.adFrame = adFrame;
    }
}
