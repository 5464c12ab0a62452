/*
 * Binds the views of dialog_allow_media_permission. inflate builds the layout, attaches it to the
 * parent itself when asked, and passes the root to bind. bind resolves each id in constructor
 * order and casts the result into its field. The layout field is not searched for; it is the root
 * FrameLayout itself. A required view that is missing makes bind throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_allow_media_permission: the views its callers use, one field a view id.
 */
public final class AllowMediaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View cycle;
    @NonNull
    public final View cycle2;
    @NonNull
    public final AppCompatImageView img;
    @NonNull
    public final FrameLayout layout;
    @NonNull
    public final TextView txtContent;
    @NonNull
    public final AppCompatTextView txtNo;
    @NonNull
    public final AppCompatTextView txtTitle;
    @NonNull
    public final AppCompatTextView txtYes;

    /**
     * Stores the views exactly as given; only bind checks that they were found.
     */
    public AllowMediaBinding(@NonNull FrameLayout rootView, @NonNull View cycle, @NonNull View cycle2, @NonNull AppCompatImageView img, @NonNull FrameLayout layout, @NonNull TextView txtContent, @NonNull AppCompatTextView txtNo, @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtYes) {
        this.rootView = rootView;
        this.cycle = cycle;
        this.cycle2 = cycle2;
        this.img = img;
        this.layout = layout;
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
    public static AllowMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllowMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the dialog layout's own root rather than the
        // parent, which bind needs; the view is added by hand just after.
        View root = inflater.inflate(R.layout.dialog_allow_media_permission, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static AllowMediaBinding bind(@NonNull View rootView) {
        // The 0 at index 3 belongs to the layout field, so that slot takes the root instead of a
        // child view. The other entries follow the constructor's order, from cycle to txtYes.
        int[] ids = {R.id.cycle, R.id.cycle2, R.id.img, 0, R.id.txt_content, R.id.txt_no, R.id.txt_title, R.id.txt_yes};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // For i = 3 the id is 0, so found[3] is rootView, which is never null; the exception
            // below, with its resource-name lookup, is reached only for a real id with no matching
            // view.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // layout and the binding's root end up as the same FrameLayout. A view of the wrong type,
        // for example a txt_no that is not an AppCompatTextView, throws ClassCastException here.
        return new AllowMediaBinding((FrameLayout) rootView, (View) found[0], (View) found[1], (AppCompatImageView) found[2], (FrameLayout) found[3], (TextView) found[4], (AppCompatTextView) found[5], (AppCompatTextView) found[6], (AppCompatTextView) found[7]);
    }
}
