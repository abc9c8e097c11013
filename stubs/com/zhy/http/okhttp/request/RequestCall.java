// Replacement for okhttputils (com.zhy:okhttputils, not served here): a built request. execute
// sends it on okhttp's threads; the callback (none when null) gets the answer on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // Always 0: the builders here take no id, unlike okhttputils, whose builders pass on the
        // one set through id(int).
        final int id = 0;
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (callback == null) {
                        return;
                    }
                    if (!callback.validateReponse(answer, id)) {
                        fail(call, new IOException("request failed , reponse's code is : " + answer.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(answer, id);
                    onMainThread(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    fail(call, e);
                }
            }

            private void fail(Call call, Exception e) {
                if (callback != null) {
                    onMainThread(() -> callback.onError(call, e, id));
                }
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
