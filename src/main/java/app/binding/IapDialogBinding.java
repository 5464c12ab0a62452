/*
 * Wraps the paywall dialog layout so callers reach twenty-five of its views through typed fields
 * instead of repeated id lookups. Both inflate methods end in bind, and callers that already hold
 * an inflated root can call bind directly. bind resolves each id in a fixed order and stops at the
 * first one it cannot find. It then casts the views into the constructor, so the id array, the
 * found indices and the constructor's parameter order must stay aligned. Every field is final, so
 * the references never change after construction.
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
 * View binding of layout_paywall_10: the views its callers use, one field a view id.
 */
public final class IapDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and reached only through getRoot. bind casts it to
     * FrameLayout, so a layout whose top element is another class fails there with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final FrameLayout btnContinueWithAds;
    @NonNull
    public final ConstraintLayout btnIap1;
    @NonNull
    public final ConstraintLayout btnIap2;
    @NonNull
    public final ConstraintLayout btnIap2Trial;
    @NonNull
    public final ConstraintLayout btnIap3;
    @NonNull
    public final AppCompatTextView description;
    @NonNull
    public final Group groupPrice;
    @NonNull
    public final AppCompatImageView icExit;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final AppCompatImageView imgBgButton;
    /**
     * Not a plain view but a nested binding built from the view with id layoutLoadFailIap, so that
     * sub-tree's children are reached through this field's own members.
     */
    @NonNull
    public final ReloadBinding layoutLoadFailIap;
    @NonNull
    public final AppCompatImageView ratioIap1;
    @NonNull
    public final AppCompatImageView ratioIap2;
    @NonNull
    public final AppCompatImageView ratioIap2Trial;
    @NonNull
    public final AppCompatImageView ratioIap3;
    @NonNull
    public final AppCompatTextView tv2;
    @NonNull
    public final AppCompatTextView tvCancel;
    @NonNull
    public final AppCompatTextView tvPrice;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvTerm;
    @NonNull
    public final AppCompatTextView tvTimePlan;
    @NonNull
    public final AppCompatTextView tvTimePrice;
    @NonNull
    public final AppCompatTextView txtContentOption;
    @NonNull
    public final AppCompatTextView txtContinue;

    /**
     * Stores each reference as given, with no null or id checks. Only bind guarantees that the
     * views exist, so a caller constructing directly takes on that guarantee.
     */
    public IapDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnContinue, @NonNull FrameLayout btnContinueWithAds, @NonNull ConstraintLayout btnIap1, @NonNull ConstraintLayout btnIap2, @NonNull ConstraintLayout btnIap2Trial, @NonNull ConstraintLayout btnIap3, @NonNull AppCompatTextView description, @NonNull Group groupPrice, @NonNull AppCompatImageView icExit, @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgBgButton, @NonNull ReloadBinding layoutLoadFailIap, @NonNull AppCompatImageView ratioIap1, @NonNull AppCompatImageView ratioIap2, @NonNull AppCompatImageView ratioIap2Trial, @NonNull AppCompatImageView ratioIap3, @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm, @NonNull AppCompatTextView tvTimePlan, @NonNull AppCompatTextView tvTimePrice, @NonNull AppCompatTextView txtContentOption, @NonNull AppCompatTextView txtContinue) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnContinueWithAds = btnContinueWithAds;
        this.btnIap1 = btnIap1;
        this.btnIap2 = btnIap2;
        this.btnIap2Trial = btnIap2Trial;
        this.btnIap3 = btnIap3;
        this.description = description;
        this.groupPrice = groupPrice;
        this.icExit = icExit;
        this.imgBg = imgBg;
        this.imgBgButton = imgBgButton;
        this.layoutLoadFailIap = layoutLoadFailIap;
        this.ratioIap1 = ratioIap1;
        this.ratioIap2 = ratioIap2;
        this.ratioIap2Trial = ratioIap2Trial;
        this.ratioIap3 = ratioIap3;
        this.tv2 = tv2;
        this.tvCancel = tvCancel;
        this.tvPrice = tvPrice;
        this.tvPrivacy = tvPrivacy;
        this.tvTerm = tvTerm;
        this.tvTimePlan = tvTimePlan;
        this.tvTimePrice = tvTimePrice;
        this.txtContentOption = txtContentOption;
        this.txtContinue = txtContinue;
    }

    /**
     * Returns the same root that bind received, typed as FrameLayout through Java's covariant
     * return.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * detached for the caller to place.
     */
    @NonNull
    public static IapDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and passes parent only so the inflater can
        // derive layout params for the root. Attaching happens in the next step, which keeps the
        // inflated root, not the parent, as the view handed to bind.
        View root = inflater.inflate(R.layout.layout_paywall_10, parent, false);
        // If attachToParent is true but parent is null, the root is left detached without any
        // error.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static IapDialogBinding bind(@NonNull View rootView) {
        // Position matters: entry i here becomes found[i] and the matching view argument in the
        // constructor call below. For example, index 11 (layoutLoadFailIap) becomes found[11] and
        // feeds ReloadBinding.bind. Adding a view means inserting its id and its cast at the same
        // position.
        int[] ids = {R.id.btn_continue, R.id.btnContinueWithAds, R.id.btnIap1, R.id.btnIap2, R.id.btn_iap_2_trial, R.id.btnIap3, R.id.description, R.id.groupPrice, R.id.ic_exit, R.id.imgBg, R.id.imgBgButton, R.id.layoutLoadFailIap, R.id.ratio_iap_1, R.id.ratio_iap_2, R.id.ratio_iap_2_trial, R.id.ratio_iap_3, R.id.tv2, R.id.tvCancel, R.id.tvPrice, R.id.tvPrivacy, R.id.tvTerm, R.id.tvTimePlan, R.id.tvTimePrice, R.id.txtContentOption, R.id.txt_continue};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A zero id, or one equal to the root's own id, resolves to the root itself. Every
            // other id is searched for under the root.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // Stops at the first missing id, so the ids after it go unchecked. The message
                // carries the full resource name to point at the layout entry.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast checks the view's runtime class, so a layout element of another type throws
        // ClassCastException here, even though every id was found.
        return new IapDialogBinding((FrameLayout) rootView, (FrameLayout) found[0], (FrameLayout) found[1], (ConstraintLayout) found[2], (ConstraintLayout) found[3], (ConstraintLayout) found[4], (ConstraintLayout) found[5], (AppCompatTextView) found[6], (Group) found[7], (AppCompatImageView) found[8], (AppCompatImageView) found[9], (AppCompatImageView) found[10], ReloadBinding.bind(found[11]), (AppCompatImageView) found[12], (AppCompatImageView) found[13], (AppCompatImageView) found[14], (AppCompatImageView) found[15], (AppCompatTextView) found[16], (AppCompatTextView) found[17], (AppCompatTextView) found[18], (AppCompatTextView) found[19], (AppCompatTextView) found[20], (AppCompatTextView) found[21], (AppCompatTextView) found[22], (AppCompatTextView) found[23], (AppCompatTextView) found[24]);
    }
}
