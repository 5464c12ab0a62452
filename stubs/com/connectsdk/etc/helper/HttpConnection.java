// Stand-in for ConnectSDK's HttpConnection: one plain HTTP request (java.net), its status and body.
package com.connectsdk.etc.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Sends one request and keeps its status and UTF-8 body, read from the error stream at status 400
 * and above; Method holds only GET, unlike ConnectSDK's, which has POST and others.
 */
public class HttpConnection {
    public enum Method {
        GET
    }

    private final URI uri;
    private Method method = Method.GET;
    private int responseCode;
    private String responseString;

    private HttpConnection(URI uri) {
        this.uri = uri;
    }

    public static HttpConnection newInstance(URI uri) {
        return new HttpConnection(uri);
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            responseCode = connection.getResponseCode();
            InputStream body = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            responseString = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseString() {
        return responseString;
    }
}
