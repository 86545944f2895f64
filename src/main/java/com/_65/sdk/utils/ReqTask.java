/*
 * Runs one form POST off the main thread through AsyncTask: doInBackground builds the body from
 * the map, writes it and reads the whole reply, and onPostExecute passes the text to the delegate
 * on the main thread. Any exception, including the one getInputStream throws for an HTTP status of
 * 400 or above, becomes an empty reply, so the delegate cannot tell a failure from an empty body.
 */
package com._65.sdk.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts the map to the url as a form body k=v&amp;k=v, values as given (callers encode them), and
 * hands the reply text, empty on failure, to the delegate on the main thread.
 */
public class ReqTask extends AsyncTask<Void, Void, String> {

    private final AsynTaskDelegate delegate;
    private final Map<String, String> params;
    private final String url;

    public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
        this.delegate = delegate;
        this.params = params;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        StringBuilder body = new StringBuilder();
        // Field order follows the map's iteration, a HashMap for the callers here, so it is not
        // fixed; a null value is written as the text null, so {a=1, b=null} gives a=1&b=null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 whatever charset the server declares.
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String s) {
        delegate.execute(s);
    }
}
