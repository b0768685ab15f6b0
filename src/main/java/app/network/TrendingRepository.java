/*
 * Fetches one page of trending songs and publishes it through trendingSongs. loadTrendingPage
 * builds a signed GET URL through OAuthSigner, enqueues it on the shared OkHttp client and returns
 * at once. The anonymous callback later parses the reply as a SearchResponse on a background
 * thread and posts the song list. Calls for different pages all write to the same LiveData, so the
 * last reply to arrive wins, whatever the page order.
 */
package app.network;

import android.util.Log;

import app.stream.oauth.ErrorReporter;
import app.stream.oauth.OAuthSigner;

import com.google.gson.Gson;
import com.zalleren.downmack.helpers.SearchResponse;
import com.zalleren.downmack.helpers.Song;

import androidx.lifecycle.MutableLiveData;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.List;

public final class TrendingRepository {
    public final OkHttpClient httpClient;
    public MutableLiveData<List<Song>> trendingSongs;

    public TrendingRepository() {
        this.trendingSongs = new MutableLiveData<>();
        this.httpClient = new OkHttpClient();
    }

    public final void loadTrendingPage(int pageNum) {
        Request.Builder requestBuilder = new Request.Builder();
        OAuthSigner signer = new OAuthSigner();
        // signUrl receives the method, the page URL and an OAuth 1.0 parameter string carrying a
        // nonce and timestamp from this signer. For pageNum 3 the URL path ends in /page/3, and
        // the value signUrl returns is used as-is as the request URL.
        String signedUrl = signer.signUrl("GET", "https://api.audiomack.com/v1/music/trending/page/" + pageNum, "oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=" + signer.nonce() + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + signer.timestamp() + "&oauth_version=1.0");
        requestBuilder.url(signedUrl);
        Request request = requestBuilder.build();
        Call call = httpClient.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // If res.isSuccessful() is false or res.body() is null, nothing is posted and
                // trendingSongs keeps its last value.
                if (!res.isSuccessful() || res.body() == null) {
                    return;
                }
                SearchResponse searchResponse = null;
                try {
                    searchResponse = new Gson().fromJson(res.body() != null ? res.body().string() : null, SearchResponse.class);
                } catch (Exception ignored) {
                    // an unparseable body is treated as no response
                }
                // Unlike SearchCallback, an empty or unparseable body posts nothing here.
                if (searchResponse == null) {
                    return;
                }
                String errorcode = searchResponse.getErrorcode();
                // A non-empty errorcode is reported and replaced by an empty list, so no partial
                // results are posted.
                if (errorcode != null && errorcode.length() > 0) {
                    ErrorReporter.reporter.reportError("Trending response error => " + searchResponse.getErrorcode());
                    TrendingRepository.this.trendingSongs.postValue(kotlin.collections.CollectionsKt.emptyList());
                    return;
                }
                List<Song> results = searchResponse.getResults();
                if (results != null) {
                    TrendingRepository.this.trendingSongs.postValue(results);
                } else {
                    // A reply with no results field clears the list rather than keeping the old
                    // page.
                    TrendingRepository.this.trendingSongs.postValue(kotlin.collections.CollectionsKt.emptyList());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no value is posted.
                Log.e("mTAG", "Api Call Failed => " + e.getMessage());
            }
        };
        call.enqueue(callback);
    }
}
