/*
 * Binds the small auto-scroll card: the card itself, its icon and its title. bind resolves three
 * ids in order, with id 0 standing for the root, so cardView and the root are the same CardView.
 * inflate builds the layout and feeds its root to bind.
 */
package com.obrinex.tvremotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_item_auto_scroll_small: the views its callers use, one field a view id.
 */
public final class LayoutItemAutoScrollSmallBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    /**
     * Set from id 0 in bind, so it is the root CardView itself, not a child.
     */
    @NonNull
    public final CardView cardView;
    /**
     * Found under the id resId, and titleView under txt; the field names differ from the ids.
     */
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView titleView;

    public LayoutItemAutoScrollSmallBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAutoScrollSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAutoScrollSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the root is added to it only when asked and when
        // a parent exists.
        View root = inflater.inflate(R.layout.layout_item_auto_scroll_small, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static LayoutItemAutoScrollSmallBinding bind(@NonNull View rootView) {
        // The 0 entry always resolves to the root, so only resId and txt can be reported missing.
        int[] ids = {0, R.id.resId, R.id.txt};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The root also stands in when it carries the id itself, since findChildViewById
            // searches only below it.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new LayoutItemAutoScrollSmallBinding((CardView) rootView, (CardView) found[0], (AppCompatImageView) found[1], (AppCompatTextView) found[2]);
    }
}
