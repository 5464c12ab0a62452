// Stand-in for a Fire TV's remote REST API, which the app's own RemoteApiImpl speaks through Retrofit: a
// small server (okhttp's MockWebServer) on the stand-in TV's loopback address. StandInTv starts it when the
// setting lists a Fire TV. Its ports are the entry's ports "http,https" (default 8080,8443); the NativeLib
// stand-in hands the app the same ports (all Fire TVs share them, as the native library's are fixed).
//   http  GET  /apps/FireTVRemote          the remote service is there (200)
//   http  GET  /icon/<appId>.png           an app's icon
//   https (self-signed) with the header x-api-key (NativeLib's id); the calls after pairing also carry
//   x-client-token, a token this TV handed out (else 401):
//     POST /v1/FireTV/pin/display {"friendlyName"}   shows the PIN (the entry's pin, default 1234)
//     POST /v1/FireTV/pin/verify  {"pin"}            right PIN: {"description": <new token>}; wrong: ""
//     POST /v1/FireTV?action=<key>                   a remote key (dpad_up, select, home, ...)
//     POST /v1/FireTV/text {"text"}                  types text
//     POST /v1/media?action=<command> [body]         a media control (play, scan, ...)
//     GET  /v1/FireTV/apps                           the TV's apps
//     POST /v1/FireTV/app/<appId>                    opens an app (404 for one it does not have)
// Everything that reaches the TV is recorded through StandInTv.record (tag StandInTv).
package com.connectsdk.device;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class StandInFireTv extends Dispatcher {
    public static final int DEFAULT_HTTP_PORT = 8080;
    public static final int DEFAULT_HTTPS_PORT = 8443;
    /** The API key this TV expects: the NativeLib stand-in's id (system property, else this default). */
    public static final String DEVICE_ID_PROPERTY = "tvremote.firetv.deviceId";
    public static final String DEFAULT_DEVICE_ID = "standin-firetv-key";

    private final StandInTv tv;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private StandInFireTv(StandInTv tv) {
        this.tv = tv;
    }

    public static String deviceId() {
        return System.getProperty(DEVICE_ID_PROPERTY, DEFAULT_DEVICE_ID);
    }

    /** The HTTP port of a Fire TV entry: its first listed port. */
    public static int httpPort(StandInTv tv) {
        return tv != null && tv.ports.size() > 0 ? tv.ports.get(0) : DEFAULT_HTTP_PORT;
    }

    /** The HTTPS port of a Fire TV entry: its second listed port. */
    public static int httpsPort(StandInTv tv) {
        return tv != null && tv.ports.size() > 1 ? tv.ports.get(1) : DEFAULT_HTTPS_PORT;
    }

    /** The first Fire TV the setting lists, or null. */
    public static StandInTv first() {
        try {
            for (StandInTv tv : StandInTv.fromSetting()) {
                if (tv.kind == StandInTv.Kind.FIRE_TV) return tv;
            }
        } catch (IOException e) {
            Log.w(StandInTv.TAG, "cannot read the stand-in setting: " + e.getMessage());
        }
        return null;
    }

    /** Serves the TV on its address at both ports; a port already taken is logged and left out. */
    static void serve(StandInTv tv) {
        StandInFireTv fire = new StandInFireTv(tv);
        for (int port : new int[]{httpPort(tv), httpsPort(tv)}) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(fire);
            try {
                if (port == httpsPort(tv)) server.useHttps(StandInTls.selfSigned(tv.name), false);
                server.start(InetAddress.getByName(tv.address), port);
            } catch (Exception e) {
                Log.w(StandInTv.TAG, tv.name + ": cannot serve the Fire TV API on " + tv.address + ":" + port
                        + ": " + e);
            }
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        String method = request.getMethod();
        try {
            if ("GET".equals(method) && path.equals("/apps/FireTVRemote")) {
                tv.record("remote service asked");
                return new MockResponse().setResponseCode(200).setBody("<service name=\"FireTVRemote\"/>");
            }
            if ("GET".equals(method) && path.startsWith("/icon/") && path.endsWith(".png")) {
                Buffer png = new Buffer().write(StandInTv.icon(path.substring(6, path.length() - 4)));
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
            }
            if (!path.startsWith("/v1/")) return new MockResponse().setResponseCode(404);
            if (!deviceId().equals(request.getHeader("x-api-key"))) {
                tv.record("refused a call without its API key: " + method + " " + path);
                return description(403, "Forbidden");
            }
            JSONObject body = body(request);
            if (path.equals("/v1/FireTV/pin/display")) {
                tv.record("show PIN " + pin() + " to " + body.optString("friendlyName"));
                return description(200, "OK");
            }
            if (path.equals("/v1/FireTV/pin/verify")) {
                String pin = body.optString("pin");
                if (!pin().equals(pin)) {
                    tv.record("PIN " + pin + " wrong");
                    return description(200, "");
                }
                String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
                tokens.add(token);
                tv.record("PIN " + pin + " verified");
                return description(200, token);
            }
            if (!tokens.contains(request.getHeader("x-client-token"))) {
                tv.record("refused a call without its token: " + method + " " + path);
                return description(401, "Unauthorized");
            }
            if (path.equals("/v1/FireTV") && url.queryParameter("action") != null) {
                tv.record("key " + url.queryParameter("action"));
                return description(200, "OK");
            }
            if (path.equals("/v1/FireTV/text")) {
                tv.record("text " + body.optString("text"));
                return description(200, "OK");
            }
            if (path.equals("/v1/media") && url.queryParameter("action") != null) {
                tv.record("media " + url.queryParameter("action") + (body.length() > 0 ? " " + body : ""));
                return description(200, "OK");
            }
            if ("GET".equals(method) && path.equals("/v1/FireTV/apps")) {
                tv.record("list apps");
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(apps().toString());
            }
            if (path.startsWith("/v1/FireTV/app/")) {
                String appId = path.substring("/v1/FireTV/app/".length());
                if (!hasApp(appId)) {
                    tv.record("open app " + appId + " failed: not installed");
                    return description(404, "Not Found");
                }
                tv.record("open app " + appId);
                return description(200, "OK");
            }
        } catch (Exception e) {
            return description(500, String.valueOf(e.getMessage()));
        }
        return description(404, "Not Found");
    }

    /** The PIN this TV shows: its entry's, else 1234. */
    private String pin() {
        return tv.pin != null ? tv.pin : "1234";
    }

    private JSONArray apps() throws Exception {
        JSONArray points = tv.launchPoints();
        JSONArray apps = new JSONArray();
        for (int i = 0; i < points.length(); i++) {
            String appId = points.getJSONObject(i).getString("id");
            apps.put(new JSONObject()
                    .put("appId", appId)
                    .put("name", points.getJSONObject(i).getString("title"))
                    .put("iconArtSmallUri", "http://" + tv.address + ":" + httpPort(tv) + "/icon/" + appId + ".png")
                    .put("isInstalled", true));
        }
        return apps;
    }

    private boolean hasApp(String appId) throws Exception {
        JSONArray points = tv.launchPoints();
        for (int i = 0; i < points.length(); i++) {
            if (points.getJSONObject(i).getString("id").equals(appId)) return true;
        }
        return false;
    }

    private static JSONObject body(RecordedRequest request) {
        try {
            String text = request.getBody().readUtf8();
            return text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static MockResponse description(int code, String description) {
        try {
            return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                    .setBody(new JSONObject().put("description", description).toString());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
