/*
 * Holds the shared state for link lookups: songResult, which SongFromLinkCallback posts into, and
 * the Gson instance that callback reuses to parse replies. It also holds an HTTP client and an
 * OAuthSigner.
 */
package app.network;

import com.google.gson.Gson;

import app.stream.oauth.OAuthSigner;

import com.zalleren.downmack.helpers.Song;

import androidx.lifecycle.MutableLiveData;

import okhttp3.OkHttpClient;

public final class SongLinkRepository {
    public final Gson gson;
    public final OkHttpClient httpClient;
    public final OAuthSigner requestSigner;
    public MutableLiveData<Song> songResult;

    public SongLinkRepository() {
        this.songResult = new MutableLiveData<>();
        this.httpClient = new OkHttpClient();
        this.requestSigner = new OAuthSigner();
        this.gson = new Gson();
    }
}
