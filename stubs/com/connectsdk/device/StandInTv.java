// Stand-in for the TV at the other end of ConnectSDK: one TV that the stand-in setting lists. It carries
// out the commands that the capabilities of its ConnectableDevice hand it, records each one in order
// (commands) and logs it under the tag "StandInTv", so a run can read what reached the TV.
//
// The setting (read by DiscoveryManager at each scan):
//   system property tvremote.standin.tvs   entries separated by ';'
//   system property tvremote.standin.file  a file with one entry a line ('#' starts a comment line)
// Each entry:  name|kind|address|ports|apps|pin
//   name     the TV's friendly name
//   kind     webOS, Netcast, Roku, Samsung, Fire TV, Android TV, Chromecast, DLNA or AirPlay
//            (case, spaces, '-' and '_' are ignored)
//   address  an address on this machine: 127.x.x.x or localhost; other addresses are skipped
//   ports    optional, comma-separated port numbers the TV listens on (shown in the log)
//   apps     optional, comma-separated id=Title; empty gives the kind's default list below
//   pin      optional, the PIN the TV shows when it pairs (webOS, Netcast); default 1234
// A TV with apps (webOS, Netcast, Roku) answers HTTP on its address and listed ports with its app icons:
// GET /query/icon/<appId> (Roku's icon query, which the app itself sends to port 8060) and
// GET /icon/<appId>.png (the icon address of its launch points); each request is recorded.
// A Samsung TV or a Fire TV speaks its own API as a server on its address: see StandInSamsungTv (ports
// 8001/8002) and StandInFireTv (ports http,https of the entry, default 8080,8443).
// e.g. -Dtvremote.standin.tvs="Living Room|webOS|127.0.0.1|3000|netflix=Netflix|4321;Den|Roku|127.0.0.1|8060"
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.NetcastTVService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public final class StandInTv implements KeyControl, MouseControl, MediaControl, MediaPlayer, Launcher,
        PowerControl, TextInputControl {
    public static final String TAG = "StandInTv";
    public static final String TVS_PROPERTY = "tvremote.standin.tvs";
    public static final String FILE_PROPERTY = "tvremote.standin.file";

    private static final List<String> REMOTE = Arrays.asList("KeyControl.Any", "MouseControl.Any",
            "TextInputControl.Any", "PowerControl.Off", "Launcher.Any");
    private static final List<String> MEDIA = Arrays.asList("MediaPlayer.Display.Image",
            "MediaPlayer.Play.Video", "MediaPlayer.Play.Audio", "MediaControl.Any", "VolumeControl.UpDown");

    /** The kinds of TV, with the service id they are found under, and what each can do. */
    public enum Kind {
        WEBOS("webOS", "webOS TV", true, REMOTE, "com.webos.app.livetv=Live TV=system,"
                + "com.webos.app.browser=Web Browser=system,netflix=Netflix,youtube.leanback.v4=YouTube"),
        NETCAST("Netcast", "Netcast TV", true, REMOTE, "livetv=Live TV=system,netflix=Netflix,youtube=YouTube"),
        ROKU("Roku", "Roku", false, without(REMOTE, "MouseControl.Any"), "12=Netflix,837=YouTube,2285=Hulu"),
        SAMSUNG("Samsung", "DLNA", false, Collections.emptyList(), "111299001912=YouTube,3201907018807=Netflix,"
                + "3201910019365=Prime Video,org.tizen.browser=Internet"),
        FIRE_TV("Fire TV", "FireTV", false, Collections.emptyList(), "com.netflix.ninja=Netflix,"
                + "com.amazon.avod=Prime Video,com.google.android.youtube.tv=YouTube"),
        ANDROID_TV("Android TV", "AndroidTV", false, Collections.emptyList(), ""),
        CHROMECAST("Chromecast", "Chromecast", false, Collections.emptyList(), ""),
        DLNA("DLNA", "DLNA", false, Collections.emptyList(), ""),
        AIRPLAY("AirPlay", "AirPlay", false, Collections.emptyList(), "");

        public final String label;
        public final String serviceId;
        public final boolean pairsWithPin;
        public final List<String> capabilities;
        final String defaultApps;

        Kind(String label, String serviceId, boolean pairsWithPin, List<String> remote, String defaultApps) {
            this.label = label;
            this.serviceId = serviceId;
            this.pairsWithPin = pairsWithPin;
            List<String> all = new ArrayList<>(remote);
            all.addAll(MEDIA);
            this.capabilities = Collections.unmodifiableList(all);
            this.defaultApps = defaultApps;
        }

        static Kind parse(String text) {
            String key = text.toLowerCase(Locale.ROOT).replaceAll("[\\s_-]", "");
            for (Kind kind : values()) {
                if (kind.label.toLowerCase(Locale.ROOT).replace(" ", "").equals(key)) return kind;
            }
            return null;
        }
    }

    private static final Map<String, StandInTv> TVS = new LinkedHashMap<>();
    private static volatile Handler mainHandler;

    public final String id;
    public final String name;
    public final Kind kind;
    public final List<Integer> ports;
    /** Every command that reached this TV, oldest first. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    volatile String address;
    volatile String pin;
    private volatile List<String[]> apps;
    private final ConnectableDevice device;

    private StandInTv(String name, Kind kind, String address, List<Integer> ports, List<String[]> apps, String pin) {
        this.id = kind.label.replace(" ", "") + ":" + name;
        this.name = name;
        this.kind = kind;
        this.address = address;
        this.ports = ports;
        this.apps = apps;
        this.pin = pin;
        this.device = new ConnectableDevice(this);
    }

    /** All stand-in TVs the setting has listed so far. */
    public static List<StandInTv> all() {
        synchronized (TVS) {
            return new ArrayList<>(TVS.values());
        }
    }

    /** The stand-in TV with this friendly name, or null. */
    public static StandInTv named(String name) {
        for (StandInTv tv : all()) {
            if (tv.name.equals(name)) return tv;
        }
        return null;
    }

    /**
     * Reads the setting. A TV listed before keeps its object (and its device and commands); its
     * address, apps and PIN follow the setting. A file that cannot be read throws.
     */
    public static List<StandInTv> fromSetting() throws IOException {
        List<String> entries = new ArrayList<>();
        String inline = System.getProperty(TVS_PROPERTY, "");
        entries.addAll(Arrays.asList(inline.split(";")));
        String file = System.getProperty(FILE_PROPERTY, "");
        if (!file.trim().isEmpty()) {
            entries.addAll(Files.readAllLines(Paths.get(file.trim()), StandardCharsets.UTF_8));
        }
        List<StandInTv> found = new ArrayList<>();
        for (String entry : entries) {
            if (entry.trim().isEmpty() || entry.trim().startsWith("#")) continue;
            StandInTv tv = parse(entry);
            if (tv != null && !found.contains(tv)) found.add(tv);
        }
        return found;
    }

    private static StandInTv parse(String entry) {
        String[] f = entry.split("\\|", -1);
        Kind kind = f.length >= 3 ? Kind.parse(f[1]) : null;
        String address = f.length >= 3 ? loopback(f[2].trim()) : null;
        if (f[0].trim().isEmpty() || kind == null || address == null) {
            Log.w(TAG, "skipped setting entry (name|kind|127.x.x.x|ports|apps|pin): " + entry);
            return null;
        }
        List<Integer> ports = new ArrayList<>();
        if (f.length > 3) {
            for (String p : f[3].split(",")) {
                try {
                    if (!p.trim().isEmpty()) ports.add(Integer.parseInt(p.trim()));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "skipped port " + p + " of " + f[0]);
                }
            }
        }
        String appText = f.length > 4 && !f[4].trim().isEmpty() ? f[4] : kind.defaultApps;
        List<String[]> apps = new ArrayList<>();
        for (String app : appText.split(",")) {
            String[] a = app.trim().split("=", -1);
            if (a[0].isEmpty()) continue;
            apps.add(new String[]{a[0], a.length > 1 ? a[1] : a[0], a.length > 2 ? a[2] : ""});
        }
        String pin = f.length > 5 && !f[5].trim().isEmpty() ? f[5].trim() : "1234";
        String name = f[0].trim();
        synchronized (TVS) {
            String id = kind.label.replace(" ", "") + ":" + name;
            StandInTv tv = TVS.get(id);
            if (tv == null) {
                tv = new StandInTv(name, kind, address, Collections.unmodifiableList(ports), apps, pin);
                TVS.put(id, tv);
                if (kind.capabilities.contains("Launcher.Any")) tv.serveIcons();
                if (kind == Kind.SAMSUNG) StandInSamsungTv.serve(tv);
                if (kind == Kind.FIRE_TV) StandInFireTv.serve(tv);
                Log.i(TAG, name + ": " + kind.label + " TV at " + address + " ports " + ports + " apps " + apps.size());
            } else {
                tv.address = address;
                tv.apps = apps;
                tv.pin = pin;
            }
            return tv;
        }
    }

    /** One daemon thread a listed port; a port already taken is logged and left out. */
    private void serveIcons() {
        for (int port : ports) {
            final ServerSocket server;
            try {
                server = new ServerSocket(port, 16, InetAddress.getByName(address));
            } catch (IOException e) {
                Log.w(TAG, name + ": cannot serve icons on " + address + ":" + port + ": " + e.getMessage());
                continue;
            }
            Thread thread = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        answerIconRequest(socket);
                    } catch (IOException e) {
                        Log.w(TAG, name + ": icon request failed: " + e.getMessage());
                    }
                }
            }, "StandInTv icons " + name + ":" + port);
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void answerIconRequest(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String[] request = readLine(in).split(" ");
        while (!readLine(in).isEmpty()) {
            // the headers are read and not needed
        }
        String path = request.length > 1 ? request[1] : "";
        String appId = path.startsWith("/query/icon/") ? path.substring("/query/icon/".length())
                : path.startsWith("/icon/") && path.endsWith(".png") ? path.substring(6, path.length() - 4) : null;
        OutputStream out = socket.getOutputStream();
        if (appId == null || app(appId) == null) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        } else {
            record("icon " + appId);
            byte[] png = icon(appId);
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
                    + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(png);
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) line.append((char) c);
        return line.toString().trim();
    }

    /** A plain square in a colour of its own for each app. */
    public static byte[] icon(String appId) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((appId.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String loopback(String address) {
        if (address.equalsIgnoreCase("localhost")) return "127.0.0.1";
        return address.matches("127\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}") ? address : null;
    }

    /** Runs on the main thread, after what the caller is doing now (as a reply from a TV would). */
    public static void onMain(Runnable runnable) {
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        handler.post(runnable);
    }

    public ConnectableDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return address;
    }

    /** Records a command as reached and logs it. */
    public void record(String command) {
        commands.add(command);
        Log.i(TAG, name + ": " + command);
    }

    DeviceService newService() {
        switch (kind) {
            case WEBOS:
                return new WebOSTVService(this);
            case NETCAST:
                return new NetcastTVService(this);
            case ROKU:
                return new RokuService(this);
            default:
                return new DeviceService(kind.serviceId, this);
        }
    }

    /** This TV as the capability asked for, when its kind has that capability. */
    <T> T capability(Class<T> capabilityClass) {
        if (!capabilityClass.isInstance(this)) return null;
        String prefix = capabilityClass.getSimpleName() + ".";
        for (String capability : kind.capabilities) {
            if (capability.startsWith(prefix)) return capabilityClass.cast(this);
        }
        return null;
    }

    public void cancelPairing() {
        record("pairing cancelled");
        device.cancelPairing();
    }

    /** A command reaches the TV only while it is connected; the listener hears either way. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void query(String command, ResponseListener listener, Callable<?> answer) {
        if (!device.isConnected()) {
            Log.w(TAG, name + ": not connected, dropped: " + command);
            Util.postError(listener, new ServiceCommandError(503, "Not connected", command));
            return;
        }
        Object result;
        try {
            result = answer.call();
        } catch (Exception e) {
            record(command + " failed: " + e.getMessage());
            Util.postError(listener, new ServiceCommandError(500, e.getMessage(), command));
            return;
        }
        record(command);
        if (listener != null) onMain(() -> listener.onSuccess(result));
    }

    private void send(String command, ResponseListener<?> listener) {
        query(command, listener, () -> command);
    }

    public JSONArray launchPoints() throws JSONException {
        JSONArray points = new JSONArray();
        String port = ports.isEmpty() ? "" : ":" + ports.get(0);
        for (String[] app : apps) {
            points.put(new JSONObject()
                    .put("id", app[0])
                    .put("title", app[1])
                    .put("icon", "http://" + address + port + "/icon/" + app[0] + ".png")
                    .put("systemApp", "system".equals(app[2])));
        }
        return points;
    }

    private AppInfo app(String appId) {
        for (String[] app : apps) {
            if (app[0].equals(appId)) return new AppInfo(app[0], app[1]);
        }
        return null;
    }

    @Override
    public String toString() {
        return name + " (" + kind.label + " at " + address + ")";
    }

    // KeyControl

    @Override
    public KeyControl getKeyControl() {
        return this;
    }

    @Override
    public void up(ResponseListener<Object> listener) {
        send("key UP", listener);
    }

    @Override
    public void down(ResponseListener<Object> listener) {
        send("key DOWN", listener);
    }

    @Override
    public void left(ResponseListener<Object> listener) {
        send("key LEFT", listener);
    }

    @Override
    public void right(ResponseListener<Object> listener) {
        send("key RIGHT", listener);
    }

    @Override
    public void ok(ResponseListener<Object> listener) {
        send("key OK", listener);
    }

    @Override
    public void back(ResponseListener<Object> listener) {
        send("key BACK", listener);
    }

    @Override
    public void home(ResponseListener<Object> listener) {
        send("key HOME", listener);
    }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        send("key " + keyCode, listener);
    }

    @Override
    public void exit(ResponseListener<Object> listener) {
        send("key EXIT", listener);
    }

    @Override
    public void info(ResponseListener<Object> listener) {
        send("key INFO", listener);
    }

    @Override
    public void mute(ResponseListener<Object> listener) {
        send("key MUTE", listener);
    }

    @Override
    public void playPause(ResponseListener<Object> listener) {
        send("key PLAY_PAUSE", listener);
    }

    @Override
    public void refresh(ResponseListener<Object> listener) {
        send("key REFRESH", listener);
    }

    @Override
    public void searchRoku(ResponseListener<Object> listener) {
        send("key SEARCH", listener);
    }

    @Override
    public void sendFwd(ResponseListener<Object> listener) {
        send("key FORWARD", listener);
    }

    @Override
    public void sendRev(ResponseListener<Object> listener) {
        send("key REVERSE", listener);
    }

    @Override
    public void volumeUp(ResponseListener<Object> listener) {
        send("key VOLUME_UP", listener);
    }

    @Override
    public void volumeDown(ResponseListener<Object> listener) {
        send("key VOLUME_DOWN", listener);
    }

    // MouseControl

    @Override
    public void button(String button) {
        send("button " + button, null);
    }

    // MediaControl

    @Override
    public void play(ResponseListener<Object> listener) {
        send("media PLAY", listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        send("media PAUSE", listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        send("media STOP", listener);
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        send("media REWIND", listener);
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        send("media FAST_FORWARD", listener);
    }

    // MediaPlayer

    @Override
    public void displayImage(String url, String mimeType, String title, String description, String iconSrc,
                             LaunchListener listener) {
        query("displayImage " + url + " " + mimeType, listener, () -> new MediaLaunchObject(
                new LaunchSession("image " + url), capability(MediaControl.class)));
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) {
        send("closeMedia " + launchSession, listener);
    }

    // Launcher

    @Override
    public Launcher getLauncher() {
        return this;
    }

    @Override
    public void launchApp(String appId, ResponseListener<LaunchSession> listener) {
        query("launchApp " + appId, listener, () -> {
            if (app(appId) == null) throw new IllegalArgumentException("no app " + appId + " on " + name);
            return new LaunchSession("app " + appId);
        });
    }

    @Override
    public void launchAppStore(String appId, ResponseListener<LaunchSession> listener) {
        query("launchAppStore " + appId, listener, () -> new LaunchSession("appStore " + appId));
    }

    @Override
    public void getAppList(AppListListener listener) {
        query("getAppList", listener, () -> {
            List<AppInfo> list = new ArrayList<>();
            for (String[] app : apps) list.add(new AppInfo(app[0], app[1]));
            return list;
        });
    }

    // PowerControl

    @Override
    public PowerControl getPowerControl() {
        return this;
    }

    /** A TV turned off drops its connection. */
    @Override
    public void powerOff(ResponseListener<Object> listener) {
        boolean wasOn = device.isConnected();
        send("power OFF", listener);
        if (wasOn) device.disconnect();
    }

    // TextInputControl

    @Override
    public TextInputControl getTextInputControl() {
        return this;
    }

    @Override
    public void sendText(String text) {
        send("text " + text, null);
    }

    @Override
    public void sendEnter() {
        send("text ENTER", null);
    }

    @Override
    public void sendDelete() {
        send("text DELETE", null);
    }

    private static List<String> without(List<String> list, String item) {
        List<String> copy = new ArrayList<>(list);
        copy.remove(item);
        return copy;
    }
}
