/*
 * Prepares a Robolectric run of the app and offers helpers the tests share. They read the API host
 * from target/stub-hosts, pump the main looper until a condition holds, record adapter insertions
 * and collect visible texts. Tests call begin before they build an activity.
 */
package com.zalleren.downmack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import apistub.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What Android does before the app runs and Robolectric does not: the API stand-in and Picasso's provider. */
final class AppHost {
    private AppHost() {
    }

    /** Starts the API stand-in and creates Picasso's content provider, as Android does at start. */
    static ApiServer begin() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zalleren.downmack.com.squareup.picasso");
        return ApiServer.start();
    }

    /** The API host that the app's code names, as the stand-in's hosts file lists it. */
    static String apiHost() throws java.io.IOException {
        // Each line is split on whitespace and its second field is taken. A line with only one
        // field throws ArrayIndexOutOfBoundsException.
        for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/stub-hosts"))) {
            String host = line.split("\\s+")[1];
            // The first host that begins with "api." wins.
            if (host.startsWith("api.")) {
                return host;
            }
        }
        throw new IllegalStateException("no API host in target/stub-hosts");
    }

    /** Runs the main looper, letting background threads and the network work, until condition holds. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 400 rounds of 50 ms looper time plus 25 ms of real sleep, so it waits about
        // 10 s of real time before returning false.
        for (int i = 0; i < 400; i++) {
            // idleFor advances the looper clock and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The ranges (start, count) that adapter announces as inserted from now on. */
    static List<List<Integer>> insertions(RecyclerView.Adapter<?> adapter) {
        List<List<Integer>> ranges = new ArrayList<>();
        // Only insertions after this call are recorded, and the list fills as notifications
        // arrive.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                ranges.add(List.of(start, count));
            }
        });
        return ranges;
    }

    /** The non-empty texts of the visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, which gives a depth-first listing.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
