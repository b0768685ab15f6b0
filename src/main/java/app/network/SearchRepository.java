/*
 * Holds the HTTP client and the two LiveData outputs that SearchCallback and
 * SearchSuggestionCallback post into. searchResults carries songs and suggestions carries
 * suggestion strings; each starts with no value until a callback posts one.
 */
package app.network;

import com.zalleren.downmack.helpers.Song;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;

import java.util.List;

public final class SearchRepository {
    public final OkHttpClient httpClient;
    public final MutableLiveData<List<Song>> searchResults;
    public final MutableLiveData<List<String>> suggestions = new MutableLiveData<>();

    public SearchRepository() {
        this.searchResults = new MutableLiveData<>();
        this.httpClient = new OkHttpClient();
    }
}
