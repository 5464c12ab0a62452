/*
 * Wraps the inflated layout_connect_success_paywall_208 in typed fields so callers reach its views
 * without lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * resolves nine ids in a fixed order, casts each one, and throws on the first id it cannot find.
 * The view under layoutLoadFailIap is wrapped in its own ReloadBinding rather than kept as a raw
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.binding.ReloadBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_connect_success_paywall_208: the views its callers use, one field a view id.
 */
public final class ActivityConnectSuccessPaywallNewBinding implements ViewBinding {
    /**
     * The inflated root, handed out only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView background;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final AppCompatImageView imgExit;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ReloadBinding layoutLoadFailIap;
    @NonNull
    public final AppCompatTextView tvContentPrice;
    @NonNull
    public final AppCompatTextView txtContinue;

    public ActivityConnectSuccessPaywallNewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView background, @NonNull FrameLayout btnContinue, @NonNull Group group, @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgExit, @NonNull ConstraintLayout layoutContent, @NonNull ReloadBinding layoutLoadFailIap, @NonNull AppCompatTextView tvContentPrice, @NonNull AppCompatTextView txtContinue) {
        this.rootView = rootView;
        this.background = background;
        this.btnContinue = btnContinue;
        this.group = group;
        this.imgBg = imgBg;
        this.imgExit = imgExit;
        this.layoutContent = layoutContent;
        this.layoutLoadFailIap = layoutLoadFailIap;
        this.tvContentPrice = tvContentPrice;
        this.txtContinue = txtContinue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectSuccessPaywallNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectSuccessPaywallNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false even when attaching, so inflate returns the layout's own root, which
        // bind needs; the parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.layout_connect_success_paywall_208, parent, false);
        // When attachToParent is true but parent is null, a binding is still returned, just
        // detached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ActivityConnectSuccessPaywallNewBinding bind(@NonNull View rootView) {
        // Each position here is the index the constructor call reads from found: background is 0,
        // btn_continue 1, through txt_continue at 8, so both lists must change together.
        int[] ids = {R.id.background, R.id.btn_continue, R.id.group, R.id.imgBg, R.id.imgExit, R.id.layout_content, R.id.layoutLoadFailIap, R.id.tvContentPrice, R.id.txt_continue};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Zero or the root's own id resolves to the root itself; any other id is searched
            // among the root's descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout declares that view with another class;
        // found[6] is wrapped by ReloadBinding.bind instead.
        return new ActivityConnectSuccessPaywallNewBinding((ConstraintLayout) rootView, (AppCompatImageView) found[0], (FrameLayout) found[1], (Group) found[2], (AppCompatImageView) found[3], (AppCompatImageView) found[4], (ConstraintLayout) found[5], ReloadBinding.bind(found[6]), (AppCompatTextView) found[7], (AppCompatTextView) found[8]);
    }
}
