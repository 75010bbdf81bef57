/*
 * Runs GET requests and form-encoded POSTs with HttpURLConnection on a pooled thread, reads the
 * body as UTF-8 text, and posts the outcome through Util's handler. Codes below 400 give the
 * success listener the body; higher codes give the error listener the error body, and exceptions
 * give it their message. One shared instance holds the application context.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Requests on a background thread; the listeners (either may be null) hear the answer on the main
 * thread. Without a network the error listener hears of it at once.
 */
public class DataRequestUtil {

    private static DataRequestUtil instance;

    private final Context context;

    private DataRequestUtil(Context context) {
        // Keeping the application context stops the shared instance from holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance; later calls ignore theirs.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil(context);
        }
        return instance;
    }

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // A null body tells send to make a GET.
        send(url, null, success, error);
    }

    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error,
                     Map<String, Object> params) {
        Uri.Builder body = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each pair is URL-encoded and a null value goes as empty text, so {a=1, b=null}
                // gives "a=1&b=".
                body.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        String query = body.build().getEncodedQuery();
        // No parameters give a null query; sending "" instead keeps the request a POST.
        send(url, query == null ? "" : query, success, error);
    }

    private void send(final String url, final String postBody, final HGLNet.SuccessResponseListener success,
                      final HGLNet.ErrorResponseListener error) {
        // Checked on the calling thread; the failure is still posted through answer, not called
        // directly.
        if (!Util.isConnected()) {
            answer(null, context.getString(com.zenbefen.android.factory.R.string.no_connection), success, error);
            return;
        }
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds to connect and fifteen to read; running past either throws and
                    // reaches the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    if (postBody != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(postBody.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // The error stream can be null, and read then gives empty text.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = read(in);
                    connection.disconnect();
                    if (code < 400) {
                        answer(text, null, success, error);
                    } else {
                        answer(null, text, success, error);
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", so failure is never null
                    // here and the error listener is picked.
                    answer(null, String.valueOf(e.getMessage()), success, error);
                }
            }
        });
    }

    private void answer(final String text, final String failure, final HGLNet.SuccessResponseListener success,
                        final HGLNet.ErrorResponseListener error) {
        Util.getHandler(context).post(new Runnable() {
            @Override
            public void run() {
                // A null failure means success; when the chosen listener is null, the answer is
                // dropped.
                if (failure == null && success != null) {
                    success.successResponse(text);
                } else if (failure != null && error != null) {
                    error.errorResponse(failure);
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        // Always decoded as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
