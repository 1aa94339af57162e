package io.dcloud.glzhtc.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Application interceptor that logs each request (method, URL and a text body) and its response
 * (code, time taken and a text body) with android.util.Log. The response body is read from a
 * peeked copy of at most MAX_LOGGED_BYTES, so the response passes on with its body unread.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";
    private static final long MAX_LOGGED_BYTES = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url() + requestBodyText(request.body()));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        String bodyText = "";
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            bodyText = " " + response.peekBody(MAX_LOGGED_BYTES).string();
        }
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)" + bodyText);
        return response;
    }

    /**
     * A text or JSON body is returned after a space; other bodies (multipart, files) only by
     * their length, and no body gives "".
     */
    private static String requestBodyText(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        if (!isText(body.contentType()) || body.isOneShot() || body.isDuplex()) {
            return " (" + body.contentLength() + "-byte body)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return " " + buffer.readUtf8();
    }

    /**
     * True for text/*, JSON and form bodies; a body without a content type counts as text.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json")
                || subtype.contains("x-www-form-urlencoded");
    }
}
