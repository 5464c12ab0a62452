/*
 * Inflates or binds activity_faq and exposes a contact text, a back icon, a title view and an
 * ExpandableRecyclerView. bind resolves the four ids in order, throws at the first absent one, and
 * passes the typed results to the constructor; both inflate overloads end there.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_faq: the views its callers use, one field a view id.
 */
public final class FaqBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView contact;
    @NonNull
    public final AppCompatImageView icBack;
    /**
     * layoutTitle is untyped, so any view class carrying layout_title is accepted.
     */
    @NonNull
    public final View layoutTitle;
    /**
     * found[3]; the cast requires the layout to declare this library class or a subclass of it.
     */
    @NonNull
    public final ExpandableRecyclerView recyclerViewRemote;

    public FaqBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView contact, @NonNull AppCompatImageView icBack, @NonNull View layoutTitle, @NonNull ExpandableRecyclerView recyclerViewRemote) {
        this.rootView = rootView;
        this.contact = contact;
        this.icBack = icBack;
        this.layoutTitle = layoutTitle;
        this.recyclerViewRemote = recyclerViewRemote;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root gets no parent-derived layout
        // params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_faq, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static FaqBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.contact, R.id.icBack, R.id.layout_title, R.id.recycler_view_remote};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A 0 id, or one equal to the root's own id, yields the root; any other id is looked
            // up among the descendants only.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Indices follow the ids array: 0 contact, 1 icBack, 2 layout_title, 3
        // recycler_view_remote.
        return new FaqBinding((ConstraintLayout) rootView, (AppCompatTextView) found[0], (AppCompatImageView) found[1], (View) found[2], (ExpandableRecyclerView) found[3]);
    }
}
