package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of fragment_channel_lg: the views its callers use, one field a view id.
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

    public ChannelLgBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat layoutEmpty, @NonNull LinearLayout layoutLoading, @NonNull AppCompatImageView loading, @NonNull RecyclerView recyclerChannel) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.layoutLoading = layoutLoading;
        this.loading = loading;
        this.recyclerChannel = recyclerChannel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelLgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelLgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_channel_lg, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ChannelLgBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.layoutEmpty, R.id.layout_loading, R.id.loading, R.id.recyclerChannel};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ChannelLgBinding((ConstraintLayout) rootView, (LinearLayoutCompat) found[0], (LinearLayout) found[1], (AppCompatImageView) found[2], (RecyclerView) found[3]);
    }
}
