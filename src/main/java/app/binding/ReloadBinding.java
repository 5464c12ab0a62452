/*
 * Binds a reload layout: bind checks that the button and the failure text exist under the given
 * root, then wraps the root; the constructor on its own just stores what it gets.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obrinex.tvremotecontrol.R;

public final class ReloadBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat rootLayout;

    public final TextView btnReload;

    /**
     * bind passes the root here too, so layout and rootLayout point at one object.
     */
    public final LinearLayoutCompat layout;

    public ReloadBinding(LinearLayoutCompat rootLayout, TextView btnReload,
        LinearLayoutCompat layout) {
        this.rootLayout = rootLayout;
        this.btnReload = btnReload;
        this.layout = layout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ReloadBinding bind(View rootView) {
        // Falls through to the exception with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnReload;
            TextView btnReload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnReload == null) {
                break missingId;
            }

            // The cast happens only after btnReload is found, so a root of another type with no
            // button fails with the missing-view exception, not a ClassCastException.
            LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

            id = R.id.txtFail;
            // txtFail is only checked for presence; it is not kept in the binding.
            AppCompatTextView txtFail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtFail == null) {
                break missingId;
            }

            return new ReloadBinding(rootLayout, btnReload, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
