/*
 * Inflates or binds layout_paywall_how_trial_2, the same layout resource
 * ConnectSuccessPaywall2Binding inflates, and adds layoutContent and tv7 to the set of views it
 * exposes. bind resolves seven entries in constructor order and throws at the first absent id. Its
 * 0 entry makes layoutContent the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_paywall_how_trial_2: the views its callers use, one field a view id.
 */
public final class HowTrialLoopLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final Group group;
    /**
     * Same object as getRoot(), filled from the 0 entry in bind.
     */
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ReloadBinding reload;
    @NonNull
    public final FrameLayout tv7;
    @NonNull
    public final AppCompatTextView tvContentPrice;
    @NonNull
    public final AppCompatTextView txtContinue;

    public HowTrialLoopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnContinue, @NonNull Group group, @NonNull ConstraintLayout layoutContent, @NonNull ReloadBinding reload, @NonNull FrameLayout tv7, @NonNull AppCompatTextView tvContentPrice, @NonNull AppCompatTextView txtContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.group = group;
        this.layoutContent = layoutContent;
        this.reload = reload;
        this.tv7 = tv7;
        this.tvContentPrice = tvContentPrice;
        this.txtContinue = txtContinue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HowTrialLoopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HowTrialLoopLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives layout params only; the addView below
        // attaches when both a parent and the flag are present.
        View root = inflater.inflate(R.layout.layout_paywall_how_trial_2, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static HowTrialLoopLayoutBinding bind(@NonNull View rootView) {
        // Index 2 is 0, so it yields the root with no lookup; index 3 is the include that goes to
        // ReloadBinding.bind.
        int[] ids = {R.id.btn_continue, R.id.group, 0, R.id.layoutLoadFailIap, R.id.tv7, R.id.tvContentPrice, R.id.txt_continue};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The root is returned for a 0 entry or for an id matching its own; every other id is
            // looked up among the descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Indices map 0 btn_continue, 1 group, 2 root, 3 reload, 4 tv7, 5 tvContentPrice, 6
        // txt_continue.
        return new HowTrialLoopLayoutBinding((ConstraintLayout) rootView, (FrameLayout) found[0], (Group) found[1], (ConstraintLayout) found[2], ReloadBinding.bind(found[3]), (FrameLayout) found[4], (AppCompatTextView) found[5], (AppCompatTextView) found[6]);
    }
}
