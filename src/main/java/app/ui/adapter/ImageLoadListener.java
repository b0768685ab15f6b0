/*
 * A Picasso callback used when loading an image into a view. On success it fades the view from its
 * starting alpha up to fully opaque. On error it only logs the exception's message.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements com.squareup.picasso.Callback {
    public final ImageView imageView;

    @Override
    public void onError(Exception exc) {
        // A null exception logs the text "null" instead of failing.
        Log.e("BindingAdapters", String.valueOf(exc != null ? exc.getMessage() : null));
    }

    @Override
    public void onSuccess() {
        ViewPropertyAnimator animate = this.imageView.animate();
        Intrinsics.checkNotNullExpressionValue(animate, "imageView.animate()");
        // View.animate() returns the same animator each time, so this 500 ms duration applies to
        // the fade started below.
        animate.setDuration(500L);

        this.imageView.animate().alpha(1.0f).start();
    }

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }
}
