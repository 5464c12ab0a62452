package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrinex.tvremotecontrol.R;

import ui.style.ColorStyler;

/**
 * View binding of fragment_channel_chrome_cast: the channel grid (recyclerView). The remote's
 * theme (themeType) colours the screen's background the way the other themed remote screens do.
 */
public final class FragmentChannelChromeCastBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public Integer themeType;

    public FragmentChannelChromeCastBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** Stores the theme and applies its background colour to the root; null counts as 0. */
    public void setThemeType(@Nullable Integer themeType) {
        this.themeType = themeType;
        ColorStyler.INSTANCE.setViewBackgroundColor(themeType == null ? 0 : themeType, rootView);
    }

    @NonNull
    public static FragmentChannelChromeCastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_channel_chrome_cast, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the view the layout lacks. */
    @NonNull
    public static FragmentChannelChromeCastBinding bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.recyclerView));
        }
        return new FragmentChannelChromeCastBinding(rootView, recyclerView);
    }
}
