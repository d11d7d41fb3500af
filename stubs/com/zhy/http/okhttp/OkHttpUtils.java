// Stand-in for okhttputils (com.zhy.http.okhttp, not served): a GET handed on to OkHttp 3, the body written to
// the callback's file, every answer on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String mUrl;

        public GetBuilder url(String url) {
            mUrl = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(mUrl);
        }
    }

    public static class RequestCall {
        private final String mUrl;
        private final Handler mMain = new Handler(Looper.getMainLooper());

        RequestCall(String url) {
            mUrl = url;
        }

        /**
         * This stub only reports progress, the response and errors, each posted to the main
         * thread; okhttputils also calls the callback's onBefore before sending the request and
         * onAfter once it ends.
         */
        public void execute(final FileCallBack callBack) {
            Request request;
            try {
                request = new Request.Builder().url(mUrl).build();
            } catch (final Exception e) {
                mMain.post(() -> callBack.onError(null, e));
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mMain.post(() -> callBack.onError(call, e));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final long total = response.body().contentLength();
                        File dir = new File(callBack.destFileDir);
                        dir.mkdirs();
                        final File file = new File(dir, callBack.destFileName);
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            long sum = 0;
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                sum += n;
                                final float progress = total > 0 ? sum * 1f / total : 0;
                                mMain.post(() -> callBack.inProgress(progress, total));
                            }
                        }
                        mMain.post(() -> callBack.onResponse(file));
                    } catch (final Exception e) {
                        mMain.post(() -> callBack.onError(call, e));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
