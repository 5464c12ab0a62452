/*
 * Inflates or binds dialog_error and exposes its inner ConstraintLayout and four text views:
 * title, content, yes and no. inflate hands the new tree to bind. bind resolves the five ids in
 * array order and throws at the first one missing, so no partly bound instance is ever built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_error: the views its callers use, one field a view id.
 */
public final class DialogErrorBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final AppCompatTextView txtTitle;
    @NonNull
    public final AppCompatTextView txtContent;
    @NonNull
    public final AppCompatTextView txtYes;
    @NonNull
    public final AppCompatTextView txtNo;

    public DialogErrorBinding(@NonNull View rootView, @NonNull ConstraintLayout layout, @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtYes, @NonNull AppCompatTextView txtNo) {
        this.rootView = rootView;
        this.layout = layout;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
        this.txtYes = txtYes;
        this.txtNo = txtNo;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the parent only shapes the layout params; addView below does the
        // attach, and only when a parent is given and the flag is set.
        View root = inflater.inflate(R.layout.dialog_error, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static DialogErrorBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.layout, R.id.txt_title, R.id.txt_content, R.id.txt_yes, R.id.txt_no};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // For a 0 id, or an id matching the root's own, the root is used; every other id is
            // searched among the descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout gives a found view another type;
        // found[0] is layout and found[3] is txt_yes, in constructor order.
        return new DialogErrorBinding((View) rootView, (ConstraintLayout) found[0], (AppCompatTextView) found[1], (AppCompatTextView) found[2], (AppCompatTextView) found[3], (AppCompatTextView) found[4]);
    }
}
