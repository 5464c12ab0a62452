/*
 * Maps six child views of the FAQ list item layout to typed fields, so item code can fill and
 * toggle them without id lookups. inflate creates the item detached and attaches it only on
 * request. bind then resolves the ids card, content, faq, ic_more, title and v in that order and
 * passes them into the constructor, whose argument order must match.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of item_faq_parent: the views its callers use, one field a view id.
 */
public final class ItemFaqParentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatTextView content;
    @NonNull
    public final AppCompatTextView faq;
    @NonNull
    public final AppCompatImageView icMore;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final View v;

    public ItemFaqParentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card, @NonNull AppCompatTextView content, @NonNull AppCompatTextView faq, @NonNull AppCompatImageView icMore, @NonNull AppCompatTextView title, @NonNull View v) {
        this.rootView = rootView;
        this.card = card;
        this.content = content;
        this.faq = faq;
        this.icMore = icMore;
        this.title = title;
        this.v = v;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFaqParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFaqParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. With attachToParent false, adding the item to its
        // container is left to the caller.
        View root = inflater.inflate(R.layout.item_faq_parent, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ItemFaqParentBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.card, R.id.content, R.id.faq, R.id.ic_more, R.id.title, R.id.v};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A zero id, or the root's own id, maps to the root. Any other id is searched for
            // below the root.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a ConstraintLayout and each found view must be its listed class,
        // otherwise a ClassCastException is thrown.
        return new ItemFaqParentBinding((ConstraintLayout) rootView, (CardView) found[0], (AppCompatTextView) found[1], (AppCompatTextView) found[2], (AppCompatImageView) found[3], (AppCompatTextView) found[4], (View) found[5]);
    }
}
