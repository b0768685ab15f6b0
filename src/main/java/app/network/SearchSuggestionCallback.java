package app.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalleren.downmack.helpers.SearchSuggestionResponse;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

/**
 * Posts the parsed suggestions, or an empty list when the response is unsuccessful or its body is
 * missing, empty or unparseable.
 */
public final class SearchSuggestionCallback implements Callback {
    public final SearchRepository repository;

    public SearchSuggestionCallback(SearchRepository searchRepository) {
        this.repository = searchRepository;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful() && response.body() != null) {
            Gson gson = new Gson();
            ResponseBody responseBody = response.body();
            SearchSuggestionResponse parsed = null;
            try {
                parsed = gson.fromJson(responseBody == null ? null : responseBody.string(), SearchSuggestionResponse.class);
            } catch (JsonParseException ignored) {
                // an unparseable body is treated as an empty one
            }
            if (parsed != null) {
                this.repository.suggestions.postValue(parsed.getResults());
                return;
            }
        }
        this.repository.suggestions.postValue(kotlin.collections.CollectionsKt.emptyList());
    }

    /**
     * A network failure only logs, so suggestions keeps its previous value.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("mTAG", "Api Call Failed => " + e.getMessage());
    }
}
