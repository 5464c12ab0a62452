/*
 * Plain holder of views a caller has already found: the constructor stores each reference and
 * getRoot returns the frame passed first. No inflation or id lookup happens here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding of fragment_bottom_sheet_router, built by BottomSheetRouterFragment.onCreateView
 * from the views it looks up: the sheet's frame (also its tap-to-dismiss parent), the scan
 * progress bar, the router list and the three texts.
 */
public final class BottomSheetRouterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout layoutParent;
    @NonNull
    public final LinearProgressIndicator progressScan;
    @NonNull
    public final RecyclerView rclRouter;
    @NonNull
    public final AppCompatTextView txtCastTo;
    @NonNull
    public final AppCompatTextView txtDes;
    @NonNull
    public final AppCompatTextView txtNoDevices;

    public BottomSheetRouterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutParent,
            @NonNull LinearProgressIndicator progressScan, @NonNull RecyclerView rclRouter,
            @NonNull AppCompatTextView txtCastTo, @NonNull AppCompatTextView txtDes,
            @NonNull AppCompatTextView txtNoDevices) {
        this.rootView = rootView;
        this.layoutParent = layoutParent;
        this.progressScan = progressScan;
        this.rclRouter = rclRouter;
        this.txtCastTo = txtCastTo;
        this.txtDes = txtDes;
        this.txtNoDevices = txtNoDevices;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the frame given as rootView; layoutParent is stored separately even when a
        // caller passes the same frame for both.
        return rootView;
    }
}
