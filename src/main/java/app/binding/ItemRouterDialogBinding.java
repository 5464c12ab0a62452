/*
 * Binds one row of the router dialog layout to typed fields through the shared inflate-then-bind
 * path. Its id list holds a zero in the slot for layoutRoot. That zero makes the field always
 * refer to the row's root view rather than a looked-up child, so getRoot and layoutRoot return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of item_router_dialog: the views its callers use, one field a view id.
 */
public final class ItemRouterDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView btnDisconnect;
    @NonNull
    public final AppCompatTextView des;
    @NonNull
    public final AppCompatImageView icRouter;
    /**
     * Same object as rootView, set through the zero entry in bind's id list.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final AppCompatTextView name;

    public ItemRouterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnDisconnect, @NonNull AppCompatTextView des, @NonNull AppCompatImageView icRouter, @NonNull ConstraintLayout layoutRoot, @NonNull AppCompatTextView name) {
        this.rootView = rootView;
        this.btnDisconnect = btnDisconnect;
        this.des = des;
        this.icRouter = icRouter;
        this.layoutRoot = layoutRoot;
        this.name = name;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRouterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRouterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_router_dialog, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ItemRouterDialogBinding bind(@NonNull View rootView) {
        // The zero at index 3 takes the root branch of the lookup below, so found[3] is the root
        // and never null. The other four ids are searched normally. Keep that zero if layoutRoot
        // must stay the root.
        int[] ids = {R.id.btn_disconnect, R.id.des, R.id.ic_router, 0, R.id.name};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // Never reached for the zero slot, since it resolves to the root, so
                // getResourceName is only asked about real ids.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // found[3] gets the same ConstraintLayout cast as the root, so both casts succeed or fail
        // together.
        return new ItemRouterDialogBinding((ConstraintLayout) rootView, (AppCompatTextView) found[0], (AppCompatTextView) found[1], (AppCompatImageView) found[2], (ConstraintLayout) found[3], (AppCompatTextView) found[4]);
    }
}
