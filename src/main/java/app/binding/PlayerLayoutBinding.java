/*
 * Declares the views of a remote-control layout: a d-pad with an OK area, four color buttons, a
 * touch pad with back and exit areas, a voice animation, mode selectors, constraint groups and a
 * title. It also declares one bindable value, a page index. The constructor only stores references
 * and passes zero local fields, so the page index is never observed; setPageIndex, implemented in
 * a subclass, is where it would reach the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

public abstract class PlayerLayoutBinding extends androidx.databinding.ViewDataBinding {

    /**
     * A Lottie animation view. Starting, stopping and loading its animation is left to callers.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView aniVoiceRecord;
    @NonNull
    public final android.widget.FrameLayout loadingContainer;
    /**
     * pageIndex is public and starts as null until setPageIndex or a direct assignment sets it.
     */
    public Integer pageIndex;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView startIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView topIconRight;
    /**
     * The four color buttons are FrameLayouts, so they can hold child views as well as take
     * clicks.
     */
    @NonNull
    public final android.widget.FrameLayout btnColorCharcoal;
    @NonNull
    public final android.widget.FrameLayout btnColorSky;
    @NonNull
    public final android.widget.FrameLayout btnColorSnow;
    @NonNull
    public final android.widget.FrameLayout btnColorSunrise;
    /**
     * The four d-pad areas are plain Views, so clicks can be attached directly, but image or text
     * calls need a cast.
     */
    @NonNull
    public final android.view.View btnDpadDown;
    @NonNull
    public final android.view.View btnDpadLeft;
    @NonNull
    public final android.view.View btnDpadRight;
    @NonNull
    public final android.view.View btnDpadUp;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconThree;
    /**
     * btnOk is a plain View, like the d-pad areas around it.
     */
    @NonNull
    public final android.view.View btnOk;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnSelectMode;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnTouchPadMode;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView buttonIcon6;
    /**
     * groupTouch and groupTwo are ConstraintLayout Groups. A Group's visibility applies to every
     * view it references, so hiding one hides all of its members together.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group groupTouch;
    @NonNull
    public final androidx.constraintlayout.widget.Group groupTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView topIconLeft;
    /**
     * imgSelectedControl and imgSelectedTouch are typed as plain View, not as image views.
     */
    @NonNull
    public final android.view.View imgSelectedControl;
    @NonNull
    public final android.view.View imgSelectedTouch;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutSelect;
    /**
     * layoutTouchPad is typed as an AppCompatImageView, not as a layout.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView layoutTouchPad;
    @NonNull
    public final android.view.View touchBack;
    @NonNull
    public final android.view.View touchExit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @NonNull
    public final android.view.View v1;
    @NonNull
    public final android.view.View v2;
    @NonNull
    public final android.view.View v3;
    @NonNull
    public final android.view.View v4;

    /**
     * The argument order must match each caller's casts; two same-typed views in swapped positions
     * compile and run but bind the wrong view.
     */
    public PlayerLayoutBinding(Object bindingComponent, View root, LottieAnimationView aniVoiceRecord,
            FrameLayout loadingContainer, AppCompatImageView startIcon, AppCompatImageView topIconRight,
            FrameLayout btnColorCharcoal, FrameLayout btnColorSky, FrameLayout btnColorSnow, FrameLayout btnColorSunrise,
            View btnDpadDown, View btnDpadLeft, View btnDpadRight, View btnDpadUp, AppCompatImageView iconOne,
            AppCompatImageView iconTwo, AppCompatImageView iconThree, View btnOk, AppCompatImageView buttonIcon1,
            AppCompatImageView btnSelectMode, AppCompatImageView btnTouchPadMode, AppCompatImageView buttonIcon4,
            AppCompatImageView buttonIcon5, AppCompatImageView buttonIcon6, Group groupTouch, Group groupTwo,
            AppCompatImageView topIconLeft, View imgSelectedControl, View imgSelectedTouch, ConstraintLayout layoutSelect,
            AppCompatImageView layoutTouchPad, View touchBack, View touchExit, AppCompatTextView titleView,
            View v1, View v2, View v3, View v4) {
        // Zero local fields means no observable value is registered for change tracking.
        super(bindingComponent, root, 0);
        this.aniVoiceRecord = aniVoiceRecord;
        this.loadingContainer = loadingContainer;
        this.startIcon = startIcon;
        this.topIconRight = topIconRight;
        this.btnColorCharcoal = btnColorCharcoal;
        this.btnColorSky = btnColorSky;
        this.btnColorSnow = btnColorSnow;
        this.btnColorSunrise = btnColorSunrise;
        this.btnDpadDown = btnDpadDown;
        this.btnDpadLeft = btnDpadLeft;
        this.btnDpadRight = btnDpadRight;
        this.btnDpadUp = btnDpadUp;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.btnOk = btnOk;
        this.buttonIcon1 = buttonIcon1;
        this.btnSelectMode = btnSelectMode;
        this.btnTouchPadMode = btnTouchPadMode;
        this.buttonIcon4 = buttonIcon4;
        this.buttonIcon5 = buttonIcon5;
        this.buttonIcon6 = buttonIcon6;
        this.groupTouch = groupTouch;
        this.groupTwo = groupTwo;
        this.topIconLeft = topIconLeft;
        this.imgSelectedControl = imgSelectedControl;
        this.imgSelectedTouch = imgSelectedTouch;
        this.layoutSelect = layoutSelect;
        this.layoutTouchPad = layoutTouchPad;
        this.touchBack = touchBack;
        this.touchExit = touchExit;
        this.titleView = titleView;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
    }

    /**
     * Takes a boxed Integer, so null is a possible argument that the implementation must handle.
     */
    public abstract void setPageIndex(Integer pageIndex);

}
