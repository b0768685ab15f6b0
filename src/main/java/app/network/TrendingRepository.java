package app.network;

import android.util.Log;

import app.stream.oauth.ErrorReporter;
import app.stream.oauth.OAuthSigner;

import com.zalleren.downmack.helpers.SearchResponse;
import com.zalleren.downmack.helpers.Song;

import d.p.q;

import g.b0;
import g.c0;
import g.f0;
import g.i;
import g.j;
import g.z;

import java.io.IOException;
import java.util.List;

public final class TrendingRepository {
    public final z httpClient;
    public q<List<Song>> trendingSongs;

    public TrendingRepository() {
        this.trendingSongs = new q<>();
        this.httpClient = new z();
    }

    /**
     * pageNum is appended to the path as given. Each call signs a fresh URL with a new nonce and
     * timestamp.
     */
    public final void loadTrendingPage(int pageNum) {
        c0.a requestBuilder = new c0.a();
        OAuthSigner signer = new OAuthSigner();
        // The parameters are already sorted by name, matching how OAuth 1.0 orders them for
        // signing.
        String signedUrl = signer.buildSignedUrl("GET", "https://api.audiomack.com/v1/music/trending/page/" + pageNum, "oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=" + signer.nonce() + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + signer.timestamp() + "&oauth_version=1.0");
        requestBuilder.d(signedUrl);
        c0 request = requestBuilder.a();
        i call = httpClient.a(request);
        j callback = new j() {
            @Override
            public void a(i call, f0 res) {
                // If res.l() is false or res.l is null, nothing is posted and trendingSongs keeps
                // its last value.
                if (!res.l() || res.l == null) {
                    return;
                }
                SearchResponse searchResponse = null;
                try {
                    searchResponse = new b.c.d.i().b(res.l != null ? res.l.Y() : null, SearchResponse.class);
                } catch (Exception ignored) {
                    // an unparseable body is treated as no response
                }
                if (searchResponse == null) {
                    return;
                }
                String errorcode = searchResponse.getErrorcode();
                // A non-empty errorcode is reported and replaced by e.e.d_2.f, so no partial
                // results are posted.
                if (errorcode != null && errorcode.length() > 0) {
                    ErrorReporter.Sender sender = ErrorReporter.reporter;
                    sender.reportError("Trending response error => " + searchResponse.getErrorcode());
                    TrendingRepository.this.trendingSongs.i(e.e.d_2.f);
                    return;
                }
                List<Song> results = searchResponse.getResults();
                if (results != null) {
                    TrendingRepository.this.trendingSongs.i(results);
                } else {
                    TrendingRepository.this.trendingSongs.i(e.e.d_2.f);
                }
            }

            // A network failure only writes a log line. trendingSongs receives nothing.
            @Override
            public void b(i call, IOException e) {
                Log.e("mTAG", "Api Call Failed => " + e.getMessage());
            }
        };
        ((b0) call).a(callback);
    }
}
