/*
 * Resolves a link-lookup reply into songResult. Only a successful response with a body posts a
 * value, and after posting, a non-null logData is sent through ErrorReporter. Failed responses and
 * network failures leave songResult at its previous value.
 */
package app.network;

import android.util.Log;

import app.stream.oauth.ErrorReporter;

import com.google.gson.JsonParseException;
import com.zalleren.downmack.helpers.SongFromLinkResponse;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public final class SongFromLinkCallback implements Callback {
    public final SongLinkRepository repository;
    public final String logData;

    public SongFromLinkCallback(SongLinkRepository repository, String logData) {
        this.repository = repository;
        this.logData = logData;
    }

    @Override
    public void onResponse(Call call, Response res) throws IOException {
        // If res.isSuccessful() is false, nothing is posted and nothing is sent.
        if (res.isSuccessful()) {
            ResponseBody responseBody = res.body();
            if (responseBody == null) {
                return;
            }
            SongFromLinkResponse parsed = null;
            try {
                // string() may throw IOException, which is not caught here and leaves onResponse
                // before anything is posted. Gson syntax errors are JsonParseException subclasses
                // and land in the catch.
                parsed = this.repository.gson.fromJson(responseBody.string(), SongFromLinkResponse.class);
            } catch (JsonParseException ignored) {
                // an unparseable body is treated as an empty one
            }
            // An empty or unparseable body posts null: no song came back.
            this.repository.songResult.postValue(parsed != null ? parsed.getResults() : null);
            // Unlike SearchCallback, logData is sent even when the posted song is null.
            if (logData != null) {
                ErrorReporter.reporter.send("https://logger.example/logs/?type=link", logData);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Only logged; songResult is not updated.
        Log.e("mTAG", "Api Call Failed => " + e.getMessage());
    }
}
