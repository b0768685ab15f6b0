package app.ui.adapter;

import android.widget.ImageView;

import b.d.a.t;

import com.zalleren.downmack.R;

import e.h.b.c_2;

public final class ImageBindings {
    public static final void loadImage(ImageView imageView, String str) {
        c_2.d(imageView, "imageView");

        // This exact address shows a plain color instead of loading anything.
        if (c_2.a(str, "null?height=100&width=100")) {
            imageView.setImageResource(R.color.violet_light);
            return;
        } else if (str != null && b.c.b.c.a.f0(str, "null?", false, 2)) {
            // Addresses built from a missing image are not loaded
            return;
        }

        // Stays invisible until ImageLoadListener.b() fades it in, so a load that never reaches
        // b() leaves it hidden.
        imageView.setAlpha(0f);

        t imageLoader = t.d();

        imageLoader.e(str).b(imageView, new ImageLoadListener(imageView));
    }
}
