/*
 * Passes a bitmap that Picasso has loaded to the callback supplied by ExoPlayer's notification
 * manager, so the notification's large icon is filled in after loading ends. Failed loads and the
 * placeholder stage do nothing, so the notification simply keeps no art.
 */
package com.zalleren.downmack.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Hands a loaded bitmap to the notification manager's bitmap callback. **/
public final class NotificationArtTarget
    implements Target {

    public final PlayerNotificationManager.BitmapCallback callback;

    @Override
    public void onBitmapFailed(Exception errorException, Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        callback.onBitmap(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    public NotificationArtTarget(PlayerNotificationManager.BitmapCallback callback) {
        super();
        this.callback = callback;
    }
}
