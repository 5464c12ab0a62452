package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obrinex.tvremotecontrol.R;

/**
 * Binding for a LinearLayoutCompat root holding a reload button.
 */
public final class ReloadFailBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayoutCompat rootLayout;
    @androidx.annotation.NonNull
    public final TextView reloadView;
    @androidx.annotation.NonNull
    public final LinearLayoutCompat failContainer;
    public ReloadFailBinding(@androidx.annotation.NonNull LinearLayoutCompat rootLayout,
                              @androidx.annotation.NonNull TextView reloadView, @androidx.annotation.NonNull LinearLayoutCompat failContainer) {
        this.rootLayout = rootLayout;
        this.reloadView = reloadView;
        this.failContainer = failContainer;
    }

    /**
     * Requires btnReload and txtFail inside view, and view itself must be a LinearLayoutCompat.
     * That one view becomes both rootLayout and failContainer.
     */
    @androidx.annotation.NonNull
    public static ReloadFailBinding bind(@androidx.annotation.NonNull View view) {
        int viewId;
        String errorMessage;
        LinearLayoutCompat root;
        viewId = R.id.btnReload;
        TextView reloadView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (reloadView != null) {
            root = (LinearLayoutCompat) view;
            // viewId always holds the id of the lookup in progress, so the error below names the
            // first view that was missing.
            viewId = R.id.txtFail;
            // txtFail is only checked for presence. It is not stored.
            if (ViewBindings.findChildViewById(view, viewId) != null) {
                return new ReloadFailBinding(root, reloadView, root);
            }
        }

        errorMessage = view.getResources().getResourceName(viewId);
        // Thrown when either required child is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(errorMessage));
    }


    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
