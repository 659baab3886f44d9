/*
 * Sends a JSON body by HTTP POST off the main thread and returns the reply text on it.
 * doInBackground writes the first parameter to SERVER_ADDRESS plus the method name and reads the
 * whole reply; any exception turns into null. onPostExecute shows the timeout text for null.
 * Otherwise it passes the reply and the method name to the callback, so one callback can tell its
 * replies apart.
 */
package com.alronia.franchisemodule.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one JSON request to Constants.SERVER_ADDRESS + method and hands the reply text to the
 * callback's postResult. No reply in time shows Constants.TIME_OUT instead.
 */
public class PostTask extends AsyncTask<JSONObject, Void, String> {

    /**
     * Connect and read waits are each capped at 30 seconds; going past either throws, which ends
     * as the timeout toast.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    Context context;
    String method;
    WebserviceCallback callback;

    public PostTask(Context context, String method, WebserviceCallback callback) {
        this.context = context;
        this.method = method;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_ADDRESS + method).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty(Constants.ACCEPT, Constants.CONTENT);
            connection.setRequestProperty(Constants.CONTENT_TYPE, Constants.CONTENT);
            try (OutputStream out = connection.getOutputStream()) {
                // Only params[0] is sent. Calling with no argument throws here, which is caught
                // and also gives null.
                out.write(params[0].toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // HttpURLConnection throws from getInputStream on an HTTP error status, so a 4xx or
            // 5xx reply is reported as a timeout too.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            // Decoding happens only after every byte is in, so a multi-byte character split across
            // two 4096-byte reads stays whole.
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            Toast.makeText(context, Constants.TIME_OUT, Toast.LENGTH_LONG).show();
        } else {
            callback.postResult(result, method);
        }
    }
}
