package app.stream.oauth;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import androidx.lifecycle.MutableLiveData;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class IdResolvingDataSource implements DataSource {
    public final DataSource upstream;
    public DataSpec dataSpec;

    public IdResolvingDataSource(DataSource dataSource) {
        upstream = dataSource;
    }

    @Override
    public Uri getUri() {
        return dataSpec != null ? dataSpec.uri : null;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String oldUrl = dataSpec.uri.toString();
        // "id://<id>" URIs are resolved to a stream URL through the play endpoint
        if (oldUrl.startsWith("id://")) {
            Log.e("SHIT", "oldUrl => " + oldUrl);
            MutableLiveData<String> audioUrl = new MutableLiveData<>();
            OkHttpClient client = new OkHttpClient();
            String[] urlCmps = oldUrl.split("//", -1);
            String id = urlCmps[1];
            String endpoint = "https://api.audiomack.com/v1/music/" + id + "/play";
            OAuthSigner oAuth = new OAuthSigner();
            // The parameters are listed in name order, as OAuth 1.0 signing requires, and the
            // nonce and timestamp are fresh on each call, so every open signs a new URL.
            String url = oAuth.signUrl("POST", endpoint, "oauth_consumer_key=CONSUMER_KEY&oauth_nonce=" + oAuth.nonce()
                    + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + oAuth.timestamp() + "&oauth_version=1.0");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.method("POST", RequestBody.create("", MediaType.parse("")));
            Request request = requestBuilder.build();
            // execute is synchronous, so open blocks its calling thread until the play endpoint
            // answers or the call throws an IOException.
            Response response = client.newCall(request).execute();
            ResponseBody body = response.body();
            String streamUrl;
            if (body != null) {
                String text = body.string();
                if (text != null) {
                    String unescaped = text.replace("\\", "");
                    streamUrl = unescaped.replace("\"", "");
                } else {
                    streamUrl = null;
                }
            } else {
                streamUrl = null;
            }
            // A non-2xx status discards the body text even when one was read, and then open fails.
            if (!response.isSuccessful()) {
                streamUrl = null;
            }
            Log.e("SHIT", "a => " + streamUrl);
            if (streamUrl == null) {
                throw new IOException("No stream URL for " + oldUrl);
            }
            Uri value = Uri.parse(streamUrl);
            dataSpec = dataSpec.buildUpon().setUri(value).build();
        }
        this.dataSpec = dataSpec;
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Uses the interface default, an empty map, rather than the upstream source's headers.
        return DataSource.super.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
        dataSpec = null;
    }

    public static final class Factory implements DataSource.Factory {
        public final DataSource.Factory upstreamFactory;

        public Factory(DataSource.Factory dataFactory) {
            upstreamFactory = dataFactory;
        }

        @Override
        public DataSource createDataSource() {
            DataSource dataSource = upstreamFactory.createDataSource();
            return new IdResolvingDataSource(dataSource);
        }
    }
}
