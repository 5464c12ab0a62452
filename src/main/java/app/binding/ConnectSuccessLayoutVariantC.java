/*
 * Binds layout_paywall_connect_ss_5, whose root is a NestedScrollView. inflate builds it, and bind
 * resolves eleven slots, wraps the included layoutLoadFailIap view in a ReloadBinding and hands
 * all of them to the constructor. The scroll root is both what getRoot returns and layoutContent.
 * Compared with ConnectSuccessBinding2 it adds view3 and its root type differs, so the two layouts
 * are not interchangeable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_paywall_connect_ss_5: the views its callers use, one field a view id.
 */
public final class ConnectSuccessLayoutVariantC implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final FrameLayout btnContinue;
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView imgBg;
    @NonNull
    public final AppCompatImageView imgExit;
    /**
     * Same object as the root, filled from a 0 id in bind.
     */
    @NonNull
    public final NestedScrollView layoutContent;
    @NonNull
    public final ReloadBinding reloadLayout;
    @NonNull
    public final AppCompatTextView tvContentPrice;
    @NonNull
    public final AppCompatTextView tvPrivacy;
    @NonNull
    public final AppCompatTextView tvTerm;
    @NonNull
    public final AppCompatTextView txtContinue;
    /**
     * Held as a plain View; the cast in bind accepts any view type.
     */
    @NonNull
    public final View view3;

    public ConnectSuccessLayoutVariantC(@NonNull NestedScrollView rootView, @NonNull FrameLayout btnContinue, @NonNull Group group, @NonNull AppCompatImageView imgBg, @NonNull AppCompatImageView imgExit, @NonNull NestedScrollView layoutContent, @NonNull ReloadBinding reloadLayout, @NonNull AppCompatTextView tvContentPrice, @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm, @NonNull AppCompatTextView txtContinue, @NonNull View view3) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.group = group;
        this.imgBg = imgBg;
        this.imgExit = imgExit;
        this.layoutContent = layoutContent;
        this.reloadLayout = reloadLayout;
        this.tvContentPrice = tvContentPrice;
        this.tvPrivacy = tvPrivacy;
        this.tvTerm = tvTerm;
        this.txtContinue = txtContinue;
        this.view3 = view3;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectSuccessLayoutVariantC inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConnectSuccessLayoutVariantC inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; attaching is done below when requested and a parent
        // exists.
        View root = inflater.inflate(R.layout.layout_paywall_connect_ss_5, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ConnectSuccessLayoutVariantC bind(@NonNull View rootView) {
        // Index 4 is 0 and resolves to the root; index 5 goes to ReloadBinding.bind uncast; index
        // 10, view3, is the last slot. The order must match the constructor's parameters after the
        // root.
        int[] ids = {R.id.btn_continue, R.id.group, R.id.imgBg, R.id.imgExit, 0, R.id.layoutLoadFailIap, R.id.tvContentPrice, R.id.tvPrivacy, R.id.tvTerm, R.id.txt_continue, R.id.view3};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // A root whose own id equals an entry is used for that slot, so the child search is
            // skipped for it.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // The loop stops at the first missing id, so the message names only that one.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a NestedScrollView, as must found[4], which is that same root; the
        // other casts throw if the layout's types differ.
        return new ConnectSuccessLayoutVariantC((NestedScrollView) rootView, (FrameLayout) found[0], (Group) found[1], (AppCompatImageView) found[2], (AppCompatImageView) found[3], (NestedScrollView) found[4], ReloadBinding.bind(found[5]), (AppCompatTextView) found[6], (AppCompatTextView) found[7], (AppCompatTextView) found[8], (AppCompatTextView) found[9], (View) found[10]);
    }
}
