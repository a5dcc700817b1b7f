// Stands in for OkGo's GetRequest (com.lzy.okgo): runs the GET on okhttp's dispatcher, lets the callback turn the
// body into its result off the main thread, and reports success or error on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {

    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <R> void execute(final Callback<R> callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, new IllegalArgumentException("not an http(s) url: " + url));
            return;
        }
        Request request = new Request.Builder().url(httpUrl).tag(tag).get().build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (!rawResponse.isSuccessful()) {
                        throw new IOException("HTTP " + rawResponse.code() + " for " + url);
                    }
                    final R body = callback.convertResponse(rawResponse);
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(body));
                            callback.onFinish();
                        }
                    });
                } catch (Throwable e) {
                    deliverError(callback, e);
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static <R> void deliverError(final Callback<R> callback, final Throwable e) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<R>error(e));
                callback.onFinish();
            }
        });
    }
}
