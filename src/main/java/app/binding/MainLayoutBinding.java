/*
 * Declares the views of the main screen: tab buttons for the remote, channel and cross sections, a
 * guide overlay, ad containers, a fragment container and title bars. It also declares three
 * bindable values: selected tab, selected item and whether the banner shows. The constructor only
 * stores view references and passes zero local fields to ViewDataBinding, so none of the values is
 * observed. A subclass supplies the three setters, which are the place where those values would
 * reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrinex.tvremotecontrol.ads.cross.ViewCrossBanner;

public abstract class MainLayoutBinding extends androidx.databinding.ViewDataBinding {
    /**
     * rootLayout comes from its own parameter and is separate from the root passed to the
     * superclass; nothing here checks that the two are the same view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bgGuide;
    @NonNull
    public final android.widget.FrameLayout btnChannelTab;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout btnCrossTab;
    /**
     * selectedTab and selectedItem are public and start as null until a setter or a direct
     * assignment sets them, so a reader must handle null.
     */
    public Integer selectedTab;
    public Integer selectedItem;

    @NonNull
    public final android.widget.FrameLayout btnRemoteTab;
    @NonNull
    public final android.widget.FrameLayout containerFragment;
    @NonNull
    public final android.widget.FrameLayout guideBot;
    /**
     * guideTop, layoutAdsInGuide and v1 are typed as plain View, so code that needs image or text
     * calls on them must cast first.
     */
    @NonNull
    public final android.view.View guideTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView homeGuide;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icCasting;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icSetting;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgChannelTab;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgCloseGuide;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgCrossTab;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgRemoteTab;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgWarningCross;
    /**
     * layoutAds is a RelativeLayout, while viewAds and llLoadingAds are a FrameLayout and a
     * LinearLayout, so children added to each follow that container's own layout rules.
     */
    @NonNull
    public final android.widget.RelativeLayout layoutAds;
    @NonNull
    public final android.view.View layoutAdsInGuide;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutGuide;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTitleCross;
    /**
     * As a Boolean, showBanner can be null, true or false. It starts as null, and the setter
     * implementation decides how a null is treated.
     */
    public Boolean showBanner;

    @NonNull
    public final android.widget.LinearLayout llLoadingAds;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvChannelTab;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCrossTab;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRemoteTab;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconAction;
    @NonNull
    public final android.view.View v1;
    @NonNull
    public final android.widget.FrameLayout viewAds;
    /**
     * Only a reference to this ViewCrossBanner widget is held; loading or showing its content is
     * left to other code.
     */
    @NonNull
    public final com.obrinex.tvremotecontrol.ads.cross.ViewCrossBanner viewCross;
    /**
     * The localFieldCount that the constructor passes to ViewDataBinding.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * The argument order must line up with the caller's casts. Swapping two views of the same
     * type, such as two image views, still compiles and runs but wires the wrong view.
     */
    public MainLayoutBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            ConstraintLayout bgGuide, FrameLayout btnChannelTab, ConstraintLayout btnCrossTab, FrameLayout btnRemoteTab,
            FrameLayout containerFragment, FrameLayout guideBot, View guideTop, AppCompatImageView homeGuide,
            AppCompatImageView icCasting, AppCompatImageView icSetting, AppCompatImageView imgChannelTab,
            AppCompatImageView imgCloseGuide, AppCompatImageView imgCrossTab, AppCompatImageView imgRemoteTab,
            AppCompatImageView imgWarningCross, RelativeLayout layoutAds, View layoutAdsInGuide,
            ConstraintLayout layoutGuide, ConstraintLayout layoutTitle, ConstraintLayout layoutTitleCross,
            LinearLayout llLoadingAds, AppCompatTextView tvChannelTab, AppCompatTextView tvCrossTab,
            AppCompatTextView tvRemoteTab, AppCompatImageView iconAction, View v1, FrameLayout viewAds,
            ViewCrossBanner viewCross) {
        // With localFieldCount 0, no observable fields are registered, so changes reach the views
        // only through the setters below.
        super(bindingComponent, root, DEFAULT_STATE);
        this.rootLayout = rootLayout;
        this.bgGuide = bgGuide;
        this.btnChannelTab = btnChannelTab;
        this.btnCrossTab = btnCrossTab;
        this.btnRemoteTab = btnRemoteTab;
        this.containerFragment = containerFragment;
        this.guideBot = guideBot;
        this.guideTop = guideTop;
        this.homeGuide = homeGuide;
        this.icCasting = icCasting;
        this.icSetting = icSetting;
        this.imgChannelTab = imgChannelTab;
        this.imgCloseGuide = imgCloseGuide;
        this.imgCrossTab = imgCrossTab;
        this.imgRemoteTab = imgRemoteTab;
        this.imgWarningCross = imgWarningCross;
        this.layoutAds = layoutAds;
        this.layoutAdsInGuide = layoutAdsInGuide;
        this.layoutGuide = layoutGuide;
        this.layoutTitle = layoutTitle;
        this.layoutTitleCross = layoutTitleCross;
        this.llLoadingAds = llLoadingAds;
        this.tvChannelTab = tvChannelTab;
        this.tvCrossTab = tvCrossTab;
        this.tvRemoteTab = tvRemoteTab;
        this.iconAction = iconAction;
        this.v1 = v1;
        this.viewAds = viewAds;
        this.viewCross = viewCross;
    }

    /**
     * Implemented by a subclass, which should store the value and schedule a rebind, as
     * InputFieldBinding.setMode does for its mode.
     */
    public abstract void setSelectedTab(Integer selectedTab);

    /**
     * A null Boolean is a valid argument here, so implementations must pick a behavior for it.
     */
    public abstract void setShowBanner(Boolean showBanner);

    /**
     * Like setSelectedTab, this takes a boxed Integer, so null can be passed.
     */
    public abstract void setSelectedItem(Integer selectedItem);

}
