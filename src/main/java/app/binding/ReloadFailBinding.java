/*
 * Wraps a reload-on-failure layout whose root is a LinearLayoutCompat holding a reload button and
 * a failure text. bind checks for both children, then reuses the root view for both rootLayout and
 * layout. If either child is missing, bind throws a NullPointerException that names the id.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obrinex.tvremotecontrol.R;

public final class ReloadFailBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayoutCompat rootLayout;
    @androidx.annotation.NonNull
    public final TextView btnReload;
    @androidx.annotation.NonNull
    public final LinearLayoutCompat layout;
    public ReloadFailBinding(@androidx.annotation.NonNull LinearLayoutCompat rootLayout,
                              @androidx.annotation.NonNull TextView btnReload, @androidx.annotation.NonNull LinearLayoutCompat layout) {
        this.rootLayout = rootLayout;
        this.btnReload = btnReload;
        this.layout = layout;
    }

    /**
     * Requires btnReload and txtFail inside view, and view itself must be a LinearLayoutCompat.
     * That one view becomes both rootLayout and layout.
     */
    @androidx.annotation.NonNull
    public static ReloadFailBinding bind(@androidx.annotation.NonNull View view) {
        int viewId;
        String errorMessage;
        LinearLayoutCompat root;
        // viewId is updated before each lookup, so the error path names the id checked last:
        // btnReload when the button is absent, or txtFail when only the text is absent.
        viewId = R.id.btnReload;
        TextView btnReload = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (btnReload != null) {
            // The cast runs only after the button is found. A root of another type throws
            // ClassCastException here, not the missing-view error.
            root = (LinearLayoutCompat) view;
            viewId = R.id.txtFail;
            // txtFail is checked for presence only; no field keeps a reference to it.
            if (ViewBindings.findChildViewById(view, viewId) != null) {
                return new ReloadFailBinding(root, btnReload, root);
            }
        }

        // getResourceName turns the numeric id into its full resource name for the message.
        errorMessage = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(errorMessage));
    }


    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
