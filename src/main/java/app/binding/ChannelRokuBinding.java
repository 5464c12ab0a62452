/*
 * Exposes the Roku channel screen's views as typed fields. inflate builds
 * fragment_channel_remote_roku, and bind resolves five ids under the root, then passes the cast
 * views to the constructor. getRoot returns the ConstraintLayout root; after construction the
 * binding only holds references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of fragment_channel_remote_roku: the views its callers use, one field a view id.
 */
public final class ChannelRokuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imgNoIptv;
    @NonNull
    public final LinearLayout layoutEmptyData;
    @NonNull
    public final LinearLayout layoutLoading;
    @NonNull
    public final AppCompatImageView loading;
    @NonNull
    public final RecyclerView rcl;

    public ChannelRokuBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgNoIptv, @NonNull LinearLayout layoutEmptyData, @NonNull LinearLayout layoutLoading, @NonNull AppCompatImageView loading, @NonNull RecyclerView rcl) {
        this.rootView = rootView;
        this.imgNoIptv = imgNoIptv;
        this.layoutEmptyData = layoutEmptyData;
        this.layoutLoading = layoutLoading;
        this.loading = loading;
        this.rcl = rcl;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelRokuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelRokuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params without attaching; the addView below attaches
        // only when asked and parent is non-null.
        View root = inflater.inflate(R.layout.fragment_channel_remote_roku, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ChannelRokuBinding bind(@NonNull View rootView) {
        // The order matches the constructor: found[0] is img_no_iptv and found[4] is rcl. There is
        // no 0 entry, so the root is used only if its own id equals one of these.
        int[] ids = {R.id.img_no_iptv, R.id.layoutEmptyData, R.id.layout_loading, R.id.loading, R.id.rcl};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Checking the root's own id first lets a layout whose root carries one of these ids
            // still bind, instead of failing the child search.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout's view type differs; layoutEmptyData
        // and layout_loading must both be LinearLayouts.
        return new ChannelRokuBinding((ConstraintLayout) rootView, (AppCompatImageView) found[0], (LinearLayout) found[1], (LinearLayout) found[2], (AppCompatImageView) found[3], (RecyclerView) found[4]);
    }
}
