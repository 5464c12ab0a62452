/*
 * Binds the image and text of the auto-scroll card item. inflate builds the layout and passes the
 * root to bind, which looks the two ids up in order and hands them, cast, to the constructor. bind
 * throws when either is absent.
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
 * View binding of layout_item_auto_scroll: the views its callers use, one field a view id.
 */
public final class LayoutItemAutoScrollBinding implements ViewBinding {
    /**
     * bind casts the root to CardView, so the item's top view must be a card.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final AppCompatImageView resIdOld202;
    @NonNull
    public final AppCompatTextView txt;

    public LayoutItemAutoScrollBinding(@NonNull CardView rootView, @NonNull AppCompatImageView resIdOld202, @NonNull AppCompatTextView txt) {
        this.rootView = rootView;
        this.resIdOld202 = resIdOld202;
        this.txt = txt;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemAutoScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes get no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemAutoScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params; the root joins the parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_item_auto_scroll, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static LayoutItemAutoScrollBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.resIdOld202, R.id.txt};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // When the root itself has the id it is used directly, because findChildViewById only
            // searches below it.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // found[0] is resIdOld202 and found[1] is txt, in the order of the ids array.
        return new LayoutItemAutoScrollBinding((CardView) rootView, (AppCompatImageView) found[0], (AppCompatTextView) found[1]);
    }
}
