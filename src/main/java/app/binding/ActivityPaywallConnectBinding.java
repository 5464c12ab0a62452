/*
 * Binds the views of activity_connect_success_paywall. inflate builds the layout, attaches it to
 * the parent itself when asked, and then hands the root to bind. bind looks up each required id
 * and casts the result into the matching field. A missing view makes bind throw at once, so a
 * binding built through bind never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_connect_success_paywall: the views its callers use, one field a view id.
 */
public final class ActivityPaywallConnectBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout layoutLoadingBilling;
    @NonNull
    public final LottieAnimationView lotte;
    @NonNull
    public final ViewStub paywallConnectSS;
    @NonNull
    public final FrameLayout rlProgressLoading;

    /**
     * Stores the views exactly as given and checks nothing; only bind verifies that they exist and
     * have the right types.
     */
    public ActivityPaywallConnectBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutLoadingBilling, @NonNull LottieAnimationView lotte, @NonNull ViewStub paywallConnectSS, @NonNull FrameLayout rlProgressLoading) {
        this.rootView = rootView;
        this.layoutLoadingBilling = layoutLoadingBilling;
        this.lotte = lotte;
        this.paywallConnectSS = paywallConnectSS;
        this.rlProgressLoading = rlProgressLoading;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaywallConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from one and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaywallConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false and added afterwards, because inflating with
        // attach true would return the parent instead of the layout's own root, and bind needs
        // that root.
        View root = inflater.inflate(R.layout.activity_connect_success_paywall, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ActivityPaywallConnectBinding bind(@NonNull View rootView) {
        // The order of these ids must match the casts below: found[0] is layoutLoadingBilling,
        // found[1] lotte, found[2] paywallConnectSS and found[3] rlProgressLoading.
        int[] ids = {R.id.layoutLoadingBilling, R.id.lotte, R.id.paywallConnectSS, R.id.rlProgressLoading};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // An id of 0, or an id equal to the root's own, resolves to the root itself; any other
            // id is searched among the root's child views.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a FrameLayout and each found view must have its field's type, or the
        // cast throws ClassCastException.
        return new ActivityPaywallConnectBinding((FrameLayout) rootView, (ConstraintLayout) found[0], (LottieAnimationView) found[1], (ViewStub) found[2], (FrameLayout) found[3]);
    }
}
