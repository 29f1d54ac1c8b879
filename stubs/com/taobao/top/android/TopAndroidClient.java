// Stand-in for the Taobao open platform SDK's TopAndroidClient: posts a call to the REST gateway
// on a worker thread and hands the JSON reply to the listener on the main looper.
package com.taobao.top.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopAndroidClient {
    private static final Map<String, TopAndroidClient> CLIENTS = new HashMap<String, TopAndroidClient>();

    private final String appKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TopAndroidClient(String appKey) {
        this.appKey = appKey;
    }

    /** The secret and callback URL are not used (the stand-in signs nothing). */
    public static synchronized void registerAndroidClient(Context context, String appKey, String appSecret,
            String callbackUrl) {
        CLIENTS.put(appKey, new TopAndroidClient(appKey));
    }

    /** The client registered under appKey, or null. */
    public static synchronized TopAndroidClient getAndroidClientByAppKey(String appKey) {
        return CLIENTS.get(appKey);
    }

    /** userId and async are not used: the call always runs on a worker thread. */
    public void api(final TopParameters params, Long userId, final TopApiListener listener, boolean async) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject json = new JSONObject(post(params));
                    final JSONObject error = json.optJSONObject("error_response");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) {
                                listener.onComplete(json);
                            } else {
                                listener.onError(new ApiError());
                            }
                        }
                    });
                } catch (final IOException | JSONException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
            }
        }, "TopAndroidClient").start();
    }

    private String post(TopParameters params) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("method", params.getMethod());
        form.put("app_key", appKey);
        form.put("format", "json");
        form.put("v", "2.0");
        form.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (!params.getFields().isEmpty()) {
            form.put("fields", TextUtils.join(",", params.getFields()));
        }
        form.putAll(params.getParams());
        byte[] body = encode(form).getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL("http://gw.api.taobao.com/router/rest")
                .openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> form) throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return text.toString();
    }
}
