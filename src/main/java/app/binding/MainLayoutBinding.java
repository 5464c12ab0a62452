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

/**
 * Base for the main layout. It holds 29 view fields and three boxed variables. Subclasses
 * implement the three setters.
 */
public abstract class MainLayoutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTwo;
    @NonNull
    public final android.widget.FrameLayout frameOne;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutThree;
    /**
     * selectedTab, selectedItem and showBanner are never assigned here and start null. Code that
     * unboxes them must allow for null.
     */
    public Integer selectedTab;
    public Integer selectedItem;

    @NonNull
    public final android.widget.FrameLayout frameTwo;
    @NonNull
    public final android.widget.FrameLayout frameThree;
    @NonNull
    public final android.widget.FrameLayout frameFour;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconFour;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconFive;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconSix;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconSeven;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconEight;
    @NonNull
    public final android.widget.RelativeLayout relativeContainer;
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFour;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutFive;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutSix;
    public Boolean showBanner;

    @NonNull
    public final android.widget.LinearLayout linearContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView captionView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconAction;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.widget.FrameLayout frameBanner;
    @NonNull
    public final com.obrinex.tvremotecontrol.ads.cross.ViewCrossBanner crossBanner;
    /**
     * Equal to the literal 0 that the constructor passes to n0.e.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * root and rootLayout are separate parameters, and nothing here requires them to be the same
     * view. Many neighbouring parameters share a type, such as eight icons and several
     * ConstraintLayouts and FrameLayouts, so order must match the caller.
     */
    public MainLayoutBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            ConstraintLayout layoutTwo, FrameLayout frameOne, ConstraintLayout layoutThree, FrameLayout frameTwo,
            FrameLayout frameThree, FrameLayout frameFour, View divider, AppCompatImageView iconOne,
            AppCompatImageView iconTwo, AppCompatImageView iconThree, AppCompatImageView iconFour,
            AppCompatImageView iconFive, AppCompatImageView iconSix, AppCompatImageView iconSeven,
            AppCompatImageView iconEight, RelativeLayout relativeContainer, View separator,
            ConstraintLayout layoutFour, ConstraintLayout layoutFive, ConstraintLayout layoutSix,
            LinearLayout linearContainer, AppCompatTextView titleView, AppCompatTextView subtitleView,
            AppCompatTextView captionView, AppCompatImageView iconAction, View divider2, FrameLayout frameBanner,
            ViewCrossBanner crossBanner) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.layoutTwo = layoutTwo;
        this.frameOne = frameOne;
        this.layoutThree = layoutThree;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.divider = divider;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.relativeContainer = relativeContainer;
        this.separator = separator;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.linearContainer = linearContainer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.iconAction = iconAction;
        this.divider2 = divider2;
        this.frameBanner = frameBanner;
        this.crossBanner = crossBanner;
    }

    /**
     * Subclasses store the value and decide what to redraw.
     */
    public abstract void setSelectedTab(Integer selectedTab);

    public abstract void setShowBanner(Boolean showBanner);

    public abstract void setSelectedItem(Integer selectedItem);

}
