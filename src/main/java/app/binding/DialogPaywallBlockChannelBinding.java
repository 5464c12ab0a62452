/*
 * Inflates or binds dialog_paywall_block_channel. It exposes a background view, a continue
 * FrameLayout with its texts, a content group, three images, a Lottie animation, the price text
 * and a layoutLoadFailIap view. inflate feeds bind, which walks eleven ids in the order the
 * constructor expects, throws at the first missing one and casts each view it finds. Unlike the
 * paywall bindings in this package, layoutLoadFailIap is kept as a bare View and is not wrapped in
 * a ReloadBinding.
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
import com.airbnb.lottie.LottieAnimationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_paywall_block_channel: the views its callers use, one field a view id.
 */
public final class DialogPaywallBlockChannelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final Group groupContent;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final AppCompatImageView imgChannel;
    @NonNull
    public final AppCompatImageView imgExit;
    @NonNull
    public final View layoutLoadFailIap;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final AppCompatTextView tvContinue;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContentPrice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtContinue;

    public DialogPaywallBlockChannelBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull FrameLayout btnContinue, @NonNull Group groupContent, @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgChannel, @NonNull AppCompatImageView imgExit, @NonNull View layoutLoadFailIap, @NonNull LottieAnimationView lottie, @NonNull AppCompatTextView tvContinue, @NonNull androidx.appcompat.widget.AppCompatTextView tvContentPrice, @NonNull androidx.appcompat.widget.AppCompatTextView txtContinue) {
        // The assignment order differs from the parameter order, but each final field is set
        // exactly once, so the order has no effect.
        this.tvContentPrice = tvContentPrice;
        this.txtContinue = txtContinue;
        this.rootView = rootView;
        this.background = background;
        this.btnContinue = btnContinue;
        this.groupContent = groupContent;
        this.imgBg = imgBg;
        this.imgChannel = imgChannel;
        this.imgExit = imgExit;
        this.layoutLoadFailIap = layoutLoadFailIap;
        this.lottie = lottie;
        this.tvContinue = tvContinue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaywallBlockChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaywallBlockChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; the conditional addView below does the
        // attach.
        View root = inflater.inflate(R.layout.dialog_paywall_block_channel, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static DialogPaywallBlockChannelBinding bind(@NonNull View rootView) {
        // There are eleven ids, indexed 0 to 10; found[6] is layoutLoadFailIap and found[9] is
        // tvContentPrice, matching the constructor's argument positions.
        int[] ids = {R.id.background, R.id.btn_continue, R.id.groupContent, R.id.imgBg, R.id.imgChannel, R.id.imgExit, R.id.layoutLoadFailIap, R.id.lottie, R.id.tvContinue, R.id.tvContentPrice, R.id.txt_continue};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // getResourceName turns the numeric id into its package:type/entry name, so the
                // message names the missing entry, for example imgExit.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new DialogPaywallBlockChannelBinding((ConstraintLayout) rootView, (View) found[0], (FrameLayout) found[1], (Group) found[2], (AppCompatImageView) found[3], (AppCompatImageView) found[4], (AppCompatImageView) found[5], (View) found[6], (LottieAnimationView) found[7], (AppCompatTextView) found[8], (androidx.appcompat.widget.AppCompatTextView) found[9], (androidx.appcompat.widget.AppCompatTextView) found[10]);
    }
}
