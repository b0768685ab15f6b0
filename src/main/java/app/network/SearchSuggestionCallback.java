package app.network;

import android.util.Log;

import com.zalleren.downmack.helpers.SearchSuggestionResponse;

import g.f0;
import g.h0;
import g.i;
import g.j;

import java.io.IOException;

/**
 * Posts the parsed suggestions, or e.e.d_2.f when response.l() is false or l is null.
 */
public final class SearchSuggestionCallback implements j {
    public final SearchRepository repository;

    public SearchSuggestionCallback(SearchRepository searchRepository) {
        this.repository = searchRepository;
    }

    @Override
    public void a(i call, f0 response) {
        if (response.l() && response.l != null) {
            b.c.d.i gson = new b.c.d.i();
            h0 l = response.l;
            Object parsed = gson.b(l == null ? null : l.Y(), SearchSuggestionResponse.class);
            SearchSuggestionResponse typeCastedResponse = (SearchSuggestionResponse) parsed;
            this.repository.suggestions.i(typeCastedResponse.getResults());
            return;
        }
        this.repository.suggestions.i(e.e.d_2.f);
    }

    /**
     * A network failure only logs, so suggestions keeps its previous value.
     */
    @Override
    public void b(i call, IOException e) {
        Log.e("mTAG", "Api Call Failed => " + e.getMessage());
    }
}
