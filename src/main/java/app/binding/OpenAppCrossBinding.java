/*
 * Gives the four text views of the dialog_open_app_cross layout typed fields. inflate builds the
 * layout, and bind resolves the four ids in a fixed order, throwing at the first one absent. It
 * then casts each view into the constructor, with the root cast to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_open_app_cross: the views its callers use, one field a view id.
 */
public final class OpenAppCrossBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView txtContent;
    @NonNull
    public final AppCompatTextView txtNo;
    @NonNull
    public final AppCompatTextView txtTitle;
    @NonNull
    public final AppCompatTextView txtYes;

    public OpenAppCrossBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView txtContent, @NonNull AppCompatTextView txtNo, @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtYes) {
        this.rootView = rootView;
        this.txtContent = txtContent;
        this.txtNo = txtNo;
        this.txtTitle = txtTitle;
        this.txtYes = txtYes;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenAppCrossBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OpenAppCrossBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the dialog root as the view that gets bound. The parent, if
        // given, only shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_open_app_cross, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static OpenAppCrossBinding bind(@NonNull View rootView) {
        // Entries map to found[0] to found[3] and reach the constructor as txtContent, txtNo,
        // txtTitle and txtYes. Reorder this list and the casts together.
        int[] ids = {R.id.txt_content, R.id.txt_no, R.id.txt_title, R.id.txt_yes};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // Raised for the first absent id only, so one run reports a single missing view.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a FrameLayout and each text must be an AppCompatTextView, otherwise a
        // ClassCastException is thrown.
        return new OpenAppCrossBinding((FrameLayout) rootView, (AppCompatTextView) found[0], (AppCompatTextView) found[1], (AppCompatTextView) found[2], (AppCompatTextView) found[3]);
    }
}
