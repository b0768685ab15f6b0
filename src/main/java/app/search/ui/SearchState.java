/*
 * Static search state shared across the app: the current activity, the song list (empty at start)
 * and a selected index, which any code may read or replace.
 */
package app.search.ui;

import com.zalleren.downmack.helpers.Song;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchState {
    public static AppCompatActivity activity;
    public static List<Song> songs = kotlin.collections.CollectionsKt.emptyList();
    public static int selectedIndex;

    /**
     * Returns the stored activity, or throws Kotlin's uninitialized-property exception if none has
     * been assigned yet.
     */
    public static final AppCompatActivity getActivity() {
        AppCompatActivity thisActivity = activity;
        if (thisActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("thisActivity");
            throw null;
        }
        return thisActivity;
    }
}
