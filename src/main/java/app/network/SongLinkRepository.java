package app.network;

import b.c.d.i;

import app.stream.oauth.OAuthSigner;

import com.zalleren.downmack.helpers.Song;

import d.p.q;

import g.z;

/**
 * SongFromLinkCallback reads gson from here and writes its results to songResult.
 */
public final class SongLinkRepository {
    public final i gson;
    public final z httpClient;
    public final OAuthSigner requestSigner;
    public q<Song> songResult;

    public SongLinkRepository() {
        this.songResult = new q<>();
        this.httpClient = new z();
        this.requestSigner = new OAuthSigner();
        this.gson = new i();
    }
}
