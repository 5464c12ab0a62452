/*
 * Binds a screen whose root is a FrameLayout holding one ViewStub. The stub stays uninflated here,
 * so callers inflate the paywall content into it later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_happy_monthly_paywall: the screen's root and the stub that the
 * happy-monthly paywall layout is inflated into.
 */
public final class ActivityHappyMonthlyPaywallBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewStub paywall;

    public ActivityHappyMonthlyPaywallBinding(@NonNull FrameLayout rootView, @NonNull ViewStub paywall) {
        this.rootView = rootView;
        this.paywall = paywall;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHappyMonthlyPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        // No overload takes a parent, so the root is always inflated detached and without
        // container layout params.
        return bind(inflater.inflate(R.layout.activity_happy_monthly_paywall, null, false));
    }

    @NonNull
    public static ActivityHappyMonthlyPaywallBinding bind(@NonNull View rootView) {
        // The lookup is typed by this assignment, so a view under this id that is not a ViewStub
        // fails with ClassCastException.
        ViewStub paywall = ViewBindings.findChildViewById(rootView, R.id.paywall);
        if (paywall == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.paywall));
        }
        // The root cast assumes the layout's top view is a FrameLayout.
        return new ActivityHappyMonthlyPaywallBinding((FrameLayout) rootView, paywall);
    }
}
