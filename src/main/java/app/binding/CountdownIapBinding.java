/*
 * Binds an inflated countdown layout by looking up its required child views by resource id and
 * keeping eleven of them in fields. bind walks fifteen lookups in a fixed order, stops at the
 * first missing view and throws, and otherwise passes the found views to the constructor, which
 * only stores them. The load-fail area is bound through ReloadFailBinding, so its own views are
 * reached through layoutLoadFailIap. getRoot returns the ConstraintLayout that bind received.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.tvremotecontrol.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CountdownIapBinding implements ViewBinding {
    public final FrameLayout btnStart;
    public final ConstraintLayout layoutContent;
    public final AppCompatImageView imgPercentSale;
    /**
     * Binding of the included load-fail layout, built in bind from the view found under
     * R.id.layoutLoadFailIap, not the raw view itself.
     */
    public final ReloadFailBinding layoutLoadFailIap;
    public final AppCompatTextView milli1;
    public final AppCompatTextView milli2;
    public final ConstraintLayout root;
    public final AppCompatTextView second1;
    public final AppCompatTextView second2;
    public final AppCompatTextView tvCta;
    public final AppCompatTextView tvDesIap;

    /**
     * Only assigns fields; bind's final call must follow this parameter order, and tvDescription
     * is stored as tvDesIap.
     */
    public CountdownIapBinding(ConstraintLayout root, FrameLayout btnStart, AppCompatImageView imgPercentSale, ConstraintLayout layoutContent, ReloadFailBinding loadFailBinding, AppCompatTextView milli1, AppCompatTextView milli2, AppCompatTextView second1, AppCompatTextView second2, AppCompatTextView tvCta, AppCompatTextView tvDescription) {
        this.root = root;
        this.btnStart = btnStart;
        this.imgPercentSale = imgPercentSale;
        this.layoutContent = layoutContent;
        this.layoutLoadFailIap = loadFailBinding;
        this.milli1 = milli1;
        this.milli2 = milli2;
        this.second1 = second1;
        this.second2 = second2;
        this.tvCta = tvCta;
        this.tvDesIap = tvDescription;
    }

    /**
     * Any missing child makes bind throw instead of returning a partial binding, so a caller gets
     * either all eleven fields set or an exception.
     */
    public static CountdownIapBinding bind(View view) {
        // The root cast runs before any lookup, so a root that is not a ConstraintLayout fails
        // with ClassCastException rather than the missing-view exception.
        ConstraintLayout root = (ConstraintLayout) view;
        // id is reassigned before every lookup so that, when a lookup returns null, it still holds
        // that view's id for the error message.
        int id = R.id.btnStart;
        FrameLayout btnStart = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (btnStart != null) {
            id = R.id.cast9;
            // cast9, imgBanner, layoutCountTime1, tvContent1 and tvDoubleDot are only checked for
            // presence; their views are not kept.
            if (((AppCompatImageView) ViewBindings.findChildViewById(view, id)) != null) {
                id = R.id.imgBanner;
                if (((AppCompatImageView) ViewBindings.findChildViewById(view, id)) != null) {
                    id = R.id.imgPercentSale;
                    AppCompatImageView imgPercentSale = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (imgPercentSale != null) {
                        id = R.id.layoutContent;
                        ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (layoutContent != null) {
                            id = R.id.layoutCountTime1;
                            if (((ConstraintLayout) ViewBindings.findChildViewById(view, id)) != null) {
                                id = R.id.layoutLoadFailIap;
                                View loadFailIap2 = ViewBindings.findChildViewById(view, id);
                                if (loadFailIap2 != null) {
                                    // The included layout's root is bound on its own; any
                                    // exception from ReloadFailBinding.bind ends this bind before
                                    // milli1 is looked up.
                                    ReloadFailBinding loadFailBinding = ReloadFailBinding.bind(loadFailIap2);
                                    id = R.id.milli1;
                                    AppCompatTextView milli1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (milli1 != null) {
                                        id = R.id.milli2;
                                        AppCompatTextView milli2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (milli2 != null) {
                                            id = R.id.second1;
                                            AppCompatTextView second1 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (second1 != null) {
                                                id = R.id.second2;
                                                AppCompatTextView second2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                if (second2 != null) {
                                                    id = R.id.tvContent1;
                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, id)) != null) {
                                                        id = R.id.tvCta;
                                                        AppCompatTextView tvCta = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvCta != null) {
                                                            id = R.id.tvDesIap;
                                                            AppCompatTextView tvDesIap = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvDesIap != null) {
                                                                id = R.id.tvDoubleDot;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, id)) != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // the arguments follow the constructor's order, root
                                                                    // first.
                                                                    return new CountdownIapBinding(root, btnStart, imgPercentSale, layoutContent, loadFailBinding, milli1, milli2, second1, second2, tvCta, tvDesIap);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if second2 is absent, id was last set to R.id.second2, so the message names
        // that resource; getResourceName gives its full package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns the view bind received, the same object the caller passed in.
        return root;
    }
}
