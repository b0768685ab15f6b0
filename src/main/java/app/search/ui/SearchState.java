package app.search.ui;

import com.zalleren.downmack.helpers.Song;

import d.b.c.j;

import e.e.d_2;
import e.h.b.c_2;

import java.util.List;

public final class SearchState {
    public static j activity;
    public static List<Song> songs = d_2.f;
    public static int selectedIndex;

    /**
     * Throws instead of returning null when no activity has been stored yet.
     */
    public static final j getActivity() {
        j thisActivity = activity;
        if (thisActivity == null) {
            c_2.f("thisActivity");
            throw null;
        }
        return thisActivity;
    }
}
