package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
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
    private final View rootView;
    @NonNull
    public final AppCompatImageView loading;
    @NonNull
    public final AppCompatImageView imgNoIptv;
    @NonNull
    public final RecyclerView rcl;

    public ChannelRokuBinding(@NonNull View rootView, @NonNull AppCompatImageView loading, @NonNull AppCompatImageView imgNoIptv, @NonNull RecyclerView rcl) {
        this.rootView = rootView;
        this.loading = loading;
        this.imgNoIptv = imgNoIptv;
        this.rcl = rcl;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelRokuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelRokuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_channel_remote_roku, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ChannelRokuBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.loading, R.id.img_no_iptv, R.id.rcl};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ChannelRokuBinding((View) rootView, (AppCompatImageView) found[0], (AppCompatImageView) found[1], (RecyclerView) found[2]);
    }
}
