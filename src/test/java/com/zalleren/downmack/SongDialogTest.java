package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchState;

import com.zalleren.downmack.helpers.Song;
import com.zalleren.downmack.ui.activity.MainActivity;
import com.zalleren.downmack.ui.activity.PlayerActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongDialogTest {
    private MainActivity activity;
    private DialogFragment dialog;

    /** Opens the song dialog for the first trending song on Home. */
    @Before
    public void openDialog() throws Exception {
        AppHost.begin();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.home_categories);
        assertTrue(AppHost.waitFor(() -> categories.getChildCount() == 2 && activity.secondInterstitialAd != null));
        categories.getChildAt(1).findViewById(R.id.cat_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SONG_CATEGORIES_OPTIONS");
        assertNotNull(dialog);
    }

    private void assertPlayerOpenedWith(Intent intent, Song song) {
        assertNotNull(intent);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("songIndex", -1));
        assertEquals(List.of(song), intent.getSerializableExtra("playList"));
    }

    @Test
    public void playOpensThePlayerOnlyOnceTheLoadedInterstitialIsDismissed() {
        Song song = SearchState.songs.get(0);
        assertEquals("Silver Echoes", song.getTitle());
        Object shown = activity.secondInterstitialAd;
        dialog.getView().findViewById(R.id.play).performClick();
        assertNull(shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        assertPlayerOpenedWith(shadowOf(activity).getNextStartedActivity(), song);
        assertNotNull("the next interstitial is loaded", activity.secondInterstitialAd);
        assertNotSame(shown, activity.secondInterstitialAd);
    }

    @Test
    public void playWithoutAnInterstitialOpensThePlayerAtOnceAndAsksForOne() {
        activity.secondInterstitialAd = null;
        dialog.getView().findViewById(R.id.play).performClick();
        assertPlayerOpenedWith(shadowOf(activity).getNextStartedActivity(), SearchState.songs.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.secondInterstitialAd);
    }

    @Test
    public void downloadEnqueuesTheStreamIntoMusicOnceAndRefusesOtherHosts() throws Exception {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        dialog.getView().findViewById(R.id.download).performClick();
        assertEquals("Download starting...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        String name = "Kairo Stat - Silver Ech (Downmack)";
        assertEquals(name, shadowOf(request).getTitle().toString());
        assertEquals(SearchState.songs.get(0).getStreaming_url(), shadowOf(request).getUri().toString());
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name + ".mp3");
        assertEquals(target.getPath(), shadowOf(request).getDestination().getPath());

        // once the file is there the same song is not fetched again
        assertTrue(target.createNewFile());
        dialog.getView().findViewById(R.id.download).performClick();
        assertEquals("Already downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());

        Song elsewhere = new Song("9", "Someone", "Something", "100", false, "", "https://example.test/9.mp3", "song");
        activity.downloadSong(activity, elsewhere);
        assertEquals(activity.getString(R.string.unexpected_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
    }
}
