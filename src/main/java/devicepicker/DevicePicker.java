/*
 * Holds the state of one device picker: the list adapter (wired back to this picker as its
 * container), the click and dismiss listeners, the data sources and initial devices that
 * PickerSetupTask later loads, and a connection flag. The constructor registers a connection
 * listener. That listener sets connectionState to 1 on connect and 0 on disconnect and forwards
 * both events to the adapter. Item clicks find the tapped DeviceListItem from the row's tags and
 * hand it to the adapter's selectItem.
 */
package devicepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import connection.ConnectionCallbacks;
import connection.ConnectionHelper;
import devicemodel.Device;
import logging.Log2;
import text.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to display a list of available WhisperPlay devices and allow the user to select one.
 */
public final class DevicePicker implements RemoteControl {

    private static final String TAG = "DevicePicker";
    public final Context context; // Activity's context
    public final View view;
    public boolean multiSelect = false;
    public String title;
    public String description;
    public final DeviceListArrayAdapter listContainer;
    public PickerView popupView;
    public final PopupItemClickListener itemClickListener;
    public final PopupDismissListener dismissListener;

    /**
     * Raw list whose entries PickerSetupTask casts to ChannelModel, so anything else added here
     * fails there with a ClassCastException.
     */
    public final ArrayList dataSources = new ArrayList();
    /**
     * Initial devices. When null or empty at setup, PickerSetupTask replaces this with a
     * one-element list holding the local device.
     */
    public List<Device> devices;
    public List<String> sourceTypes;

    public View containerView; // anchor of the popup list
    /**
     * 0 until a connect event arrives and 1 while connected. It is volatile because the connection
     * callbacks write it outside any lock.
     */
    public volatile int connectionState = 0;
    public int selectedIndex = 0;
    // receives connection events
    public final ConnectionListener connectionListener = new ConnectionListener();

    public final class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            Log2.log(TAG, "OnDismissListener.onDismiss", null);
            Log2.log(TAG, "sendDismissEvent", null);
            Log2.log("DeviceListArrayAdapter", "onDetachFromWindow", null);
            Log2.log("DeviceListArrayAdapterHelper", "onDetach", null);
        }
    }

    public final class PopupItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                final int position, final long id) {
            Log2.log(TAG, "onItemClick:" + position + ";" + id, null);
            DeviceListArrayAdapter adapter = listContainer;
            Log2.log("DeviceListArrayAdapter", "handleOnClick", null);
            // The adapter must have been given its container first. The constructor sets it, so
            // this only throws if the container is cleared later.
            if (adapter.container == null) {
                throw new NullPointerException("DeviceListContainer is null");
            }
            // Each row view is expected to carry a ViewHolder tag. The item is read from the
            // select view's tag when that view exists, otherwise from the label view's tag.
            DeviceListArrayAdapter.ViewHolder holder = (DeviceListArrayAdapter.ViewHolder) view.getTag();
            adapter.selectItem(holder.selectView != null ? (DeviceListItem) holder.selectView.getTag()
                    : (DeviceListItem) holder.labelView.getTag());
        }
    }

    /**
     * Create a device picker in the caller's context.
     * @param context1 activity's Context.
     * @param view1 the picker's view.
     */
    public DevicePicker(final Context context1, final View view1) {
        Log2.log(TAG, "DevicePicker", null);
        context = context1;
        view = view1;
        connectionState = 0;
        listContainer = new DeviceListArrayAdapter(context1);
        Log2.log("DeviceListArrayAdapter", "setContainer", null);
        listContainer.container = this;
        itemClickListener = new PopupItemClickListener();
        dismissListener = new PopupDismissListener();
        // If registration fails, connectionState stays 0.
        final boolean didRegister = ConnectionHelper.register(context1, connectionListener);
        if (!didRegister) {
            connectionState = 0;
        }

        final Resources resources = context1.getResources();
        // Title and description are looked up by resource name through ViewFinder and handed to
        // the picker view when it is shown.
        title = resources.getString(ViewFinder.getResourceId("string", "title_text"));
        description = resources.getString(ViewFinder.getResourceId("string", "title_description"));
    }

    private final class ConnectionListener extends ConnectionCallbacks {

        @Override
        public void onConnected() {
            Log2.log(TAG, "onConnected", null);
            Log2.log(TAG, "onWhisperPlayReady", null);
            connectionState = 1;
            listContainer.onConnected();
        }

        @Override
        public void onDisconnected() {
            Log2.log(TAG, "onDisconnected", null);
            Log2.log(TAG, "onWhisperPlayDisconnected", null);
            connectionState = 0;
            listContainer.onDisconnected();
        }

        @Override
        public void onConnectFailed() {
            Log2.log(TAG, "onConnectFailed", null);
        }

        @Override
        public void onDisconnectFailed() {
            Log2.log(TAG, "onDisconnectFailed", null);
        }
    }
}
