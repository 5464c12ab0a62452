/*
 * Binds the onboarding screen: a container that hosts the step fragments and four indicator dots.
 * inflate passes the new root to bind. bind finds six ids with findViewById, throws on the first
 * missing one, and builds the binding with the root as rootLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_onboard: the fragment container of the onboarding steps and the row of
 * four progress dots (slider_dots, dot_0..dot_3).
 */
public final class ActivityOnboardBinding implements ViewBinding {
    /**
     * The root itself, typed only as ViewGroup, and returned by getRoot.
     */
    @NonNull
    public final ViewGroup rootLayout;
    @NonNull
    public final FrameLayout layoutFragment;
    @NonNull
    public final ViewGroup sliderDots;
    @NonNull
    public final View dot0;
    @NonNull
    public final View dot1;
    @NonNull
    public final View dot2;
    @NonNull
    public final View dot3;

    public ActivityOnboardBinding(@NonNull ViewGroup rootLayout, @NonNull FrameLayout layoutFragment,
        @NonNull ViewGroup sliderDots, @NonNull View dot0, @NonNull View dot1, @NonNull View dot2, @NonNull View dot3) {
        this.rootLayout = rootLayout;
        this.layoutFragment = layoutFragment;
        this.sliderDots = sliderDots;
        this.dot0 = dot0;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; no overload attaches.
        return bind(inflater.inflate(R.layout.activity_onboard, null, false));
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ActivityOnboardBinding bind(@NonNull View view) {
        int[] ids = {R.id.layout_fragment, R.id.slider_dots, R.id.dot_0, R.id.dot_1, R.id.dot_2, R.id.dot_3};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // View.findViewById checks the view itself as well as its descendants, so an id
            // carried by the root would match the root.
            found[i] = view.findViewById(ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The dots stay plain Views, so only the root, the fragment container (FrameLayout) and
        // slider_dots (ViewGroup) can fail a cast.
        return new ActivityOnboardBinding((ViewGroup) view, (FrameLayout) found[0], (ViewGroup) found[1],
            found[2], found[3], found[4], found[5]);
    }
}
