/*
 * Drives the Home tab against ApiServer. It covers trending songs fetched across pages, row
 * binding, the ad row, a rebuilt fragment view, the More trending list with its ad spacing and
 * next-page loading, and the way back.
 */
package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.HomeFragment;
import app.search.ui.MoreTrendingFragment;
import app.ui.adapter.SearchResultsAdapter;
import app.ui.adapter.SongCategoryAdapter;

import apistub.ApiServer;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalleren.downmack.helpers.Song;
import com.zalleren.downmack.ui.activity.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ApiServer api;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        api = AppHost.begin();
        // Cleared so the request counts below cover only this activity's requests.
        api.received.clear();
        // setup() runs create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void trendingShowsSixPlayableSongsFetchedAcrossPagesUnderAnAdRow() throws Exception {
        RecyclerView categories = activity.findViewById(R.id.home_categories);
        // Row 0 is the ad row and row 1 is the trending row, as the lookups below use them.
        assertTrue(AppHost.waitFor(() -> categories.getAdapter().getItemCount() == 2 && categories.getChildCount() == 2));
        // the catalogue's first page holds three playable songs, so a second page is fetched
        assertEquals(2, api.requests("/v1/music/trending/page/").size());

        View trending = categories.getChildAt(1);
        List<String> shown = AppHost.texts(trending);
        assertEquals("TRENDING", shown.get(0));
        // title, More, then artist and title of each of the six songs
        assertEquals(14, shown.size());
        // Index 2 is the first song's artist. Index 12, which is 2 + 2 × 5, is the sixth song's
        // artist.
        assertEquals("Kairo Static", shown.get(2));
        assertEquals("Vela Signal", shown.get(12));

        // a row is bound into its own views, not those of the row created last
        SongCategoryAdapter adapter = (SongCategoryAdapter) categories.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(categories, adapter.getSongViewType());
        // A second holder is created after the one that is bound, so binding into the newest
        // holder's views would fail the check below.
        adapter.createViewHolder(categories, adapter.getSongViewType());
        adapter.bindViewHolder(row, 1);
        assertEquals(shown, AppHost.texts(row.itemView));

        FrameLayout adFrame = categories.getChildAt(0).findViewById(R.id.homeItemAdFrame);
        // Waits for exactly one child, the NativeAdView, with nothing stacked beside it.
        assertTrue(AppHost.waitFor(() -> adFrame.getChildCount() == 1));
        assertTrue(adFrame.getChildAt(0) instanceof NativeAdView);

        // a view built again for the kept fragment shows its ad row and its trending row once each
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home = fragments.getFragments().stream().filter(f -> f instanceof HomeFragment).findFirst().get();
        // Detaching and then attaching the same fragment destroys and rebuilds its view while the
        // fragment instance stays.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rebuilt = home.requireView().findViewById(R.id.home_categories);
        // Two items rather than four shows that the rows were not added again to the rebuilt list.
        assertEquals(2, rebuilt.getAdapter().getItemCount());
    }

    @Test
    public void moreTrendingPutsAnAdRowAfterEveryFourthSongAndLoadsTheNextPageAtTheBottom() throws Exception {
        RecyclerView categories = activity.findViewById(R.id.home_categories);
        assertTrue(AppHost.waitFor(() -> categories.getChildCount() == 2));
        categories.getChildAt(1).findViewById(R.id.goto_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof MoreTrendingFragment);
        // Opening More adds one back stack entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        RecyclerView list = activity.findViewById(R.id.more_trending_recycler_view);
        SearchResultsAdapter adapter = (SearchResultsAdapter) list.getAdapter();
        assertTrue(AppHost.waitFor(() -> adapter.getItemCount() >= 20));
        List<Song> rows = adapter.songs;
        for (int i = 0; i < rows.size(); i++) {
            // Rows 4, 9, 14 and 19 are ads, one after every fourth song.
            assertEquals("row " + i, (i + 1) % 5 == 0 ? "ad" : "song", rows.get(i).getType());
        }

        int pagesAsked = api.requests("/v1/music/trending/page/").size();
        int shown = adapter.getItemCount();
        // Registered before the scroll, so only the next page's insertion is recorded.
        List<List<Integer>> inserted = AppHost.insertions(adapter);
        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppHost.waitFor(() -> api.requests("/v1/music/trending/page/").size() > pagesAsked));
        // Also waits for the list's bottom padding to return to 0.
        assertTrue(AppHost.waitFor(() -> adapter.getItemCount() > shown && list.getPaddingBottom() == 0));
        // the next page's rows are announced as inserted after the rows already shown
        assertEquals(List.of(List.of(shown, adapter.getItemCount() - shown)), inserted);

        activity.findViewById(R.id.more_trending_exit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit pops the More screen, which empties the back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
