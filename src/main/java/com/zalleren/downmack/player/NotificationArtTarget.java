package com.zalleren.downmack.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.c.b.a.q2.m;
import b.d.a.c0;
import b.d.a.t;

import java.util.Objects;

/** Hands a loaded bitmap to the notification manager's bitmap callback. **/
public final class NotificationArtTarget
    implements c0 {

    public final m.b_2 callback;

    /**
     * A failed load is ignored, and the notification keeps showing without artwork.
     */
    @Override
    public void a(Exception errorException, Drawable errorDrawable) {
    }

    /**
     * This posts the same message as the cache-hit path in PlayerService. The two must stay in
     * step.
     */
    @Override
    public void b(Bitmap bitmap, t.d_2 from) {
        m.b_2 bitmapCallback = callback;
        Objects.requireNonNull(bitmapCallback);
        m owner = bitmapCallback.this$0;
        int requestId = bitmapCallback.a;
        owner.g.obtainMessage(1, requestId, -1, bitmap).sendToTarget();
    }

    public NotificationArtTarget(m.b_2 callback) {
        super();
        this.callback = callback;
    }
}
