/*
 * Binds the newer auto-scroll item, whose root is a plain View, to its background image, icon
 * image and text. inflate builds the layout and passes the root to bind. bind resolves three ids
 * in order, throws on the first missing one and hands the views to the constructor.
 */
package com.obrinex.tvremotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_item_auto_scroll_new: the views its callers use, one field a view id.
 */
public final class LayoutItemAutoScrollNewBinding implements ViewBinding {
    /**
     * Typed as View, so bind accepts a root of any view class.
     */
    @NonNull
    private final View rootView;
    /**
     * resIdBg and resId are both AppCompatImageView, so if their ids were swapped the casts would
     * still succeed and each field would hold the other image.
     */
    @NonNull
    public final AppCompatImageView resIdBg;
    @NonNull
    public final AppCompatImageView resId;
    @NonNull
    public final AppCompatTextView txt;

    public LayoutItemAutoScrollNewBinding(@NonNull View rootView, @NonNull AppCompatImageView resIdBg, @NonNull AppCompatImageView resId, @NonNull AppCompatTextView txt) {
        this.rootView = rootView;
        this.resIdBg = resIdBg;
        this.resId = resId;
        this.txt = txt;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAutoScrollNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAutoScrollNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; the root joins it only if attachToParent is true and
        // the parent is not null.
        View root = inflater.inflate(R.layout.layout_item_auto_scroll_new, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static LayoutItemAutoScrollNewBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.resIdBg, R.id.resId, R.id.txt};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A root that carries the id stands in for it, as findChildViewById only looks at
            // descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The order follows the ids array: resIdBg, resId, txt.
        return new LayoutItemAutoScrollNewBinding((View) rootView, (AppCompatImageView) found[0], (AppCompatImageView) found[1], (AppCompatTextView) found[2]);
    }
}
