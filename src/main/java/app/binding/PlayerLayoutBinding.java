package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base for a layout with 36 view fields and one variable, pageIndex. Subclasses supply the views
 * and implement setPageIndex.
 */
public abstract class PlayerLayoutBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
    @NonNull
    public final android.widget.FrameLayout loadingContainer;
    /**
     * The only non-final field. This class never assigns it, so it stays null until a subclass
     * sets it, and readers must handle null before unboxing.
     */
    public Integer pageIndex;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView startIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView topIconRight;
    @NonNull
    public final android.widget.FrameLayout panelOne;
    @NonNull
    public final android.widget.FrameLayout panelTwo;
    @NonNull
    public final android.widget.FrameLayout panelThree;
    @NonNull
    public final android.widget.FrameLayout panelFour;
    @NonNull
    public final android.view.View dividerOne;
    @NonNull
    public final android.view.View dividerTwo;
    @NonNull
    public final android.view.View dividerThree;
    @NonNull
    public final android.view.View dividerFour;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconThree;
    @NonNull
    public final android.view.View spacer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon6;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupOne;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView topIconLeft;
    @NonNull
    public final android.view.View markerOne;
    @NonNull
    public final android.view.View markerTwo;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView footerIcon;
    @NonNull
    public final android.view.View touchAreaOne;
    @NonNull
    public final android.view.View touchAreaTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final android.view.View lineOne;
    @NonNull
    public final android.view.View lineTwo;
    @NonNull
    public final android.view.View lineThree;
    @NonNull
    public final android.view.View lineFour;

    /**
     * Parameters are positional and many neighbours share a type: four FrameLayouts, four divider
     * Views, six button icons, two Groups and four line Views. A swapped argument compiles and
     * binds the wrong view, so subclasses must keep this exact order.
     */
    public PlayerLayoutBinding(Object bindingComponent, View root, LottieAnimationView loadingAnimation,
            FrameLayout loadingContainer, AppCompatImageView startIcon, AppCompatImageView topIconRight,
            FrameLayout panelOne, FrameLayout panelTwo, FrameLayout panelThree, FrameLayout panelFour,
            View dividerOne, View dividerTwo, View dividerThree, View dividerFour, AppCompatImageView iconOne,
            AppCompatImageView iconTwo, AppCompatImageView iconThree, View spacer, AppCompatImageView buttonIcon1,
            AppCompatImageView buttonIcon2, AppCompatImageView buttonIcon3, AppCompatImageView buttonIcon4,
            AppCompatImageView buttonIcon5, AppCompatImageView buttonIcon6, Group groupOne, Group groupTwo,
            AppCompatImageView topIconLeft, View markerOne, View markerTwo, ConstraintLayout contentLayout,
            AppCompatImageView footerIcon, View touchAreaOne, View touchAreaTwo, AppCompatTextView titleView,
            View lineOne, View lineTwo, View lineThree, View lineFour) {
        // The same first argument that the other bases in this package pass.
        super(bindingComponent, root, 0);
        this.loadingAnimation = loadingAnimation;
        this.loadingContainer = loadingContainer;
        this.startIcon = startIcon;
        this.topIconRight = topIconRight;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.spacer = spacer;
        this.buttonIcon1 = buttonIcon1;
        this.buttonIcon2 = buttonIcon2;
        this.buttonIcon3 = buttonIcon3;
        this.buttonIcon4 = buttonIcon4;
        this.buttonIcon5 = buttonIcon5;
        this.buttonIcon6 = buttonIcon6;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.topIconLeft = topIconLeft;
        this.markerOne = markerOne;
        this.markerTwo = markerTwo;
        this.contentLayout = contentLayout;
        this.footerIcon = footerIcon;
        this.touchAreaOne = touchAreaOne;
        this.touchAreaTwo = touchAreaTwo;
        this.titleView = titleView;
        this.lineOne = lineOne;
        this.lineTwo = lineTwo;
        this.lineThree = lineThree;
        this.lineFour = lineFour;
    }

    /**
     * Implemented by subclasses, which decide what a change of pageIndex does.
     */
    public abstract void setPageIndex(Integer pageIndex);

}
