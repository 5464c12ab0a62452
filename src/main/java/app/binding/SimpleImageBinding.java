/*
 * View binding for the item_app_lg_tv layout, holding the root ConstraintLayout and the imgAvatar
 * image. Both inflate overloads inflate the layout without attaching it. They add it to the parent
 * by hand only when attachToParent is set and a parent is given, then pass the root to bind. bind
 * looks up each required id and builds the binding, throwing with the id's resource name when one
 * is absent.
 */
package app.binding;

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
 * View binding of item_app_lg_tv: the views its callers use, one field a view id.
 */
public final class SimpleImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView image;

    public SimpleImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // bind needs; attaching is done by addView below instead.
        View root = inflater.inflate(R.layout.item_app_lg_tv, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static SimpleImageBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.imgAvatar};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // An id of 0, or one equal to the root's own id, resolves to the root itself; any
            // other id is searched among the root's children.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts require the root to be a ConstraintLayout and imgAvatar an AppCompatImageView;
        // another view type throws ClassCastException here.
        return new SimpleImageBinding((ConstraintLayout) rootView, (AppCompatImageView) found[0]);
    }
}
