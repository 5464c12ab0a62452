/*
 * Gives callers typed access to six views of the toggle-trial paywall layout. The inflate methods
 * build the tree and hand it to bind, which looks up each id in order and casts it into the
 * constructor. Unlike the bindings rooted at a FrameLayout or ConstraintLayout, this one keeps its
 * root as a plain View, so bind accepts a root of any class without a cast failure.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obrinex.tvremotecontrol.widget.TextureVideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_paywall_main_toggle_trial: the views its callers use, one field a view id.
 */
public final class IapToggleTrialBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final RecyclerView rcl;
    @NonNull
    public final TextureVideoView video;
    @NonNull
    public final AppCompatTextView txt;
    /**
     * Typed as plain View, so any view class carrying the id start_1 binds without a cast error.
     */
    @NonNull
    public final View start1;

    public IapToggleTrialBinding(@NonNull View rootView, @NonNull AppCompatImageView imgBg, @NonNull FrameLayout btnContinue, @NonNull RecyclerView rcl, @NonNull TextureVideoView video, @NonNull AppCompatTextView txt, @NonNull View start1) {
        this.rootView = rootView;
        this.imgBg = imgBg;
        this.btnContinue = btnContinue;
        this.rcl = rcl;
        this.video = video;
        this.txt = txt;
        this.start1 = start1;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IapToggleTrialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IapToggleTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the binding always gets the layout's own root. The parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_paywall_main_toggle_trial, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static IapToggleTrialBinding bind(@NonNull View rootView) {
        // The order here must match the casts below: imgBg becomes found[0] and start_1 becomes
        // found[5].
        int[] ids = {R.id.imgBg, R.id.btn_continue, R.id.rcl, R.id.video, R.id.txt, R.id.start_1};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // Thrown for the first id with no matching view, leaving the ids after it
                // unchecked.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The cast of the root to View cannot fail. The casts on found[0] to found[4] can, if the
        // layout's element classes change.
        return new IapToggleTrialBinding((View) rootView, (AppCompatImageView) found[0], (FrameLayout) found[1], (RecyclerView) found[2], (TextureVideoView) found[3], (AppCompatTextView) found[4], (View) found[5]);
    }
}
