/*
 * Keeps the list adapter in step with device data sources. Listener callbacks (deviceAdded,
 * update) pass devices to filterAndAddToAdapter, which posts the actual adapter edits to the UI
 * thread; removals are posted there as a separate runnable. setUpDefaultDataSource creates and
 * registers a default source, and tearDownDefaultDataSource unregisters and releases it. Both are
 * synchronized on the helper, so they never interleave with each other.
 */
package devicepicker;

import devicemodel.Device;
import logging.Log2;
import logging.TaskRunner;
import text.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Keeps a device list adapter filled with the devices reported by its data sources.
 */
public final class DeviceListArrayAdapterHelper implements RokuRemoteController {

    private static final String TAG = "DeviceListArrayAdapterHelper";
    public final DeviceListArrayAdapter adapter;
    /**
     * Raw list that PickerSetupTask fills with the data sources this helper already listens to,
     * not with devices. It is checked before the helper registers with a source again.
     */
    public final ArrayList devices;
    public DefaultDeviceDataSource dataSource;
    public Set<String> filterTypes;
    /**
     * Volatile flag read in setUpDefaultDataSource. When it is false the setup task is skipped,
     * but the fill step still runs or is marked pending.
     */
    public volatile boolean useDefaultSource = false;

    public DeviceListArrayAdapterHelper(final DeviceListArrayAdapter adapter1) {
        adapter = adapter1;
        devices = new ArrayList();
    }

    @Override
    public void deviceAdded(final Device device) {
        Log2.log(TAG, "deviceAdded", null);
        List<Device> list = new ArrayList<Device>();
        list.add(device);
        filterAndAddToAdapter(list);
    }

    @Override
    public void deviceRemoved(final Device device) {
        // The removal work is wrapped in a runnable built from this helper and the device and
        // posted to the UI thread, the same thread that additions use.
        ViewFinder.runOnUiThread(new AdManager(this, device));
    }

    @Override
    public void update(final DefaultDeviceDataSource ds) {
        Log2.log(TAG, "update", null);
        filterAndAddToAdapter(ds.getDevices());
    }

    /**
     * The list is read when the runnable runs on the UI thread, not at call time. Items are
     * compared by device id, so if A is already listed and [A, B] is passed in, only B is added.
     * The list is then resorted if a comparator is set, and the view is notified once.
     */
    public void filterAndAddToAdapter(final List<Device> devices) {
        Log2.log(TAG, "filterAndAddToAdapter - received device count:" + devices.size(), null);

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                for (Device d : devices) {
                    if (adapter.getPosition(new DeviceListItem(d)) < 0) {
                        adapter.add(new DeviceListItem(d));
                    }
                }
                if (adapter.comparator != null) {
                    adapter.sort(adapter.comparator);
                }
                adapter.notifyDataSetChanged();
            }
        };

        ViewFinder.runOnUiThread(r);

    }

    public synchronized void setUpDefaultDataSource(final List<String> typesToDiscover) {
        Log2.log(TAG, "setUpDefaultDataSource - set up new defaultDS", null);
        dataSource = RemoteControlFragment.create(typesToDiscover);
        dataSource.addListener(this);
        dataSource.started = false;
        // Read once, so the explorer list is built from one consistent value even if filterTypes
        // is replaced meanwhile.
        final Set<String> types = filterTypes;
        synchronized (dataSource) {
            dataSource.explorers.clear();
            // without explicit filter types both default explorers are used
            if (types == null) {
                dataSource.explorers.add("inet");
                dataSource.explorers.add("cloud");
            } else {
                dataSource.explorers.addAll(types);
            }
        }
        if (useDefaultSource) {
            TaskRunner.execute("DefaultDeviceDataSource_setup", new DataSourceSetupTask(dataSource));
        }
        final DefaultDeviceDataSource source = dataSource;
        // The readiness check and the pending flag are both handled under the source's own lock.
        // The fill is therefore either started now or marked for later, never both.
        synchronized (source) {
            // fill now if the source is ready, otherwise remember to fill later
            if (source.ready) {
                TaskRunner.execute("DefaultDeviceDataSource_fill", new DataSourceFillTask(source));
            } else {
                source.fillPending = true;
            }
        }
    }

    public synchronized void tearDownDefaultDataSource() {
        Log2.log(TAG, "tearDownDefaultDataSource - clean up old defaultDS", null);
        // A second call finds dataSource null and does nothing.
        if (dataSource != null) {
            dataSource.listeners.remove(this);
            RemoteControlFragment.release(dataSource);
            dataSource = null;
        }
    }
}
