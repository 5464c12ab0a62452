/*
 * Inflates or wraps the about-us layout and resolves its three views by id into final fields.
 * Inflating always ends in bind, so both paths fail the same way when a view is absent. The root
 * is cast to ConstraintLayout, so the layout's root must be one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_about_us: the views its callers use, one field a view id.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final AppCompatImageView imgEcoBrand;
    @NonNull
    public final View layoutTitle;

    public ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView imgEcoBrand, @NonNull View layoutTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.imgEcoBrand = imgEcoBrand;
        this.layoutTitle = layoutTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is added by hand below when asked,
        // and bind then runs on that same root either way.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.btnBack, R.id.imgEcoBrand, R.id.layout_title};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // An id of 0, or one equal to the root's own id, maps to the root itself; any other id
            // is looked up among the root's descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts follow the order of the ids array: index 0 is btnBack, 1 is imgEcoBrand and 2
        // is layout_title, so the two must be reordered together.
        return new ActivityAboutUsBinding((ConstraintLayout) rootView, (AppCompatImageView) found[0], (AppCompatImageView) found[1], (View) found[2]);
    }
}
