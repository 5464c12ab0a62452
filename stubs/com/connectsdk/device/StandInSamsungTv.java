// Stand-in for a Samsung (Tizen) TV's remote API, which the app's own SamsungRemote speaks: a small server
// (okhttp's MockWebServer) on the stand-in TV's loopback address, on the TV's fixed ports 8001 (HTTP, ws)
// and 8002 (HTTPS with a self-signed certificate, wss). StandInTv starts it when the setting lists a
// Samsung TV. It answers:
//   GET  /api/v2/                                   the device document (TokenAuthSupport "true")
//   GET  /api/v2/channels/samsung.remote.control    the remote channel (WebSocket). Without a token it
//        knows, the TV asks its user to allow the phone; the user allows after ALLOW_AFTER_MS, and the
//        TV sends ms.channel.connect with a new token. With a token it issued, it connects at once.
//        Each ms.remote.control SendRemoteKey message is recorded as "key <KEY>" (and a deep-link
//        ms.channel.emit ed.apps.launch as "launch <appId>").
//   POST /api/v2/applications/<appId>               opens an app of the TV's list ("launch <appId>"),
//        404 for an app it does not have.
// Everything that reaches the TV is recorded through StandInTv.record (tag StandInTv).
package com.connectsdk.device;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

final class StandInSamsungTv extends Dispatcher {
    static final int HTTP_PORT = 8001;
    static final int HTTPS_PORT = 8002;
    /** How long the TV's user takes to press Allow on the TV. */
    static final long ALLOW_AFTER_MS = 2000;

    private static final ScheduledExecutorService USER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "StandInTv Samsung user");
        thread.setDaemon(true);
        return thread;
    });

    private final StandInTv tv;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private StandInSamsungTv(StandInTv tv) {
        this.tv = tv;
    }

    /** Serves the TV on its address at 8001 and 8002; a port already taken is logged and left out. */
    static void serve(StandInTv tv) {
        StandInSamsungTv samsung = new StandInSamsungTv(tv);
        for (int port : new int[]{HTTP_PORT, HTTPS_PORT}) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(samsung);
            try {
                if (port == HTTPS_PORT) server.useHttps(StandInTls.selfSigned(tv.name), false);
                server.start(InetAddress.getByName(tv.address), port);
            } catch (Exception e) {
                Log.w(StandInTv.TAG, tv.name + ": cannot serve Samsung's remote API on " + tv.address + ":" + port
                        + ": " + e);
            }
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl() == null ? "" : request.getRequestUrl().encodedPath();
        try {
            if ("GET".equals(request.getMethod()) && path.equals("/api/v2/")) {
                tv.record("device info");
                return json(200, device());
            }
            if (path.equals("/api/v2/channels/samsung.remote.control")) {
                String token = request.getRequestUrl().queryParameter("token");
                return new MockResponse().withWebSocketUpgrade(new RemoteChannel(token));
            }
            if ("POST".equals(request.getMethod()) && path.startsWith("/api/v2/applications/")) {
                String appId = path.substring("/api/v2/applications/".length());
                if (!hasApp(appId)) {
                    tv.record("launch " + appId + " failed: not installed");
                    return json(404, new JSONObject().put("message", "Not Found"));
                }
                tv.record("launch " + appId);
                return json(200, new JSONObject().put("ok", true));
            }
        } catch (Exception e) {
            return json(500, new JSONObject());
        }
        return new MockResponse().setResponseCode(404);
    }

    private JSONObject device() throws Exception {
        JSONObject device = new JSONObject()
                .put("TokenAuthSupport", "true")
                .put("name", tv.name)
                .put("type", "Samsung SmartTV")
                .put("ip", tv.address)
                .put("PowerState", "on");
        return new JSONObject()
                .put("device", device)
                .put("id", "uuid:standin-" + tv.name.hashCode())
                .put("name", tv.name)
                .put("type", "Samsung SmartTV")
                .put("uri", "http://" + tv.address + ":" + HTTP_PORT + "/api/v2/");
    }

    private boolean hasApp(String appId) throws Exception {
        JSONArray points = tv.launchPoints();
        for (int i = 0; i < points.length(); i++) {
            if (points.getJSONObject(i).getString("id").equals(appId)) return true;
        }
        return false;
    }

    private static MockResponse json(int code, JSONObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    /** One phone's remote channel. */
    private final class RemoteChannel extends WebSocketListener {
        private final String token;
        private volatile boolean allowed;

        RemoteChannel(String token) {
            this.token = token;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (token != null && tokens.contains(token)) {
                tv.record("remote connected with its token");
                connected(webSocket, token);
                return;
            }
            tv.record("asks its user to allow the remote");
            USER.schedule(() -> {
                String issued = String.valueOf(10_000_000 + (long) (Math.random() * 89_999_999));
                tokens.add(issued);
                tv.record("user allowed the remote");
                connected(webSocket, issued);
            }, ALLOW_AFTER_MS, TimeUnit.MILLISECONDS);
        }

        private void connected(WebSocket webSocket, String issued) {
            allowed = true;
            try {
                webSocket.send(new JSONObject().put("event", "ms.channel.connect").put("data",
                        new JSONObject().put("id", "standin-remote").put("token", issued)
                                .put("clients", new JSONArray())).toString());
            } catch (Exception e) {
                Log.w(StandInTv.TAG, tv.name + ": " + e);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject message = new JSONObject(text);
                JSONObject params = message.optJSONObject("params");
                if (!allowed || params == null) {
                    tv.record("ignored before allowed: " + text.replaceAll("\\s+", " "));
                } else if ("ms.remote.control".equals(message.optString("method"))) {
                    tv.record("key " + params.optString("DataOfCmd"));
                } else if ("ed.apps.launch".equals(params.optString("event"))) {
                    JSONObject data = params.optJSONObject("data");
                    tv.record("launch " + (data == null ? "" : data.optString("appId")));
                }
            } catch (Exception e) {
                tv.record("unreadable message: " + text.replaceAll("\\s+", " "));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }
    }
}
