/*
 * Binds seven child views of the block-feature paywall dialog to typed fields through the
 * inflate-then-bind path. bind walks the seven ids in order and passes the found views to a
 * constructor whose assignment order differs from its parameter order. Each assignment is
 * independent, so only the argument positions matter. background and layoutLoadFailIap are kept as
 * plain View, so their lookups cannot fail on type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_paywall_block_feature: the views its callers use, one field a view id.
 */
public final class PaywallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final FrameLayout btnContinue;
    /**
     * A ConstraintLayout Group, so changing its visibility applies to the views it references in
     * the layout.
     */
    @NonNull
    public final Group groupContent;
    @NonNull
    public final AppCompatImageView imgExit;
    /**
     * Held as a plain View, whereas IapDialogBinding wraps its view of the same id in a nested
     * binding.
     */
    @NonNull
    public final View layoutLoadFailIap;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContentPrice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtContinue;

    public PaywallBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull FrameLayout btnContinue, @NonNull Group groupContent, @NonNull AppCompatImageView imgExit, @NonNull View layoutLoadFailIap, @NonNull androidx.appcompat.widget.AppCompatTextView tvContentPrice, @NonNull androidx.appcompat.widget.AppCompatTextView txtContinue) {
        // The assignment order here carries no meaning, since each final field is set exactly
        // once.
        this.tvContentPrice = tvContentPrice;
        this.txtContinue = txtContinue;
        this.rootView = rootView;
        this.background = background;
        this.btnContinue = btnContinue;
        this.groupContent = groupContent;
        this.imgExit = imgExit;
        this.layoutLoadFailIap = layoutLoadFailIap;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaywallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_paywall_block_feature, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static PaywallBinding bind(@NonNull View rootView) {
        // Index to field: 0 background, 1 btnContinue, 2 groupContent, 3 imgExit, 4
        // layoutLoadFailIap, 5 tvContentPrice, 6 txtContinue.
        int[] ids = {R.id.background, R.id.btn_continue, R.id.groupContent, R.id.imgExit, R.id.layoutLoadFailIap, R.id.tvContentPrice, R.id.txt_continue};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts to View for found[0] and found[4] always succeed. The others throw
        // ClassCastException if the layout's element classes change.
        return new PaywallBinding((ConstraintLayout) rootView, (View) found[0], (FrameLayout) found[1], (Group) found[2], (AppCompatImageView) found[3], (View) found[4], (androidx.appcompat.widget.AppCompatTextView) found[5], (androidx.appcompat.widget.AppCompatTextView) found[6]);
    }
}
