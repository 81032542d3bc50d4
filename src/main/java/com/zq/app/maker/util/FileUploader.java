package com.zq.app.maker.util;

import android.os.Handler;
import android.os.Looper;

import com.zq.app.maker.api.API;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads one file with form fields as a multipart POST. The request runs on the calling thread
 * (so call it from a worker thread); the listener is called on the main thread.
 */
public class FileUploader {

    /**
     * The multipart field that carries the file.
     */
    private static final String FILE_FIELD = "file";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface FileUploadListener {
        /**
         * @param progress bytes of the request body sent so far
         * @param percent  the same as a percentage, 0 to 100
         */
        void onProgress(long progress, double percent);

        /**
         * @param code    the HTTP status code
         * @param res     the response body
         * @param headers the response headers
         */
        void onFinish(int code, String res, Map<String, List<String>> headers);
    }

    /**
     * Posts the file under the field "file" together with the params to the url (passed through
     * API.url). Throws when the request cannot be sent or its answer cannot be read; any HTTP
     * status is reported through onFinish.
     */
    public static void upload(String url, File file, Map<String, String> params,
                              final FileUploadListener listener) throws IOException {
        Handler main = new Handler(Looper.getMainLooper());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        builder.addFormDataPart(FILE_FIELD, file.getName(),
                RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));

        Request request = new Request.Builder()
                .url(API.url(url))
                .post(new ProgressRequestBody(builder.build(), main, listener))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            final int code = response.code();
            final String body = response.body() != null ? response.body().string() : "";
            final Map<String, List<String>> headers = response.headers().toMultimap();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(code, body, headers);
                }
            });
        }
    }

    /**
     * Wraps a request body and reports how much of it has been written, once per whole percent.
     */
    private static class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final Handler main;
        private final FileUploadListener listener;

        ProgressRequestBody(RequestBody delegate, Handler main, FileUploadListener listener) {
            this.delegate = delegate;
            this.main = main;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;
                private long lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long progress = written;
                    final double percent = total > 0 ? progress * 100d / total : 100d;
                    if ((long) percent != lastPercent) {
                        lastPercent = (long) percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress, percent);
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
