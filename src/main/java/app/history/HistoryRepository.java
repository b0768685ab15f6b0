/*
 * Opens the search_history Room database, sends signed search requests through OkHttp and saves
 * each new query, trimming the history to HISTORY_CAP rows. SearchCallback handles the response on
 * OkHttp's thread. The history write runs on a new thread, because Room refuses queries on the
 * main thread unless they are allowed.
 */
package app.history;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.Room;

import app.network.SearchCallback;
import app.network.SearchRepository;
import app.search.dao.SearchHistoryDao;
import app.search.model.SearchHistoryEntity;
import app.stream.oauth.OAuthSigner;

import com.zalleren.downmack.database.room.databases.SearchHistoryDatabase;

import okhttp3.Request;

/**
 * Holds the search history and the search results for SearchFragment, and runs the searches.
 */
public final class HistoryRepository extends AndroidViewModel {
    /** The history keeps this many searches; older ones are deleted. */
    public static final int HISTORY_CAP = 10;

    public final SearchHistoryDao dao;
    public final SearchRepository repository = new SearchRepository();
    private String lastSavedQuery;

    public HistoryRepository(Application application) {
        super(application);
        dao = Room.databaseBuilder(application, SearchHistoryDatabase.class, "search_history")
                .build().searchHistoryDao();
    }

    /**
     * Sends a signed search; SearchCallback posts the results to repository.searchResults. A new
     * query is saved to the history once, whatever page is asked for.
     */
    public void search(String query, int limit, String show, String sort, int page) {
        OAuthSigner signer = new OAuthSigner();
        // Only q is percent-encoded. show and sort go in as given, so they must be values that
        // need no encoding.
        String url = signer.signUrl("GET", "https://api.audiomack.com/v1/search", "limit=" + limit
                + "&oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=" + signer.nonce()
                + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + signer.timestamp()
                + "&oauth_version=1.0&page=" + page + "&q=" + signer.percentEncode(query)
                + "&show=" + show + "&sort=" + sort);
        Request request = new Request.Builder().url(url).build();
        repository.httpClient.newCall(request).enqueue(new SearchCallback(repository, query));
        // Compares with the last saved query only. Paging "rock" saves it once, but searching
        // "rock", "jazz", "rock" saves "rock" twice.
        if (!query.equals(lastSavedQuery)) {
            lastSavedQuery = query;
            new Thread(() -> saveQuery(query)).start();
        }
    }

    private void saveQuery(String query) {
        dao.insert(new SearchHistoryEntity(0, query));
        // With 12 rows, extra is 2 and the two oldest rows are deleted. At 10 rows or fewer the
        // loop does not run.
        int extra = dao.getAll().size() - HISTORY_CAP;
        for (int i = 0; i < extra; i++) {
            dao.deleteOldest();
        }
    }
}
