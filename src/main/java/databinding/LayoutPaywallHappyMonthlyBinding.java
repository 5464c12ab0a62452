/*
 * Binds the happy-monthly paywall content layout: price and description texts, start button,
 * load-failed area and progress overlay. It has no inflate method, so the caller supplies an
 * already inflated root. bind resolves five ids in order and casts them, wrapping the load-failed
 * view in its own ReloadBinding; it throws on the first missing id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ReloadBinding;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of layout_paywall_happy_monthly: the price, its description, the start button,
 * the load-failed layout and the progress overlay.
 */
public final class LayoutPaywallHappyMonthlyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout btnStart;
    @NonNull
    public final ReloadBinding layoutLoadFailed;
    @NonNull
    public final FrameLayout rlProgressLoading;
    @NonNull
    public final AppCompatTextView tvValueIap;
    @NonNull
    public final AppCompatTextView txtDes;

    public LayoutPaywallHappyMonthlyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnStart, @NonNull ReloadBinding layoutLoadFailed, @NonNull FrameLayout rlProgressLoading, @NonNull AppCompatTextView tvValueIap, @NonNull AppCompatTextView txtDes) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.layoutLoadFailed = layoutLoadFailed;
        this.rlProgressLoading = rlProgressLoading;
        this.tvValueIap = tvValueIap;
        this.txtDes = txtDes;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static LayoutPaywallHappyMonthlyBinding bind(@NonNull View rootView) {
        // This order is the order found is read below: btnStart at 0 through txtDes at 4.
        int[] ids = {R.id.btnStart, R.id.layoutLoadFailed, R.id.rlProgressLoading, R.id.tvValueIap, R.id.txtDes};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Only descendants of the root are searched, with no check of the root's own id, so a
            // root carrying one of these ids is not matched to itself.
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // found[1] goes through ReloadBinding.bind rather than a cast; the rest throw
        // ClassCastException if the layout declares another class.
        return new LayoutPaywallHappyMonthlyBinding((FrameLayout) rootView, (FrameLayout) found[0], ReloadBinding.bind(found[1]), (FrameLayout) found[2], (AppCompatTextView) found[3], (AppCompatTextView) found[4]);
    }
}
