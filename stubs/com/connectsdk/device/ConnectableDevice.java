// Stand-in for ConnectSDK's ConnectableDevice: one discovered stand-in TV (see StandInTv). It connects,
// asks for the PIN the TV shows where its kind pairs with a PIN (webOS, Netcast), and hands out the
// capabilities of its kind; every command given to them reaches the StandInTv, which records it.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ConnectableDevice {
    /** True from connect() until the TV is ready or the attempt failed. */
    public boolean isConnecting;

    private final StandInTv tv;
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new ArrayList<>();
    private volatile boolean connected;
    private volatile boolean awaitingPin;
    private String ipAddress;
    private DeviceService.PairingType pairingType;

    ConnectableDevice(StandInTv tv) {
        this.tv = tv;
        this.ipAddress = tv.address;
        this.service = tv.newService();
    }

    public String getId() {
        return tv.id;
    }

    public String getFriendlyName() {
        return tv.name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getServiceId() {
        return tv.kind.serviceId;
    }

    public Collection<DeviceService> getServices() {
        return Collections.singletonList(service);
    }

    /** The names of the services the device offers; a stand-in TV offers the one of its kind. */
    public String getConnectedServiceNames() {
        return service.getServiceId();
    }

    public DeviceService getServiceByName(String name) {
        return service.getServiceId().equals(name) ? service : null;
    }

    public boolean isConnected() {
        return connected;
    }

    public DeviceService.PairingType getPairingType() {
        return pairingType;
    }

    public void setPairingType(DeviceService.PairingType pairingType) {
        this.pairingType = pairingType;
    }

    public void addListener(ConnectableDeviceListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void removeListener(ConnectableDeviceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * A TV whose kind pairs with a PIN shows one and waits for sendPairingKey; any other TV is ready
     * at once. Connecting a connected TV reports it ready again.
     */
    public void connect() {
        if (connected) {
            notifyListeners(l -> l.onDeviceReady(this));
            return;
        }
        isConnecting = true;
        tv.record("connect");
        if (tv.kind.pairsWithPin) {
            awaitingPin = true;
            tv.record("show PIN " + tv.pin);
            DeviceService.PairingType type = pairingType != null ? pairingType : DeviceService.PairingType.PIN_CODE;
            notifyListeners(l -> l.onPairingRequired(this, service, type));
        } else {
            ready();
        }
    }

    /** The key the TV shows makes it ready; any other key fails the connection. */
    public void sendPairingKey(String pairingKey) {
        if (!awaitingPin) {
            tv.record("pairing key " + pairingKey + " ignored (no pairing asked)");
            return;
        }
        awaitingPin = false;
        tv.record("pairing key " + pairingKey);
        if (tv.pin.equals(pairingKey)) {
            ready();
        } else {
            failed(new ServiceCommandError(401, "Wrong pairing key", pairingKey));
        }
    }

    public void disconnect() {
        boolean wasUp = connected || isConnecting;
        connected = false;
        isConnecting = false;
        awaitingPin = false;
        if (!wasUp) return;
        tv.record("disconnect");
        notifyListeners(l -> l.onDeviceDisconnected(this));
    }

    public <T> T getCapability(Class<T> capabilityClass) {
        return tv.capability(capabilityClass);
    }

    void cancelPairing() {
        if (!awaitingPin) return;
        awaitingPin = false;
        failed(new ServiceCommandError(0, "Pairing cancelled", null));
    }

    private void ready() {
        connected = true;
        isConnecting = false;
        tv.record("ready");
        notifyListeners(l -> l.onDeviceReady(this));
    }

    private void failed(ServiceCommandError error) {
        connected = false;
        isConnecting = false;
        tv.record("connection failed: " + error.getMessage());
        notifyListeners(l -> l.onConnectionFailed(this, error));
    }

    private interface Call {
        void on(ConnectableDeviceListener listener);
    }

    private void notifyListeners(Call call) {
        StandInTv.onMain(() -> {
            List<ConnectableDeviceListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (ConnectableDeviceListener l : copy) call.on(l);
        });
    }
}
