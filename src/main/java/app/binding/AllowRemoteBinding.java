/*
 * Wraps the views of layout_dialog_allow in typed fields so callers avoid repeated lookups.
 * inflate builds the view tree and hands its root to bind. bind resolves every id once, casts each
 * match and passes them to the constructor, after which the object only holds references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_dialog_allow: the views its callers use, one field a view id.
 */
public final class AllowRemoteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView btnRetry;
    /**
     * Not looked up by id: bind fills this slot with the root itself, so it is the same
     * FrameLayout that getRoot returns.
     */
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final AppCompatTextView tvLostRemote;
    @NonNull
    public final AppCompatTextView tvSecond;

    public AllowRemoteBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnRetry, @NonNull FrameLayout contentFrame, @NonNull AppCompatTextView tvLostRemote, @NonNull AppCompatTextView tvSecond) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.contentFrame = contentFrame;
        this.tvLostRemote = tvLostRemote;
        this.tvSecond = tvSecond;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllowRemoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllowRemoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that match it; attaching stays
        // false here and is done below, and only when a parent exists.
        View root = inflater.inflate(R.layout.layout_dialog_allow, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static AllowRemoteBinding bind(@NonNull View rootView) {
        // A 0 entry marks a slot filled by the root itself, and the order must match the
        // constructor's parameters because found[i] is cast by position. Example: i = 1 takes the
        // 0 branch, so found[1] is rootView and becomes contentFrame.
        int[] ids = {R.id.btnRetry, 0, R.id.tvLostRemote, R.id.tvSecond};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout declares a different view type for
        // that id.
        return new AllowRemoteBinding((FrameLayout) rootView, (AppCompatTextView) found[0], (FrameLayout) found[1], (AppCompatTextView) found[2], (AppCompatTextView) found[3]);
    }
}
