package app.ui.adapter;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import com.zalleren.downmack.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImageBindings {
    public static final void loadImage(ImageView imageView, String url) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");

        // This exact address shows a plain color instead of loading anything.
        if (Intrinsics.areEqual(url, "null?height=100&width=100")) {
            imageView.setImageResource(R.color.violet_light);
            return;
        } else if (url != null && url.startsWith("null?")) {
            // Addresses built from a missing image are not loaded, and the view is cleared
            imageView.setImageDrawable(null);
            return;
        }

        // Stays invisible until ImageLoadListener.onSuccess() fades it in, so a load that never
        // reaches onSuccess() leaves it hidden.
        imageView.setAlpha(0f);

        Picasso.get().load(url).into(imageView, new ImageLoadListener(imageView));
    }
}
