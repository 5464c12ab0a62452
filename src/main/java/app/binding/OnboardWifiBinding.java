/*
 * Holds five views of the onboarding Wi-Fi step, filled only through the constructor, which stores
 * each reference unchecked. getRoot returns the ConstraintLayout passed in as rootLayout.
 */
package app.binding;

/**
 * View binding of fragment_onboard_turn_on_wifi (the onboarding step asking for Wi-Fi): the views
 * the step touches, stored as given.
 */
public final class OnboardWifiBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public, unlike the private roots of the inflating bindings, and the same object that getRoot
     * returns.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView background;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout btnContinue;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView skip;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtTitle;

    /**
     * No null or id checks happen here, so the caller decides which view fills each slot and must
     * pass views from the step's own tree.
     */
    public OnboardWifiBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView background,
        @androidx.annotation.NonNull android.widget.FrameLayout btnContinue,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView skip,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView txtTitle) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.btnContinue = btnContinue;
        this.skip = skip;
        this.txtTitle = txtTitle;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }
}
