/*
 * Gives typed access to the activity_bill views. inflate builds the layout and passes its root to
 * bind, which finds fifteen views by id, casts them and hands them with the root to the
 * constructor. The root, a FrameLayout, is kept privately as rootView_ and returned by getRoot.
 * The public rootView field is a different view: a ConstraintLayout found under the id root_view.
 * Nothing is looked up again after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_bill: the views its callers use, one field a view id.
 */
public final class BillBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView_;
    @NonNull
    public final AppCompatTextView description;
    /**
     * A ConstraintLayout Group: its visibility applies to the views it references, so callers can
     * show or hide that set at once.
     */
    @NonNull
    public final Group groupDes;
    @NonNull
    public final AppCompatImageView icExit;
    @NonNull
    public final ConstraintLayout layoutLoadingBilling;
    @NonNull
    public final LinearLayoutCompat ll;
    @NonNull
    public final LottieAnimationView lotte;
    /**
     * paywall1 and paywallAllPlan are stubs, so the views they stand for exist only once a caller
     * inflates one; after that the stub itself leaves the hierarchy.
     */
    @NonNull
    public final ViewStub paywall1;
    @NonNull
    public final ViewStub paywallAllPlan;
    @NonNull
    public final FrameLayout rlProgressLoading;
    /**
     * Child view with id root_view, distinct from rootView_, which is the inflated root.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvTerm;
    @NonNull
    public final AppCompatTextView txtContent;
    @NonNull
    public final View view3;

    public BillBinding(@NonNull FrameLayout rootView_, @NonNull AppCompatTextView description, @NonNull Group groupDes, @NonNull AppCompatImageView icExit, @NonNull ConstraintLayout layoutLoadingBilling, @NonNull LinearLayoutCompat ll, @NonNull LottieAnimationView lotte, @NonNull ViewStub paywall1, @NonNull ViewStub paywallAllPlan, @NonNull FrameLayout rlProgressLoading, @NonNull ConstraintLayout rootView, @NonNull NestedScrollView scroll, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm, @NonNull AppCompatTextView txtContent, @NonNull View view3) {
        this.rootView_ = rootView_;
        this.description = description;
        this.groupDes = groupDes;
        this.icExit = icExit;
        this.layoutLoadingBilling = layoutLoadingBilling;
        this.ll = ll;
        this.lotte = lotte;
        this.paywall1 = paywall1;
        this.paywallAllPlan = paywallAllPlan;
        this.rlProgressLoading = rlProgressLoading;
        this.rootView = rootView;
        this.scroll = scroll;
        this.tvPrivacy = tvPrivacy;
        this.tvTerm = tvTerm;
        this.txtContent = txtContent;
        this.view3 = view3;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static BillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so its layout params fit the parent; the
        // addView below attaches only when asked and a parent is given.
        View root = inflater.inflate(R.layout.activity_bill, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static BillBinding bind(@NonNull View rootView) {
        // There are no 0 entries, so every slot is a real child lookup unless the root itself
        // carries that id. The array order is the constructor order; for example, index 9,
        // root_view, becomes the rootView field.
        int[] ids = {R.id.description, R.id.groupDes, R.id.ic_exit, R.id.layoutLoadingBilling, R.id.ll, R.id.lotte, R.id.paywall1, R.id.paywallAllPlan, R.id.rlProgressLoading, R.id.root_view, R.id.scroll, R.id.tvPrivacy, R.id.tvTerm, R.id.txt_content, R.id.view3};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // getResourceName turns the numeric id into its resource name for the message; the
                // loop stops at the first miss, so later missing views go unreported.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast must match the layout's declared type; view3 is taken as a plain View, so any
        // view type fits.
        return new BillBinding((FrameLayout) rootView, (AppCompatTextView) found[0], (Group) found[1], (AppCompatImageView) found[2], (ConstraintLayout) found[3], (LinearLayoutCompat) found[4], (LottieAnimationView) found[5], (ViewStub) found[6], (ViewStub) found[7], (FrameLayout) found[8], (ConstraintLayout) found[9], (NestedScrollView) found[10], (AppCompatTextView) found[11], (AppCompatTextView) found[12], (AppCompatTextView) found[13], (View) found[14]);
    }
}
