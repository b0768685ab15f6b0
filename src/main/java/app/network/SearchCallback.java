/*
 * Turns the asynchronous song-search HTTP reply into a value in the repository's searchResults
 * LiveData, posting an empty list whenever no usable results come back. A successful parse with no
 * errorcode posts the results list and then, if logData is set, sends it through ErrorReporter.
 * Error replies are reported together with their body. onFailure only logs, so searchResults is
 * left untouched on network errors.
 */
package app.network;

import android.util.Log;

import app.stream.oauth.ErrorReporter;

import com.google.gson.Gson;
import com.zalleren.downmack.helpers.SearchResponse;
import com.zalleren.downmack.helpers.Song;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public final class SearchCallback implements Callback {
    /**
     * Payload forwarded after a completed search; null skips the send.
     */
    public final String logData;
    public final SearchRepository repository;

    public SearchCallback(SearchRepository searchRepository, String logData) {
        this.repository = searchRepository;
        this.logData = logData;
    }

    @Override
    public void onResponse(Call call, Response res) throws IOException {
        // postValue is used throughout because OkHttp runs this callback off the main thread.
        if (res.isSuccessful() && res.body() != null) {
            SearchResponse searchResponse = null;
            try {
                // The body is read once here because OkHttp lets a response body be consumed only
                // once. Gson returns null for an empty body, which falls into the null branch
                // below.
                searchResponse = new Gson().fromJson(res.body() != null ? res.body().string() : null, SearchResponse.class);
            } catch (Exception ignored) {
                // an unparseable body is treated as no response
            }
            // A null parse result posts an empty list and returns before logData is sent.
            if (searchResponse == null) {
                this.repository.searchResults.postValue(kotlin.collections.CollectionsKt.emptyList());
                return;
            }
            String errorcode = searchResponse.getErrorcode();
            // A non-empty errorcode is reported, an empty list is posted, and the return skips sending
            // logData.
            if (errorcode != null && errorcode.length() > 0) {
                ErrorReporter.reporter.reportError("SearchSong response error => " + searchResponse.getErrorcode());
                this.repository.searchResults.postValue(kotlin.collections.CollectionsKt.emptyList());
                return;
            }
            List<Song> results = searchResponse.getResults();
            if (results != null) {
                this.repository.searchResults.postValue(results);
            } else {
                // A reply without a results field still posts, so this path also ends with a
                // posted value.
                this.repository.searchResults.postValue(kotlin.collections.CollectionsKt.emptyList());
            }
        } else {
            // The fallback is posted first, so observers get a value even if reading the body later
            // throws.
            this.repository.searchResults.postValue(kotlin.collections.CollectionsKt.emptyList());
            try {
                ResponseBody responseBody = res.body();
                String body = responseBody == null ? null : responseBody.string();
                if (body != null) {
                    ErrorReporter.reporter.reportError("Search error response => " + body);
                    // Returning here skips the logData send; only a null or unreadable error body
                    // falls through to it.
                    return;
                }
            } catch (Exception e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                ErrorReporter.reporter.reportError("Search error response to json => " + errors);
            }
        }
        if (logData != null) {
            ErrorReporter.reporter.send("https://logger.example/logs/?type=search", logData);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // No value is posted, so observers keep whatever searchResults last held.
        Log.e("mTAG", "Api Call Failed => " + e.getMessage());
    }
}
