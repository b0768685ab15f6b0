/*
 * Reads the saved search terms and redraws the search fragment's history list from them. run()
 * fetches every entry through the fragment's history repository dao, then hands the view work to
 * the UI thread via the fragment's thisActivity. When there is nothing to show, it only clears
 * historyContainer. Otherwise HistoryRenderer clears the container and adds one inflated row per
 * entry. Each row gets a HistoryClickListener that feeds its term back into the fragment's search
 * query.
 */
package app.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.HistoryRepository;
import app.search.model.SearchHistoryEntity;

import com.zalleren.downmack.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecentSearchLoader implements Runnable {
    public final SearchFragment searchFragment;
    public final LayoutInflater inflater;

    @Override
    public final void run() {
        // The fragment's searchViewModel field is typed as the history repository. When it is
        // null, results stays null and is handled like an empty history.
        HistoryRepository historyRepository = searchFragment.searchViewModel;
        List<SearchHistoryEntity> results = null;

        try {
            results = historyRepository != null ? historyRepository.dao.getAll() : null;
        } catch (Exception exc) {
            // A failed lookup is shown as an empty history
        }

        // A null repository, a failed query and an empty table all take this branch, so rows from
        // an earlier load never remain on screen.
        if (results == null || results.isEmpty()) {
            Activity activity = searchFragment.thisActivity;
            if (activity == null) {
                // thisActivity must be set before this runs; otherwise Kotlin's
                // uninitialized-property exception is thrown.
                Intrinsics.throwUninitializedPropertyAccessException("thisActivity");
                throw null;
            }
            // View changes go through runOnUiThread because views may only be touched on the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LinearLayout linearLayout = RecentSearchLoader.this.searchFragment.historyContainer;
                    if (linearLayout != null) {
                        linearLayout.removeAllViews();
                    }
                }
            });
        } else {
            Activity activity = searchFragment.thisActivity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("thisActivity");
                throw null;
            }
            // The fetched list is passed to the renderer so the UI thread never queries the
            // repository itself.
            activity.runOnUiThread(new HistoryRenderer(this, results));
        }
    }

    /**
     * Rebuilds the history container from a fixed list of entries; it runs on the UI thread.
     */
    public final class HistoryRenderer implements Runnable {
        public final RecentSearchLoader loader;
        public final List<SearchHistoryEntity> entries;

        @Override
        public final void run() {
            // Clearing first means repeated loads replace the rows instead of adding to them.
            LinearLayout linearLayout = loader.searchFragment.historyContainer;
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            for (SearchHistoryEntity entry : entries) {
                // Passing the container with attachToRoot false gives the row the container's
                // layout params without attaching it; it is added further down.
                View historyItemView = loader.inflater.inflate(R.layout.recent_search_item_layout, loader.searchFragment.historyContainer, false);
                TextView searchHistoryItemTextView = historyItemView.findViewById(R.id.search_history_text);

                if (searchHistoryItemTextView == null) {
                    // Throws a NullPointerException naming the view when the row layout has no
                    // search_history_text view, so setText below never runs on null.
                    Intrinsics.checkNotNullExpressionValue(searchHistoryItemTextView, "searchHistoryItemTextView");
                }

                searchHistoryItemTextView.setText(entry.searchTerm);


                // Each row gets its own listener holding its own entry, so a tap always uses the
                // term shown on that row.
                historyItemView.setOnClickListener(new HistoryClickListener(entry, this));

                // The container is read again here; if it is null, the row is inflated but never
                // added.
                LinearLayout itemContainer = loader.searchFragment.historyContainer;
                if (itemContainer != null) {
                    itemContainer.addView(historyItemView);
                }
            }
        }

        public HistoryRenderer(RecentSearchLoader loader, List<SearchHistoryEntity> entries) {
            this.loader = loader;
            this.entries = entries;
        }

        public final class HistoryClickListener implements View.OnClickListener {
            public final SearchHistoryEntity entry;
            public final HistoryRenderer renderer;

            @Override
            public final void onClick(View view) {
                // Puts the tapped term back into the fragment's search query.
                renderer.loader.searchFragment.setSearchQuery(entry.searchTerm);
            }

            public HistoryClickListener(SearchHistoryEntity entry, HistoryRenderer renderer) {
                this.entry = entry;
                this.renderer = renderer;
            }
        }
    }

    public RecentSearchLoader(SearchFragment searchFragment, LayoutInflater layoutInflater) {
        this.searchFragment = searchFragment;
        this.inflater = layoutInflater;
    }
}
