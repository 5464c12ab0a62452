/*
 * Provides two interchangeable ways to present the device list: a ListPopupWindow anchored to a
 * view, and a Dialog holding a header above a list. Both take the same adapter, item-click
 * listener and dismiss listener, so the calling code does not depend on which one PickerSetupTask
 * chose. Each keeps the window it created in a field, so dismiss and isShowing only act after
 * show. A fresh window is built on every show call.
 */
package devicepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import text.ViewFinder;

public abstract class PickerView {

    public abstract void dismiss();

    public abstract boolean isShowing();
    
    /**
     * Builds a new window on each call and displays it at once; title and description fill the
     * header.
     */
    public abstract void show(Context ctx, View view, DeviceListArrayAdapter adapter,
            DevicePicker.PopupItemClickListener listener,
            DevicePicker.PopupDismissListener listener2, String title1, String description1);

    /**
     * Refreshes the shown picker after the list content changed.
     */
    public abstract void refreshContent();

    public final static class PopupWindowPickerView extends PickerView {

        public ArrayAdapter adapter;
        public ListPopupWindow popupWindow;
        public Context context;

        public PopupWindowPickerView() {
        }

        @Override
        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void refreshContent() {
            if (!isShowing()) {
                return;
            }
            // With items, the popup wraps its content; with none, it falls back to the minimum
            // height so the empty popup keeps a visible size. Calling show again on the already
            // showing ListPopupWindow applies the new height.
            if (adapter.getCount() > 0) {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                popupWindow.setHeight(context.getResources()
                        .getDimensionPixelSize(ViewFinder.getResourceId("dimen", "popupWindowMinHeight")));
            }
            popupWindow.show();
        }

        @Override
        public boolean isShowing() {
            return popupWindow != null && popupWindow.isShowing();
        }

        @Override
        public void show(final Context context1, final View view, final DeviceListArrayAdapter adapter1,
                final DevicePicker.PopupItemClickListener listener,
                final DevicePicker.PopupDismissListener listener2,
                final String title, final String description) {
            context = context1;
            adapter = adapter1;
            popupWindow = new ListPopupWindow(context);
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int headerId =
                    ViewFinder.getResourceId("layout", "list_popup_window_header");
            View header = null;
            // The header is optional and is skipped when its layout id resolves to 0, leaving the
            // popup with the list alone.
            if (headerId != 0) {
                header = inflater.inflate(headerId, null);
                TextView text = header.findViewById(android.R.id.text1);
                text.setText(title);
                text = header.findViewById(android.R.id.text2);
                text.setText(description);
                popupWindow.setPromptView(header);
            }
            popupWindow.setAdapter(adapter);
            popupWindow.setAnchorView(view);
            int dim = context.getResources()
                    .getDimensionPixelSize(ViewFinder.getResourceId("dimen", "popupWindowWidth"));
            popupWindow.setWidth(dim);
            dim = context.getResources()
                    .getDimensionPixelSize(ViewFinder.getResourceId("dimen", "popupWindowMinHeight"));
            // Starts at the minimum height; refreshContent switches to wrap-content once items
            // exist.
            popupWindow.setHeight(dim);
            popupWindow.setModal(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                    ViewFinder.getResourceId("drawable", "popup_destination_picker_amazon_dark")));
            // Here dim holds a resource id, not pixels. The offset is applied only when that id is
            // positive.
            dim = ViewFinder.getResourceId("dimen", "popupWindowVerticalOffset");
            if (dim > 0) {
                popupWindow.setVerticalOffset(context.getResources()
                        .getDimensionPixelSize(dim));
            }
            popupWindow.setOnItemClickListener(listener);
            popupWindow.setOnDismissListener(listener2);
            popupWindow.show();
            // ListPopupWindow creates its ListView during show, so the divider styling has to come
            // after the show call.
            final ListView listView = popupWindow.getListView();
            listView.setDivider(context.getResources().getDrawable(
                    ViewFinder.getResourceId("drawable", "divider_color")));
            listView.setDividerHeight(context.getResources().getDimensionPixelSize(
                    ViewFinder.getResourceId("dimen", "dividerHeight")));
            listView.setHeaderDividersEnabled(false);
            listView.setFooterDividersEnabled(false);
        }
    }

    /**
     * Dialog form: the list lives in an inflated layout placed under a title header inside a
     * vertical LinearLayout.
     */
    public final static class DialogPickerView extends PickerView {

        public Dialog dialog;
        /**
         * The picker's dismiss listener, kept so DialogDismissListener can forward the dialog's
         * dismiss to it. It is replaced on each show.
         */
        public PopupWindow.OnDismissListener dismissListener;
        public final DialogDismissListener dialogDismissListener;
 
        public DialogPickerView() {
            dialogDismissListener = new DialogDismissListener();
        }

        @Override
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * Nothing to do here, because the dialog's ListView redraws from the adapter's own change
         * notifications.
         */
        @Override
        public void refreshContent() {
        }

        @Override
        public void show(final Context context1, final View view,
                final DeviceListArrayAdapter adapter1, final DevicePicker.PopupItemClickListener listener,
                final DevicePicker.PopupDismissListener listener2, final String title,
                final String description) {
            dismissListener = listener2;
            LayoutInflater inflater =
                    (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listPopup = inflater.inflate(ViewFinder.getResourceId("layout",
                    "devicepicker_list"), null);
            LinearLayout layout = new LinearLayout(context1);
            layout.setOrientation(LinearLayout.VERTICAL);
            View header = inflater.inflate(ViewFinder.getResourceId("layout",
                    "devicepicker_title"), null);
            TextView text = (TextView) header.findViewById(ViewFinder.getResourceId("id", "title_text1"));
            text.setText(title);
            TextView text2 = (TextView) header.findViewById(ViewFinder.getResourceId("id", "title_text2"));
            text2.setText(description);
            layout.addView(header);
            layout.addView(listPopup);
            View dividerTop = listPopup.findViewById(ViewFinder.getResourceId("id", "divider"));
            if (dividerTop != null) {
                dividerTop.setBackgroundResource(ViewFinder.getResourceId("drawable", "divider_color"));
            }
            dialog = new Dialog(context1);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            // Touching outside or pressing back closes the dialog. Either way, the dismiss
            // listener set below fires.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            dialog.setOnDismissListener(dialogDismissListener);

            // Lookups go through the dialog after setContentView, so ids from both the header and
            // the list layout resolve.
            View empty = dialog.findViewById(android.R.id.empty);

            ListView list = (ListView) dialog.findViewById(
                    ViewFinder.getResourceId("id", "deviceList"));
            list.setAdapter(adapter1);
            list.setOnItemClickListener(listener);
            // When the layout has an empty view, the ListView shows it instead of an empty list.
            if (empty != null) {
                list.setEmptyView(empty);
            }
            dialog.show();

        }

        /**
         * Adapts the dialog's dismiss callback to the PopupWindow-style listener the picker
         * supplies, and does nothing if none was set.
         */
        private final class DialogDismissListener implements DialogInterface.OnDismissListener {

            @Override
            public void onDismiss(final DialogInterface arg0) {
                PopupWindow.OnDismissListener listenerNw = dismissListener;
                if (listenerNw != null) {
                    listenerNw.onDismiss();
                }
            }
        }
    }
}
