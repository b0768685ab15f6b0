package app.network;

import android.util.Log;

import app.stream.oauth.ErrorReporter;

import com.zalleren.downmack.helpers.SongFromLinkResponse;

import g.f0;
import g.h0;
import g.i;
import g.j;

import java.io.IOException;

/**
 * Posts the parsed results to repository.songResult, then sends logData.
 */
public final class SongFromLinkCallback implements j {
    public final SongLinkRepository repository;
    public final String logData;

    public SongFromLinkCallback(SongLinkRepository repository, String logData) {
        this.repository = repository;
        this.logData = logData;
    }

    @Override
    public void a(i call, f0 res) {
        // If res.l() is false, nothing is posted and nothing is sent.
        if (res.l()) {
            h0 l = res.l;
            if (l == null) {
                return;
            }
            Object parsed = this.repository.gson.b(l.Y(), SongFromLinkResponse.class);
            SongFromLinkResponse typeCastedResponse = (SongFromLinkResponse) parsed;
            this.repository.songResult.i(typeCastedResponse.getResults());
            ErrorReporter.Sender sender = ErrorReporter.reporter;
            String logData = this.logData;
            // logData is sent only after results are posted. A null logData skips the send.
            if (logData != null) {
                sender.send("https://logger.example/logs/?type=link", logData);
            }
        }
    }

    @Override
    public void b(i call, IOException e) {
        Log.e("mTAG", "Api Call Failed => " + e.getMessage());
    }
}
