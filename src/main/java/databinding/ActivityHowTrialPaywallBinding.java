package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_how_trial_paywall: the views its callers use, one field a view id.
 */
public final class ActivityHowTrialPaywallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView_;
    @NonNull
    public final AppCompatImageView icExit;
    @NonNull
    public final ConstraintLayout layoutLoadingBilling;
    @NonNull
    public final LottieAnimationView lotte;
    @NonNull
    public final ViewStub paywallConnectSS;
    @NonNull
    public final FrameLayout rlProgressLoading;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvTerm;

    public ActivityHowTrialPaywallBinding(@NonNull FrameLayout rootView_, @NonNull AppCompatImageView icExit, @NonNull ConstraintLayout layoutLoadingBilling, @NonNull LottieAnimationView lotte, @NonNull ViewStub paywallConnectSS, @NonNull FrameLayout rlProgressLoading, @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm) {
        this.rootView_ = rootView_;
        this.icExit = icExit;
        this.layoutLoadingBilling = layoutLoadingBilling;
        this.lotte = lotte;
        this.paywallConnectSS = paywallConnectSS;
        this.rlProgressLoading = rlProgressLoading;
        this.rootView = rootView;
        this.tvPrivacy = tvPrivacy;
        this.tvTerm = tvTerm;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityHowTrialPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHowTrialPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_how_trial_paywall, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ActivityHowTrialPaywallBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.ic_exit, R.id.layoutLoadingBilling, R.id.lotte, R.id.paywallConnectSS, R.id.rlProgressLoading, R.id.root_view, R.id.tvPrivacy, R.id.tvTerm};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ActivityHowTrialPaywallBinding((FrameLayout) rootView, (AppCompatImageView) found[0], (ConstraintLayout) found[1], (LottieAnimationView) found[2], (ViewStub) found[3], (FrameLayout) found[4], (ConstraintLayout) found[5], (AppCompatTextView) found[6], (AppCompatTextView) found[7]);
    }
}
