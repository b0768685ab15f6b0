/*
 * Drives the search screen of MainActivity: opening it from home, submitting queries by taking
 * focus off the search box, and checking results, paging, ad rows, suggestions, the no-results
 * view, and the recent-history list stored through HistoryRepository's dao. Every test starts with
 * AppHost.begin and a fresh activity already on SearchFragment. History is read on a worker thread
 * through offMainThread. Results arrive asynchronously, so assertions poll with AppHost.waitFor.
 */
package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SearchBinding;
import app.history.HistoryRepository;
import app.search.model.SearchHistoryEntity;
import app.search.ui.SearchFragment;
import app.ui.adapter.SearchResultsAdapter;

import apistub.ApiServer;

import com.zalleren.downmack.helpers.Song;
import com.zalleren.downmack.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ApiServer api;
    private MainActivity activity;

    @Before
    public void openSearch() throws Exception {
        api = AppHost.begin();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open();
    }

    /**
     * Idling before and after the click lets navigation finish, so the nav host holds the
     * SearchFragment when it is cast.
     */
    private SearchFragment open() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.home_to_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private SearchFragment fragment() {
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * Setting the text and then reporting focus lost is how these tests submit a query.
     */
    private void submit(String query) {
        EditText edit = activity.findViewById(R.id.searchEdit);
        edit.setText(query);
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
    }

    /**
     * Blocks the caller until the work has run on a new single-thread executor; a failure comes
     * back wrapped by get.
     */
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * The terms come back in dao order, which the cap test shows is newest first.
     */
    private List<String> history() throws Exception {
        HistoryRepository repository = fragment().searchViewModel;
        List<String> terms = new ArrayList<>();
        for (SearchHistoryEntity entry : offMainThread(repository.dao::getAll)) {
            terms.add(entry.searchTerm);
        }
        return terms;
    }

    /** Every fifth row is an ad; the others are shown songs that match the query. */
    private static void assertOnlyMatches(List<Song> rows, String word) {
        for (int i = 0; i < rows.size(); i++) {
            Song row = rows.get(i);
            // With i counted from 0, rows 4, 9, 14 and so on are ads.
            if ((i + 1) % 5 == 0) {
                assertEquals("ad", row.getType());
            } else {
                // Matching ignores case and checks artist and title joined together.
                assertTrue((row.getArtist() + row.getTitle()).toLowerCase(Locale.ROOT).contains(word));
                assertEquals(Boolean.FALSE, row.getGeo_restricted());
                assertTrue(!row.getArtist().isEmpty());
            }
        }
    }

    @Test
    public void submittedQueryShowsMatchingResultsWithAdRowsAndIsKeptInRecent() throws Exception {
        submit("e");
        RecyclerView results = activity.findViewById(R.id.search_recycler_view);
        SearchResultsAdapter adapter = (SearchResultsAdapter) results.getAdapter();
        assertTrue(AppHost.waitFor(() -> adapter.getItemCount() > 0));
        SearchBinding binding = (SearchBinding) fragment().getBinding();
        assertEquals(View.VISIBLE, binding.resultsContainer.getVisibility());
        assertEquals(View.GONE, binding.loadingContainer.getVisibility());
        assertEquals(View.GONE, binding.recentContainer.getVisibility());
        List<Song> rows = adapter.songs;
        assertOnlyMatches(rows, "e");
        // each row is bound into its own views, not those of the row created last
        RecyclerView.ViewHolder row = adapter.createViewHolder(results, adapter.viewTypeSong);
        // A second holder is created before the first is bound, so any shared last-created
        // reference would point at the wrong views.
        adapter.createViewHolder(results, adapter.viewTypeSong);
        adapter.bindViewHolder(row, 0);
        assertTrue(AppHost.texts(row.itemView).contains(rows.get(0).getTitle()));
        // History is written asynchronously, so a failed read counts as not yet saved.
        assertTrue(AppHost.waitFor(() -> {
            try {
                return history().contains("e");
            } catch (Exception e) {
                return false;
            }
        }));

        // the bottom of the list asks for the next page
        int before = rows.size();
        // The recorded insertions must be a single range starting at the old size with the new
        // item count, meaning the next page is appended rather than replacing the list.
        List<List<Integer>> inserted = AppHost.insertions(adapter);
        results.smoothScrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last item asks for page 2 with a limit of 20.
        assertTrue(AppHost.waitFor(() -> api.requests("/v1/search").stream()
                .anyMatch(r -> "2".equals(r.query.get("page")) && "20".equals(r.query.get("limit")))));
        assertTrue(AppHost.waitFor(() -> adapter.getItemCount() > before));
        assertEquals(List.of(List.of(before, adapter.getItemCount() - before)), inserted);

        // a new query starts the list over with its own first page
        submit("Harbor");
        assertTrue(AppHost.waitFor(() -> adapter.getItemCount() > 0));
        assertTrue(api.requests("/v1/search").stream()
                .anyMatch(r -> "Harbor".equals(r.query.get("q")) && "1".equals(r.query.get("page"))));
        // rows still refers to the list taken from adapter.songs earlier, so this check depends on
        // the adapter refilling that same list for the new query.
        assertOnlyMatches(rows, "harbor");

        // back on the search screen, the recent list shows the query; a tap fills the box
        activity.onBackPressed();
        open();
        LinearLayout recent = activity.findViewById(R.id.search_history_container);
        assertTrue(AppHost.waitFor(() -> recent.getChildCount() > 0));
        TextView first = recent.getChildAt(0).findViewById(R.id.search_history_text);
        assertEquals("Harbor", first.getText().toString());
        recent.getChildAt(0).performClick();
        assertEquals("Harbor", ((EditText) activity.findViewById(R.id.searchEdit)).getText().toString());
    }

    @Test
    public void threeLettersShowSuggestionsAndATapSearchesIt() throws Exception {
        EditText edit = activity.findViewById(R.id.searchEdit);
        // Suggestions need the box focused before the three letters are typed.
        edit.getOnFocusChangeListener().onFocusChange(edit, true);
        edit.setText("Nov");
        RecyclerView suggestions = activity.findViewById(R.id.search_suggestion_recyclerview);
        assertTrue(AppHost.waitFor(() -> suggestions.getAdapter().getItemCount() > 0 && suggestions.getChildCount() > 0));
        SearchBinding binding = (SearchBinding) fragment().getBinding();
        assertEquals(View.VISIBLE, binding.suggestionsCard.getVisibility());
        TextView suggestion = suggestions.getChildAt(0).findViewById(R.id.suggestion_text_view);
        String picked = suggestion.getText().toString();
        assertTrue(picked.startsWith("Nov"));

        suggestion.performClick();
        assertEquals(picked, edit.getText().toString());
        // Taking focus away after the tap submits the picked suggestion as the query.
        edit.getOnFocusChangeListener().onFocusChange(edit, false);
        assertTrue(AppHost.waitFor(() -> api.requests("/v1/search").stream().anyMatch(r -> picked.equals(r.query.get("q")))));
        SearchResultsAdapter adapter = (SearchResultsAdapter) ((RecyclerView) activity.findViewById(R.id.search_recycler_view)).getAdapter();
        assertTrue(AppHost.waitFor(() -> adapter.getItemCount() > 0));
        assertTrue(adapter.songs.get(0).getArtist().startsWith("Nov") || adapter.songs.get(0).getTitle().startsWith("Nov"));
    }

    @Test
    public void noResultsShowsItsViewAndClearingRecentEmptiesIt() throws Exception {
        // A query that matches nothing shows the no-results view but is still saved to history.
        submit("zzzq");
        SearchBinding binding = (SearchBinding) fragment().getBinding();
        assertTrue(AppHost.waitFor(() -> binding.noResultsContainer.getVisibility() == View.VISIBLE));
        assertTrue(AppHost.waitFor(() -> {
            try {
                return history().contains("zzzq");
            } catch (Exception e) {
                return false;
            }
        }));

        // clearing the box brings the recent panel back
        ((EditText) activity.findViewById(R.id.searchEdit)).setText("");
        assertEquals(View.VISIBLE, binding.recentContainer.getVisibility());
        LinearLayout recent = activity.findViewById(R.id.search_history_container);
        assertTrue(AppHost.waitFor(() -> recent.getChildCount() > 0));

        activity.findViewById(R.id.clearRecent).performClick();
        assertTrue(AppHost.waitFor(() -> recent.getChildCount() == 0));
        assertTrue(history().isEmpty());
    }

    @Test
    public void historyKeepsTheNewestTenSearches() throws Exception {
        HistoryRepository repository = fragment().searchViewModel;
        for (int i = 1; i <= 12; i++) {
            String query = "query " + i;
            int expected = Math.min(i, HistoryRepository.HISTORY_CAP);
            repository.search(query, 50, "music", "popular", 1);
            assertTrue(AppHost.waitFor(() -> {
                try {
                    List<String> terms = history();
                    return terms.size() == expected && terms.get(0).equals(query);
                } catch (Exception e) {
                    return false;
                }
            }));
        }
        List<String> terms = history();
        // After twelve searches the ten kept entries run from query 12 at index 0 down to query 3
        // at index 9, so queries 1 and 2 were dropped.
        assertEquals("query 12", terms.get(0));
        assertEquals("query 3", terms.get(9));
    }
}
