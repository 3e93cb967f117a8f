/*
 * Minimal HTTP over HttpURLConnection. post builds a request whose body and headers come from the
 * chained setters. requestAsync sends it on a new thread and hands the UTF-8 body, or an error, to
 * an IPlainTextResult. download streams a URL into a file on the calling thread. copy moves bytes
 * in 4 KB chunks and closes both streams.
 */
package com.ixrorix.sdk.libx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HttpURLConnection上的简单请求
 */
public class HttpX {
    private final String url;
    private byte[] bytes;
    private Map<String, String> headers;

    private HttpX(String url) {
        this.url = url;
    }

    public static HttpX post(String url) {
        return new HttpX(url);
    }

    public HttpX bytes(byte[] bytes) {
        this.bytes = bytes;
        return this;
    }

    public HttpX headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * 在子线程请求，结果也在子线程回调
     */
    public void requestAsync(final IPlainTextResult result) {
        // Each call starts its own thread, and the result methods run on it, so callers must post
        // to the main thread before touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Both headers and bytes must be set before requestAsync is called.
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(bytes);
                    }
                    // getResponseCode sends the request and waits for the status. Any status other
                    // than 200, even another 2xx, goes to onError with the status text.
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        result.onError(code, conn.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), body);
                    result.onResult(body.toString(StandardCharsets.UTF_8.name()));
                } catch (IOException e) {
                    // Connection and read failures report -1 with the exception text, which keeps
                    // them apart from HTTP status codes.
                    result.onError(-1, e.toString());
                }
            }
        }).start();
    }

    /**
     * 同步下载到文件，须在子线程调用
     */
    public static void download(String url, File file) throws IOException {
        // A plain GET, the default method, with no headers or body.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A non-200 status throws before the file is opened, so an existing file is left as it
        // was.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(url + ": " + conn.getResponseCode());
        }
        // FileOutputStream empties the file first, and copy closes both streams even when it
        // fails.
        copy(conn.getInputStream(), new FileOutputStream(file));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Naming the parameters as resources closes them on success and on error.
        try (InputStream i = in; OutputStream o = out) {
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 at the end. count can be below 4096, so only that many bytes are
            // written.
            while ((count = i.read(buffer)) != -1) {
                o.write(buffer, 0, count);
            }
        }
    }

    public interface IPlainTextResult {
        void onResult(String result);

        void onError(int code, String msg);
    }
}
