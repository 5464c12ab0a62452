/*
 * Inflates or binds fragment_channel_fire_tv and exposes an image, empty and loading layouts, a
 * loading image and a RecyclerView. Unlike the array-driven bindings, bind nests one lookup per
 * view and reassigns id before each, so a failure reports the id whose lookup came back null. The
 * constructor is private, so instances come only from bind or from the inflate overloads that call
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.tvremotecontrol.R;

/**
 * View binding for fragment_channel_fire_tv, the Fire TV app list (RemoteFireTvFragment): the
 * "no apps" image, the empty and loading layouts, the spinning loading image and the app grid.
 */
public final class FireTvBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imgNoIptv;
    @NonNull
    public final LinearLayoutCompat layoutEmpty;
    @NonNull
    public final LinearLayout layoutLoading;
    @NonNull
    public final AppCompatImageView loading;
    @NonNull
    public final RecyclerView recyclerChannelFireTv;

    /**
     * Private, so every instance passes through bind's null checks and each field is non-null.
     */
    private FireTvBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgNoIptv,
            @NonNull LinearLayoutCompat layoutEmpty, @NonNull LinearLayout layoutLoading,
            @NonNull AppCompatImageView loading, @NonNull RecyclerView recyclerChannelFireTv) {
        this.rootView = rootView;
        this.imgNoIptv = imgNoIptv;
        this.layoutEmpty = layoutEmpty;
        this.layoutLoading = layoutLoading;
        this.loading = loading;
        this.recyclerChannelFireTv = recyclerChannelFireTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FireTvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FireTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to the conditional
        // addView.
        View root = inflater.inflate(R.layout.fragment_channel_fire_tv, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws, naming the id, when the layout lacks one of the views. */
    @NonNull
    public static FireTvBinding bind(@NonNull View rootView) {
        // id is rewritten just before each lookup, and a null result falls through to the throw
        // with id still naming that view. For example, if layoutEmpty is absent, id holds
        // R.id.layoutEmpty and the message names it.
        int id = R.id.img_no_iptv;
        // No check against the root's own id is made here, so a root that carries img_no_iptv
        // itself is not matched.
        AppCompatImageView imgNoIptv = ViewBindings.findChildViewById(rootView, id);
        if (imgNoIptv != null) {
            id = R.id.layoutEmpty;
            LinearLayoutCompat layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty != null) {
                id = R.id.layout_loading;
                LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
                if (layoutLoading != null) {
                    id = R.id.loading;
                    AppCompatImageView loading = ViewBindings.findChildViewById(rootView, id);
                    if (loading != null) {
                        id = R.id.recyclerChannelFireTv;
                        RecyclerView recyclerChannelFireTv = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerChannelFireTv != null) {
                            // Reached only when all five lookups succeed; the cast needs a
                            // ConstraintLayout root.
                            return new FireTvBinding((ConstraintLayout) rootView, imgNoIptv, layoutEmpty,
                                    layoutLoading, loading, recyclerChannelFireTv);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
