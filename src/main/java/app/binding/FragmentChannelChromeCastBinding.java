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

/**
 * View binding for fragment_channel_chrome_cast, the Chromecast / Android TV channel grid: the
 * root and its recyclerView. setThemeType gives the root the screen colour of the remote's theme.
 */
public final class FragmentChannelChromeCastBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;

    /** The remote's colour theme (1 snow, 2 charcoal, 3 sky, 4 sunrise); 0 until set. */
    public int themeType;

    private FragmentChannelChromeCastBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Unknown values get the snow colour, as theme 1 does. */
    public void setThemeType(int themeType) {
        this.themeType = themeType;
        switch (themeType) {
            case 2:
                rootView.setBackgroundColor(0xFF2B2D31);
                break;
            case 3:
                rootView.setBackgroundColor(0xFFDDEEFF);
                break;
            case 4:
                rootView.setBackgroundColor(0xFFFFE6D5);
                break;
            default:
                rootView.setBackgroundColor(0xFFF5F5F5);
                break;
        }
    }

    @NonNull
    public static FragmentChannelChromeCastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChannelChromeCastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_channel_chrome_cast, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws, naming the id, when the layout lacks the grid. */
    @NonNull
    public static FragmentChannelChromeCastBinding bind(@NonNull View rootView) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new FragmentChannelChromeCastBinding(rootView, recyclerView);
    }
}
