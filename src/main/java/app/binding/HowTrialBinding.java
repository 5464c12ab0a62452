/*
 * Inflates or binds layout_paywall_how_trial_3 and exposes a continue button and text, a group,
 * five images, a content ConstraintLayout, price texts and a nested ReloadBinding for the
 * layoutLoadFailIap include. inflate ends in bind, which resolves twelve ids in constructor order,
 * throws at the first gap and casts each result. Only the include is handed to ReloadBinding.bind
 * instead of being cast.
 */
package app.binding;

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
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_paywall_how_trial_3: the views its callers use, one field a view id.
 */
public final class HowTrialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView img1;
    @NonNull
    public final AppCompatImageView img2;
    @NonNull
    public final AppCompatImageView img3;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final AppCompatImageView imgBgCTA;
    /**
     * found[7] is a real child here, while in HowTrialBindingA the content field comes from a 0
     * entry and is the root.
     */
    @NonNull
    public final ConstraintLayout layoutContentIap;
    /**
     * Built by ReloadBinding.bind from the view found under layoutLoadFailIap, at index 8.
     */
    @NonNull
    public final ReloadBinding reload;
    @NonNull
    public final AppCompatTextView tvContentPrice;
    @NonNull
    public final AppCompatTextView tvPrice;
    @NonNull
    public final AppCompatTextView txtContinue;

    public HowTrialBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnContinue, @NonNull Group group, @NonNull AppCompatImageView img1, @NonNull AppCompatImageView img2, @NonNull AppCompatImageView img3, @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgBgCTA, @NonNull ConstraintLayout layoutContentIap, @NonNull ReloadBinding reload, @NonNull AppCompatTextView tvContentPrice, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView txtContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.group = group;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.imgBg = imgBg;
        this.imgBgCTA = imgBgCTA;
        this.layoutContentIap = layoutContentIap;
        this.reload = reload;
        this.tvContentPrice = tvContentPrice;
        this.tvPrice = tvPrice;
        this.txtContinue = txtContinue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HowTrialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HowTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params without attaching; addView below attaches only when a
        // parent is given and the flag is set.
        View root = inflater.inflate(R.layout.layout_paywall_how_trial_3, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static HowTrialBinding bind(@NonNull View rootView) {
        // Twelve ids; positions 0 to 11 feed the constructor arguments that follow rootView, so
        // inserting an id shifts every later index in the constructor call.
        int[] ids = {R.id.btn_continue, R.id.group, R.id.img1, R.id.img2, R.id.img3, R.id.imgBg, R.id.imgBgCTA, R.id.layoutContentIap, R.id.layoutLoadFailIap, R.id.tvContentPrice, R.id.tvPrice, R.id.txt_continue};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A 0 id, or one equal to the root's own id, resolves to the root, since
            // findChildViewById searches only its descendants.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // The throw sits inside the loop, so ids after the first gap are not checked and
                // only that one is reported.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new HowTrialBinding((ConstraintLayout) rootView, (FrameLayout) found[0], (Group) found[1], (AppCompatImageView) found[2], (AppCompatImageView) found[3], (AppCompatImageView) found[4], (AppCompatImageView) found[5], (AppCompatImageView) found[6], (ConstraintLayout) found[7], ReloadBinding.bind(found[8]), (AppCompatTextView) found[9], (AppCompatTextView) found[10], (AppCompatTextView) found[11]);
    }
}
