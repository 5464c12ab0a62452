/*
 * Wraps a Device for the picker list and compares wrappers only by the wrapped device's id, so a
 * fresh wrapper for an already listed device is found by the adapter's position lookup.
 */
package devicepicker;

import devicemodel.Device;

public final class DeviceListItem extends Device {

    public final Device device;

    public DeviceListItem(final Device device) {
        super(device);
        this.device = device;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof DeviceListItem)) {
            return false;
        }
        return device.id.equals(((DeviceListItem) obj).device.id);
    }

    @Override
    public int hashCode() {
        return device.id.hashCode();
    }
}
