package app.network;

import android.util.Log;

import app.stream.oauth.ErrorReporter;

import com.zalleren.downmack.helpers.SearchResponse;
import com.zalleren.downmack.helpers.Song;

import g.f0;
import g.h0;
import g.i;
import g.j;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * Posts search results to repository.searchResults. In some branches it also sends logData.
 */
public final class SearchCallback implements j {
    public final String logData;
    public final SearchRepository repository;

    public SearchCallback(SearchRepository searchRepository, String logData) {
        this.repository = searchRepository;
        this.logData = logData;
    }

    @Override
    public void a(i call, f0 res) {
        if (res.l() && res.l != null) {
            SearchResponse searchResponse = null;
            try {
                searchResponse = new b.c.d.i().b(res.l != null ? res.l.Y() : null, SearchResponse.class);
            } catch (Exception ignored) {
                // an unparseable body is treated as no response
            }
            // A null parse result returns before anything is posted or sent.
            if (searchResponse == null) {
                return;
            }
            String errorcode = searchResponse.getErrorcode();
            // A non-empty errorcode is reported, e.e.d_2.f is posted, and the return skips sending
            // logData.
            if (errorcode != null && errorcode.length() > 0) {
                ErrorReporter.Sender sender = ErrorReporter.reporter;
                sender.reportError("SearchSong response error => " + searchResponse.getErrorcode());
                this.repository.searchResults.i(e.e.d_2.f);
                return;
            }
            List<Song> results = searchResponse.getResults();
            if (results != null) {
                this.repository.searchResults.i(results);
            } else {
                this.repository.searchResults.i(e.e.d_2.f);
            }
        } else {
            // The fallback is posted first, so observers get a value even if reading l later
            // throws.
            this.repository.searchResults.i(e.e.d_2.f);
            try {
                h0 l = res.l;
                String body = l == null ? null : l.Y();
                if (body != null) {
                    ErrorReporter.reporter.reportError("Search error response => " + body);
                    // A readable error body returns here, before logData is sent. Only a null body
                    // or a failed read falls through.
                    return;
                }
            } catch (Exception e) {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                ErrorReporter.reporter.reportError("Search error response to json => " + errors);
            }
        }
        // Reached after results are posted, or after a failed response whose body was null or
        // could not be read.
        ErrorReporter.Sender sender2 = ErrorReporter.reporter;
        String logData = this.logData;
        if (logData != null) {
            sender2.send("https://logger.example/logs/?type=search", logData);
        }
    }

    @Override
    public void b(i call, IOException e) {
        Log.e("mTAG", "Api Call Failed => " + e.getMessage());
    }
}
