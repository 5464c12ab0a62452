/*
 * Receives service-added and service-removed events from explorers for one DefaultDeviceDataSource
 * and turns them into deviceAdded and deviceRemoved calls on the source's listeners. A device is
 * taken only if the source accepts it and the reporting explorer is allowed. When serviceTypes is
 * non-empty, the service type must also be one of them. The matched type is stored in
 * deviceServices by device id, and removals are acted on only for ids recorded there. Both paths
 * hold the data source's lock while they check and update.
 */
package devicepicker;

import devicemodel.Device;
import devicemodel.RegistrarApi;
import devicemodel.ServiceDescription2;
import errors.HandlerFactory;
import explorer.ExplorerCallback;
import logging.DeviceUtil;
import logging.Log2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegistrarCallback extends ExplorerCallback implements RegistrarApi.RegistrarCallback {

    public final DefaultDeviceDataSource dataSource;

    public RegistrarCallback(final DefaultDeviceDataSource ds) {
        dataSource = ds;
    }

    /**
     * Returns the callback used in this remote control helper.
     * @return a reference to this object casted to 'Object' type.
     */
    @Override
    public Object getTarget() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serviceAdded(final Device device, final ServiceDescription2 description,
            final String explorer) {
        Log2.log("RegistrarCB", "service Added. Device=" + device.id + ", description="
                + description.type, null);
        synchronized (dataSource) {
            Log2.log("DefaultDeviceDataSource", "serviceAdded - " + description.toString() + " ; "
                    + DeviceUtil.describe(device) + ", explorer=" + explorer, null);
            if (dataSource.accepts(device, dataSource.deviceServices)
                    && dataSource.isExplorerAllowed(explorer)) {
                List<String> types = dataSource.serviceTypes;
                if (types != null && !types.isEmpty()) {
                    // only devices offering one of the wanted service types are added
                    for (String type : dataSource.serviceTypes) {
                        if (type.equals(description.type)) {
                            dataSource.deviceServices.put(device.id, type);
                            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners that
                            // add or remove themselves during the callback do not disturb this
                            // loop. The listeners field must really be such a list, or the cast
                            // fails.
                            for (RokuRemoteController listener
                                    : (CopyOnWriteArrayList<RokuRemoteController>) dataSource.listeners) {
                                listener.deviceAdded(device);
                            }
                            break;
                        }
                    }
                } else {
                    // Without a type filter, every accepted device is recorded with an empty type
                    // and announced to all listeners.
                    dataSource.deviceServices.put(device.id, "");
                    for (RokuRemoteController listener
                            : (CopyOnWriteArrayList<RokuRemoteController>) dataSource.listeners) {
                        listener.deviceAdded(device);
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void discoveryComplete(final String explorer) {
        Log2.log("RegistrarCB", "RegistrarCb: discovery complete using explorer="
                + explorer, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void searchComplete(final String explorer) {
        Log2.log("RegistrarCB", "RegistrarCb: search complete using explorer="
                + explorer, null);
        Log2.log("DefaultDeviceDataSource", "searchComplete", null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HandlerFactory createProcessor() {
        Log2.log("RegistrarCB", "RegistrarCb: create processor", null);
        return new RegistrarApi.CallbackProcessor<>(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serviceRemoved(final Device device, final ServiceDescription2 description,
            final String explorer) {
        Log2.log("RegistrarCB", "RegistrarCb: new service removed. Device="
                + device.id + ", description=" + description.type, null);
        synchronized (dataSource) {
            Log2.log("DefaultDeviceDataSource", "serviceRemoved - " + description.toString() + " ; "
                    + DeviceUtil.describe(device) + ", explorer=" + explorer, null);
            String type = description.type;
            boolean matches;
            synchronized (dataSource) {
                if (dataSource.deviceServices.containsKey(device.id)) {
                    List<String> types = dataSource.serviceTypes;
                    // Example: a recorded device whose service of type c is removed while
                    // serviceTypes is [a, b] does not match and stays listed. With no type filter,
                    // any type matches as long as the explorer is allowed.
                    matches = (types == null || types.isEmpty() || dataSource.serviceTypes.contains(type))
                            && dataSource.isExplorerAllowed(explorer);
                } else {
                    matches = false;
                }
            }
            if (matches) {
                Log2.log("DefaultDeviceDataSource", "serviceRemoved - removing matching device:"
                        + DeviceUtil.describe(device) + ", explorer=" + explorer, null);
                // The id entry is removed before listeners run, so a repeated removal event for
                // the same id finds no entry and is ignored.
                dataSource.deviceServices.remove(device.id);
                for (RokuRemoteController listener
                        : (CopyOnWriteArrayList<RokuRemoteController>) dataSource.listeners) {
                    listener.deviceRemoved(device);
                }
            }
        }
    }
}
