/*
 * Gives the LG channel screen typed access to its layout. inflate builds fragment_channel_lg, and
 * bind finds four child views one after another, returning a binding only when all are present. A
 * caller may instead call the constructor with views it found itself. Either way the object just
 * holds the references, and getRoot returns the ConstraintLayout root.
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
 * View binding for fragment_channel_lg, the LG (webOS) app list: the empty and loading layouts,
 * the spinning loading image and the app grid. ChannelLgFragment builds it by hand from the
 * inflated layout; bind does the same lookups.
 */
public final class ChannelLgBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayoutCompat layoutEmpty;
    @NonNull
    public final LinearLayout layoutLoading;
    @NonNull
    public final AppCompatImageView loading;
    @NonNull
    public final RecyclerView recyclerChannel;

    public ChannelLgBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat layoutEmpty,
            @NonNull LinearLayout layoutLoading, @NonNull AppCompatImageView loading,
            @NonNull RecyclerView recyclerChannel) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.layoutLoading = layoutLoading;
        this.loading = loading;
        this.recyclerChannel = recyclerChannel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelLgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelLgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; attaching is done below when requested and a
        // parent exists.
        View root = inflater.inflate(R.layout.fragment_channel_lg, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws, naming the id, when the layout lacks one of the views. */
    @NonNull
    public static ChannelLgBinding bind(@NonNull View rootView) {
        // id always holds the id being searched, so when a lookup fails and the nesting falls
        // through, the exception reports that view. For example, if layoutEmpty and layout_loading
        // are found but loading is not, id is R.id.loading at the throw.
        int id = R.id.layoutEmpty;
        // Unlike the array-based bind methods in the other bindings, this does not check whether
        // the root itself carries the id; only descendants are searched.
        LinearLayoutCompat layoutEmpty = ViewBindings.findChildViewById(rootView, id);
        if (layoutEmpty != null) {
            id = R.id.layout_loading;
            LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading != null) {
                id = R.id.loading;
                AppCompatImageView loading = ViewBindings.findChildViewById(rootView, id);
                if (loading != null) {
                    id = R.id.recyclerChannel;
                    RecyclerView recyclerChannel = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerChannel != null) {
                        // The root must be a ConstraintLayout or this cast throws.
                        return new ChannelLgBinding((ConstraintLayout) rootView, layoutEmpty, layoutLoading,
                                loading, recyclerChannel);
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
