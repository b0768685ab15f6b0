package app.network;

import com.zalleren.downmack.helpers.Song;

import d.p.q;

import g.z;

import java.util.List;

/**
 * Filled by SearchCallback and SearchSuggestionCallback. Each instance creates its own httpClient.
 */
public final class SearchRepository {
    public final z httpClient;
    public final q<List<Song>> searchResults;
    public final q<List<String>> suggestions = new q<>();

    public SearchRepository() {
        this.searchResults = new q<>();
        this.httpClient = new z();
    }
}
