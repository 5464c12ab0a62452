/*
 * Binds the close icon, checkbox and continue button of dialog_samsung_black_list. inflate builds
 * the layout and hands the root to bind, which looks up three ids in order and passes them, cast,
 * to the constructor. bind throws on the first missing view.
 */
package com.obrinex.tvremotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_samsung_black_list: the views its callers use, one field a view id.
 */
public final class DialogSamsungBlackListBinding implements ViewBinding {
    /**
     * bind casts the root to FrameLayout, so the layout must keep a FrameLayout as its top view.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final AppCompatImageView imgClose;

    public DialogSamsungBlackListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnContinue, @NonNull CheckBox checkbox, @NonNull AppCompatImageView imgClose) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.checkbox = checkbox;
        this.imgClose = imgClose;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSamsungBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSamsungBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added to it just when attachToParent
        // is true and a parent exists.
        View root = inflater.inflate(R.layout.dialog_samsung_black_list, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static DialogSamsungBlackListBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.btn_continue, R.id.checkbox, R.id.imgClose};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The root is used for id 0, or when it carries the id itself, since findChildViewById
            // searches only its descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Positions match the ids array: found[0] is btn_continue, found[1] is checkbox, found[2]
        // is imgClose.
        return new DialogSamsungBlackListBinding((FrameLayout) rootView, (FrameLayout) found[0], (CheckBox) found[1], (AppCompatImageView) found[2]);
    }
}
