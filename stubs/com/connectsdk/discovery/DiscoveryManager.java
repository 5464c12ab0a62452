// Stand-in for ConnectSDK's DiscoveryManager (with the fork's scan-view hooks): each scan reads the
// stand-in setting (see StandInTv), offers the TVs that pass the pairing level and capability filters,
// and tells the listeners on the main thread which TVs came, changed address or went.
package com.connectsdk.discovery;

import android.content.Context;
import android.util.Log;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.StandInTv;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager {
    public enum PairingLevel {
        ON
    }

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    /** Changed on the main thread only. */
    private final Map<String, ConnectableDevice> devices = new LinkedHashMap<>();
    private volatile List<CapabilityFilter> filters = new ArrayList<>();
    private volatile PairingLevel pairingLevel;
    private volatile boolean running;
    private volatile boolean scanViewShown;
    private Context context;

    private DiscoveryManager() {
    }

    /** Keeps the manager already made, with its listeners and devices. */
    public static synchronized void init(Context context) {
        getInstance().context = context.getApplicationContext();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) instance = new DiscoveryManager();
        return instance;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    public void setCapabilityFilters(CapabilityFilter... filters) {
        this.filters = new ArrayList<>(Arrays.asList(filters));
    }

    public void addListener(DiscoveryManagerListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** The TVs offered by the last scan, by id. */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        synchronized (devices) {
            return new LinkedHashMap<>(devices);
        }
    }

    public void start() {
        running = true;
        StandInTv.onMain(this::scan);
    }

    public void stop() {
        running = false;
    }

    /** The device list is on screen: scan again at once so it is fresh. */
    public void onShowScanViewRouter() {
        scanViewShown = true;
        if (running) StandInTv.onMain(this::scan);
    }

    public void onDismissScanViewRouter() {
        scanViewShown = false;
    }

    private void scan() {
        if (!running) return;
        List<StandInTv> tvs;
        try {
            tvs = StandInTv.fromSetting();
        } catch (IOException e) {
            Log.w(StandInTv.TAG, "cannot read " + System.getProperty(StandInTv.FILE_PROPERTY), e);
            ServiceCommandError error = new ServiceCommandError(0, "Stand-in setting unreadable", e.getMessage());
            for (DiscoveryManagerListener l : listeners()) l.onDiscoveryFailed(this, error);
            return;
        }
        List<String> offered = new ArrayList<>();
        for (StandInTv tv : tvs) {
            if (!offers(tv)) continue;
            ConnectableDevice device = tv.getDevice();
            offered.add(device.getId());
            ConnectableDevice known;
            synchronized (devices) {
                known = devices.put(device.getId(), device);
            }
            if (known == null) {
                Log.i(StandInTv.TAG, "found " + tv + (scanViewShown ? " (device list shown)" : ""));
                for (DiscoveryManagerListener l : listeners()) l.onDeviceAdded(this, device);
            } else if (!tv.getAddress().equals(device.getIpAddress())) {
                device.setIpAddress(tv.getAddress());
                for (DiscoveryManagerListener l : listeners()) l.onDeviceUpdated(this, device);
            } else {
                continue;
            }
            // The fork reports the address under the TV's friendly name.
            for (DiscoveryManagerListener l : listeners()) l.onDetectIpAddress(tv.name, tv.getAddress());
        }
        List<ConnectableDevice> gone = new ArrayList<>();
        synchronized (devices) {
            for (ConnectableDevice device : new ArrayList<>(devices.values())) {
                if (!offered.contains(device.getId())) gone.add(devices.remove(device.getId()));
            }
        }
        for (ConnectableDevice device : gone) {
            Log.i(StandInTv.TAG, "lost " + device.getFriendlyName());
            for (DiscoveryManagerListener l : listeners()) l.onDeviceRemoved(this, device);
        }
    }

    /** A TV that pairs with a PIN needs pairing on; with filters set, the TV must meet one. */
    private boolean offers(StandInTv tv) {
        if (tv.kind.pairsWithPin && pairingLevel != PairingLevel.ON) return false;
        List<CapabilityFilter> current = filters;
        if (current.isEmpty()) return true;
        for (CapabilityFilter filter : current) {
            if (filter.isMetBy(tv.kind.capabilities)) return true;
        }
        return false;
    }

    private List<DiscoveryManagerListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
