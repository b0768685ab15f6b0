/*
 * Builds MainActivity under Robolectric with native graphics and waits a fixed time. It then lays
 * the window out at 1080 by 1920 pixels, draws it into a bitmap, and writes the PNG and the
 * visible texts.
 */
package com.zalleren.downmack;

import android.graphics.Bitmap;
import android.view.View;

import com.zalleren.downmack.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): MainActivity built and resumed the way Android starts it, with the API
 * stand-in running; what the screen shows is saved to target/start/screen.png and
 * target/start/texts.txt, and the texts are printed. Run only on its own (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.begin();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // let the trending pages arrive and the images load
        AppHost.waitFor(() -> false);
        View root = activity.getWindow().getDecorView().getRootView();
        // Measured and laid out by hand at a fixed phone size, so the drawing has known bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/start");
        // mkdirs returns false when the directory already exists, which does not matter here.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = AppHost.texts(root);
        Files.write(new File(dir, "texts.txt").toPath(), texts, StandardCharsets.UTF_8);
        System.out.println("Visible texts:\n  " + String.join("\n  ", texts));
        System.out.println("Screen saved to " + new File(dir, "screen.png").getAbsolutePath());
    }
}
