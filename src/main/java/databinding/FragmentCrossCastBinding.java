/*
 * Binds fragment_cross_cast: two text buttons plus the scroll view and content layout around them.
 * inflate creates the layout and passes its root to bind. bind resolves four ids in order, casts
 * them, and throws on the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of fragment_cross_cast: the views its callers use, one field a view id.
 */
public final class FragmentCrossCastBinding implements ViewBinding {
    /**
     * Held as a plain View, so the layout may have a root of any class.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatTextView btnGetApp1;
    @NonNull
    public final AppCompatTextView btnGetApp2;
    /**
     * Found under id layout_content; scrollView below is found under id scroll.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NestedScrollView scrollView;

    public FragmentCrossCastBinding(@NonNull View rootView, @NonNull AppCompatTextView btnGetApp1, @NonNull AppCompatTextView btnGetApp2, @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.btnGetApp1 = btnGetApp1;
        this.btnGetApp2 = btnGetApp2;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCrossCastBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCrossCastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view stays the layout's own root for bind.
        View root = inflater.inflate(R.layout.fragment_cross_cast, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static FragmentCrossCastBinding bind(@NonNull View rootView) {
        // Indexes 0 to 3 here match found[0] to found[3] in the constructor call, so scroll at 3
        // becomes scrollView.
        int[] ids = {R.id.btnGetApp1, R.id.btnGetApp2, R.id.layout_content, R.id.scroll};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Zero or the root's own id maps to the root; other ids are looked up among its
            // descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root needs no cast beyond View; each child cast throws ClassCastException on a
        // different class.
        return new FragmentCrossCastBinding((View) rootView, (AppCompatTextView) found[0], (AppCompatTextView) found[1], (ConstraintLayout) found[2], (NestedScrollView) found[3]);
    }
}
