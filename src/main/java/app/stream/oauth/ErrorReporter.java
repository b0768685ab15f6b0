/*
 * Uploads error text to a remote log endpoint as a form POST, tagged with a device description and
 * fixed app version fields. reportError drops null input and hands the text to send, which builds
 * the request and enqueues it on the shared client so the caller never waits; IgnoringCallback
 * then discards the result.
 */
package app.stream.oauth;

import android.os.Build;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class ErrorReporter {
    public static final Sender reporter = new Sender();
    public static final OkHttpClient client = new OkHttpClient();
    /**
     * Built once when the class loads, as a JSON-shaped string of manufacturer, model, device, SDK
     * level and release, and sent as the info field of every upload.
     */
    public static final String deviceInfo = "{\"manufacturer\":\"" + Build.MANUFACTURER + "\", \"model\":\"" + Build.MODEL + "\", \"device\":\"" + Build.DEVICE + "\", \"sdk_int\":\"" + Build.VERSION.SDK_INT + "\", \"release\":\"" + Build.VERSION.RELEASE + "\"}";

    public static final class Sender {
        public final void send(String url, String data) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("data", data);
            formBuilder.add("info", ErrorReporter.deviceInfo);
            formBuilder.add("versionCode", "43");
            formBuilder.add("versionName", "6.4.3.1");
            requestBuilder.method("POST", formBuilder.build());
            Request request = requestBuilder.build();
            Call call = ErrorReporter.client.newCall(request);
            IgnoringCallback callback = new IgnoringCallback();
            // enqueue returns at once and runs the call on the client's dispatcher threads, so a
            // failed upload reaches only the callback and never the caller.
            call.enqueue(callback);
        }

        public final void reportError(String error) {
            if (error != null) {
                send("https://errors.example/logs/?type=error", error);
            }
        }

        /** Fire-and-forget: the outcome of the upload is ignored, and its response closed. */
        public static final class IgnoringCallback implements Callback {
            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        }
    }
}
