/*
 * Tests lower-level pieces without any screen: OAuth 1.0 HMAC-SHA1 URL signing checked against the
 * ApiServer, error and search logging, how callbacks handle empty or malformed bodies, a
 * ResultReceiver carried through a Parcel, and the Custom Tabs binder proxy. The tests are
 * independent of one another, and only those that reach the network call AppHost.begin.
 */
package com.zalleren.downmack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import app.customtabs.ICustomTabsCallback;
import app.customtabs.ICustomTabsService;
import app.history.HistoryRepository;
import app.network.SearchRepository;
import app.network.SearchSuggestionCallback;
import app.network.SongFromLinkCallback;
import app.network.SongLinkRepository;
import app.resultreceiver.ResultReceiver;
import app.stream.oauth.ErrorReporter;
import app.stream.oauth.OAuthSigner;

import apistub.ApiServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {
    @Test
    public void signedUrlCarriesTheHmacSha1OfMethodUrlAndParameters() throws Exception {
        AppHost.begin();
        OAuthSigner signer = new OAuthSigner();
        String url = "https://" + AppHost.apiHost() + "/v1/search_autosuggest";
        // The parameters are joined in sorted key order. percentEncode turns "Nova Drift*" into
        // Nova%20Drift%2A, unlike URLEncoder, which would give + for the space and leave * as it
        // is.
        String params = "oauth_consumer_key=YOUR_CONSUMER_KEY&oauth_nonce=" + signer.nonce()
                + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + signer.timestamp()
                + "&oauth_version=1.0&q=" + signer.percentEncode("Nova Drift*");
        assertTrue(params.endsWith("&q=Nova%20Drift%2A"));
        String signed = signer.signUrl("GET", url, params);

        // The signature is recomputed independently: an HMAC-SHA1 over the method, the encoded URL
        // and the encoded parameters joined by &, then Base64-encoded.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("CONSUMER_SECRET&".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String base = "GET&" + signer.percentEncode(url) + "&" + signer.percentEncode(params);
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        // the Base64 signature goes out percent-encoded, as a server decodes it
        assertEquals(url + "?" + params + "&oauth_signature=" + URLEncoder.encode(signature, "UTF-8"), signed);

        OkHttpClient client = new OkHttpClient();
        // The server accepts the signed URL with 200.
        try (Response accepted = client.newCall(new Request.Builder().url(signed).build()).execute()) {
            assertEquals(200, accepted.code());
        }
        // Changing the query after signing makes the signature no longer match, so the server
        // answers 401 with an errorcode body.
        String changed = signed.replace("&q=Nova", "&q=Mova");
        try (Response refused = client.newCall(new Request.Builder().url(changed).build()).execute()) {
            assertEquals(401, refused.code());
            assertTrue(refused.body().string().contains("errorcode"));
        }
    }

    @Test
    public void errorReportsAndSearchLogsReachTheirHosts() throws Exception {
        ApiServer api = AppHost.begin();
        // Earlier requests are cleared so that get(0) below is this test's first log.
        api.received.clear();
        // A null report is sent first; the assertions below only need the first logged request to
        // be the trace report.
        ErrorReporter.reporter.reportError(null);
        ErrorReporter.reporter.reportError("Download failed => trace");
        assertTrue(AppHost.waitFor(() -> !api.requests("/logs/").isEmpty()));
        ApiServer.Received report = api.requests("/logs/").get(0);
        assertEquals("error", report.query.get("type"));
        assertEquals("Download failed => trace", report.form.get("data"));
        // Each error report carries the version code and name, plus an info JSON that includes the
        // device SDK level.
        assertEquals("43", report.form.get("versionCode"));
        assertEquals("6.4.3.1", report.form.get("versionName"));
        assertTrue(report.form.get("info").contains("\"sdk_int\":\"" + Build.VERSION.SDK_INT + "\""));

        // A search is also logged, with type search and the query as data.
        new HistoryRepository(RuntimeEnvironment.getApplication()).search("Nova", 5, "music", "popular", 1);
        assertTrue(AppHost.waitFor(() -> api.requests("/logs/").stream()
                .anyMatch(r -> "search".equals(r.query.get("type")) && "Nova".equals(r.form.get("data")))));
        // Error reports and search logs are sent to different hosts, and the ApiServer answers
        // both.
        assertFalse(report.host.equals(api.requests("/logs/").get(1).host));
    }

    /**
     * Builds a 200 response with a JSON content type and the given body, so callbacks can be fed
     * without a network call.
     */
    private static Response ok(String body) {
        return new Response.Builder().request(new Request.Builder().url("https://api.example.test/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
    }

    @Test
    public void successfulAnswersWithAnEmptyOrMalformedBodyPostNothingFound() throws Exception {
        SongLinkRepository links = new SongLinkRepository();
        SearchRepository search = new SearchRepository();
        List<Object> posted = new ArrayList<>();
        links.songResult.observeForever(posted::add);
        search.suggestions.observeForever(posted::add);
        // Both answers are successful 200s, so only the body decides the result: the empty link
        // body posts null, and the HTML suggestion body posts an empty list.
        new SongFromLinkCallback(links, null).onResponse(null, ok(""));
        new SearchSuggestionCallback(search).onResponse(null, ok("<html>"));
        shadowOf(Looper.getMainLooper()).idle();
        // The observers run in order once the looper is idled: the link result first, then the
        // suggestions.
        assertEquals(Arrays.asList(null, List.of()), posted);
    }

    @Test
    public void resultReceiverCrossesAParcelAndDeliversResultsToTheOriginal() throws Exception {
        List<Object[]> results = new ArrayList<>();
        Parcel empty = Parcel.obtain();
        // The receiver is created from a Parcel holding a null binder, so it starts with no
        // receiver.
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        ResultReceiver original = new ResultReceiver(empty) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(new Object[] {resultCode, resultData});
            }
        };
        assertNull(original.receiver);

        Parcel parcel = Parcel.obtain();
        // Writing a receiver that has none to a Parcel creates a local binder, which the next
        // lines find on both the original and the copy.
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        IBinder binder = copy.receiver.asBinder();
        assertSame(original.receiver.asBinder(), binder);

        Bundle bundle = new Bundle();
        bundle.putString("song", "1001");
        // Each call is hand-built as transaction 1 with the interface token, result code 7, a
        // presence flag and then the Bundle if there is one; a null Bundle sends flag 0 and
        // arrives as null.
        for (Bundle sent : new Bundle[] {bundle, null}) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
            data.writeInt(7);
            data.writeInt(sent != null ? 1 : 0);
            if (sent != null) {
                sent.writeToParcel(data, 0);
            }
            assertTrue(binder.transact(1, data, Parcel.obtain(), 0));
        }
        // Both calls made through the copy's binder reached the original's onReceiveResult.
        assertEquals(2, results.size());
        assertEquals(7, results.get(0)[0]);
        assertEquals("1001", ((Bundle) results.get(0)[1]).getString("song"));
        assertNull(results.get(1)[1]);
    }

    @Test
    public void customTabsProxyWritesNewSessionAndWarmupToTheService() throws Exception {
        ICustomTabsCallback.Stub callback = new ICustomTabsCallback.Stub() {
        };
        List<Integer> codes = new ArrayList<>();
        // The fake service checks the interface token and records each code. For code 3 it answers
        // whether the callback binder was written; for any other code it answers whether the long
        // read is zero.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                codes.add(code);
                boolean answer = code == 3 ? data.readStrongBinder() == callback : data.readLong() == 0L;
                reply.writeNoException();
                reply.writeInt(answer ? 1 : 0);
                return true;
            }
        };
        ICustomTabsService proxy = new ICustomTabsService.Stub.Proxy(service);
        assertTrue(proxy.newSession(callback));
        assertTrue(proxy.warmup(0L));
        assertFalse(proxy.warmup(4L));
        // newSession uses code 3 and each warmup uses code 2; warmup(4) returns false because the
        // fake answers true only for zero.
        assertEquals(List.of(3, 2, 2), codes);
    }
}
