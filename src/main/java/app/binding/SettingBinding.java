/*
 * Binds twenty-one child views of the settings screen layout to typed fields through the
 * inflate-then-bind path. It holds two roots: the private rootView_ is the view bind received and
 * the one getRoot returns. The public rootView is the view found under the id root_view. bind
 * walks the twenty-one ids in a fixed order and casts each into the constructor, so the id list,
 * the found indices and the constructor order must stay aligned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.obrinex.ads.listapplite.EcoListAppLiteView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of activity_setting: the views its callers use, one field a view id.
 */
public final class SettingBinding implements ViewBinding {
    /**
     * The trailing underscore sets this apart from the public rootView field. This one is the
     * bound root and the value that getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView_;
    @NonNull
    public final LinearLayout aboutUs;
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final LinearLayout btnFAQs;
    @NonNull
    public final LinearLayout btnFeedback;
    @NonNull
    public final LinearLayout cmp;
    /**
     * Typed CardView even though its id is img_banner. The cast in bind follows the declared type,
     * not the name.
     */
    @NonNull
    public final CardView imgBanner;
    @NonNull
    public final AppCompatImageView imgBgPremium;
    @NonNull
    public final AppCompatImageView imgBgUnPremium;
    @NonNull
    public final NestedScrollView layout;
    @NonNull
    public final ConstraintLayout layoutPremium;
    /**
     * Plain View, so the cast on found[10] cannot fail, whatever class the layout uses.
     */
    @NonNull
    public final View layoutTitle;
    @NonNull
    public final ConstraintLayout layoutUnPremium;
    /**
     * bind casts found[12] to this class, so the layout must declare that exact class or a
     * subclass of it.
     */
    @NonNull
    public final EcoListAppLiteView listAppLite;
    @NonNull
    public final LinearLayout llHaptic;
    @NonNull
    public final LinearLayout llLoadingAds;
    @NonNull
    public final LinearLayout moreApp;
    @NonNull
    public final LinearLayout privacyPolicy;
    /**
     * The view with id root_view, taken from found[17]. If the bound root itself carries that id,
     * the lookup returns the root and this field equals rootView_.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout share;
    /**
     * A platform Switch, so the layout's element must be a Switch or a subclass for the cast to
     * pass.
     */
    @NonNull
    public final Switch swHaptic;
    @NonNull
    public final AppCompatTextView txtVersion;

    public SettingBinding(@NonNull ConstraintLayout rootView_, @NonNull LinearLayout aboutUs, @NonNull AppCompatImageView btnBack, @NonNull LinearLayout btnFAQs, @NonNull LinearLayout btnFeedback, @NonNull LinearLayout cmp, @NonNull CardView imgBanner, @NonNull AppCompatImageView imgBgPremium, @NonNull AppCompatImageView imgBgUnPremium, @NonNull NestedScrollView layout, @NonNull ConstraintLayout layoutPremium, @NonNull View layoutTitle, @NonNull ConstraintLayout layoutUnPremium, @NonNull EcoListAppLiteView listAppLite, @NonNull LinearLayout llHaptic, @NonNull LinearLayout llLoadingAds, @NonNull LinearLayout moreApp, @NonNull LinearLayout privacyPolicy, @NonNull ConstraintLayout rootView, @NonNull LinearLayout share, @NonNull Switch swHaptic, @NonNull AppCompatTextView txtVersion) {
        this.rootView_ = rootView_;
        this.aboutUs = aboutUs;
        this.btnBack = btnBack;
        this.btnFAQs = btnFAQs;
        this.btnFeedback = btnFeedback;
        this.cmp = cmp;
        this.imgBanner = imgBanner;
        this.imgBgPremium = imgBgPremium;
        this.imgBgUnPremium = imgBgUnPremium;
        this.layout = layout;
        this.layoutPremium = layoutPremium;
        this.layoutTitle = layoutTitle;
        this.layoutUnPremium = layoutUnPremium;
        this.listAppLite = listAppLite;
        this.llHaptic = llHaptic;
        this.llLoadingAds = llLoadingAds;
        this.moreApp = moreApp;
        this.privacyPolicy = privacyPolicy;
        this.rootView = rootView;
        this.share = share;
        this.swHaptic = swHaptic;
        this.txtVersion = txtVersion;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns rootView_, not the public rootView field.
        return rootView_;
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the activity's content root is the view that gets bound. The
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // Ids map by position. For example, root_view sits at index 17, so found[17] becomes the
        // constructor's rootView argument, the nineteenth overall after rootView_ and the eighteen
        // views before it.
        int[] ids = {R.id.aboutUs, R.id.btnBack, R.id.btnFAQs, R.id.btnFeedback, R.id.cmp, R.id.img_banner, R.id.imgBgPremium, R.id.imgBgUnPremium, R.id.layout, R.id.layoutPremium, R.id.layout_title, R.id.layoutUnPremium, R.id.listAppLite, R.id.llHaptic, R.id.ll_loading_ads, R.id.more_app, R.id.privacy_policy, R.id.root_view, R.id.share, R.id.swHaptic, R.id.txtVersion};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The root_view id is compared with the bound root's own id first, and only searched
            // for below the root if they differ.
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // Thrown for the first id the layout lacks, leaving the later ids unchecked.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The first argument casts the bound root to ConstraintLayout, and found[17] is cast
        // separately, so both must be ConstraintLayouts.
        return new SettingBinding((ConstraintLayout) rootView, (LinearLayout) found[0], (AppCompatImageView) found[1], (LinearLayout) found[2], (LinearLayout) found[3], (LinearLayout) found[4], (CardView) found[5], (AppCompatImageView) found[6], (AppCompatImageView) found[7], (NestedScrollView) found[8], (ConstraintLayout) found[9], (View) found[10], (ConstraintLayout) found[11], (EcoListAppLiteView) found[12], (LinearLayout) found[13], (LinearLayout) found[14], (LinearLayout) found[15], (LinearLayout) found[16], (ConstraintLayout) found[17], (LinearLayout) found[18], (Switch) found[19], (AppCompatTextView) found[20]);
    }
}
