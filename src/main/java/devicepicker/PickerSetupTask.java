/*
 * Runnable that fills and opens the picker unless its view is already showing. It resets the
 * helper's source list and the adapter, registers the helper once per data source and loads each
 * source's current devices. It then adds the initial devices, falling back to the local device,
 * picks a popup or dialog view and shows it.
 */
package devicepicker;

import android.os.Build;

import devicemodel.Device;
import logging.DeviceUtil;
import logging.Log2;
import platform.DeviceModels;
import text.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PickerSetupTask implements Runnable {

    public final DevicePicker picker;

    public PickerSetupTask(final DevicePicker picker1) {
        picker = picker1;
    }

    @Override
    public void run() {
        if (picker.popupView != null && picker.popupView.isShowing()) {
            return; // picker already active
        }
        DeviceListArrayAdapter listContainer = picker.listContainer;
        Log2.log("DeviceListArrayAdapter", "setListener", null);
        DeviceListArrayAdapterHelper helper = listContainer.helper;
        // Both are cleared so that running the task again after a dismiss starts from an empty
        // list. The contains check below then only skips a source listed twice in
        // picker.dataSources.
        helper.devices.clear();
        helper.adapter.clear();
        listContainer.setSourceTypes(picker.sourceTypes);
        for (ChannelModel channel : (ArrayList<ChannelModel>) picker.dataSources) {
            Log2.log("DeviceListArrayAdapter", "addDataSource", null);
            Log2.log("DeviceListArrayAdapterHelper", "addDataSource", null);
            if (!helper.devices.contains(channel)) {
                channel.addListener(helper);
                helper.devices.add(channel);
                helper.filterAndAddToAdapter(channel.getDevices());
            }
        }
        Log2.log("DeviceListArrayAdapter", "setListener", null);
        Log2.log("DeviceListArrayAdapter", "setMultiSelect", null);
        listContainer.multiSelect = picker.multiSelect;
        if (picker.devices == null || picker.devices.isEmpty()) {
        	// Arrays.asList gives a fixed-size list, so later code must not add to or remove from
        	// picker.devices.
        	picker.devices = Arrays.asList(new Device[]{ DeviceUtil.localDevice() });
        }
        List<Device> initialDevices = picker.devices;
        Log2.log("DeviceListArrayAdapter", "setInitialDevices", null);
        if (initialDevices != null) {
            for (Device device : initialDevices) {
                listContainer.addDevice(device, true);
            }
            listContainer.notifyDataSetChanged();
        }

        // The popup style is used only on device models listed in DeviceModels.models, and only
        // when its background drawable resolves to a non-zero id, because PopupWindowPickerView
        // loads that drawable without checking.
        picker.popupView =
                Arrays.asList(DeviceModels.models).contains(Build.DEVICE)
                        && ViewFinder.getResourceId("drawable",
                        "popup_destination_picker_amazon_dark") != 0
                        ? new PickerView.PopupWindowPickerView() : new PickerView.DialogPickerView();
        picker.popupView.show(picker.context, picker.containerView, listContainer,
                picker.itemClickListener, picker.dismissListener,
                picker.title, picker.description);
    }
}
