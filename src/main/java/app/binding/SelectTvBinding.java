/*
 * Groups twelve views of the onboarding TV-selection screen under typed fields. They are filled
 * solely by the constructor, which copies each reference as given, with no lookups, null checks or
 * casts. getRoot exposes rootLayout, which is also a public field, so both reach the same object.
 */
package app.binding;

/**
 * View binding of fragment_onboard_select_tv (the onboarding TV list): the list, the no-device
 * panel with its pulsing circles, the bottom bars, FAQ and skip, stored as given.
 */
public final class SelectTvBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentNoDevice;
    /**
     * cycle, cycle1, cycle3 and cycle4 are typed as plain View, so a view of any class may fill
     * them.
     */
    @androidx.annotation.NonNull
    public final android.view.View cycle;
    @androidx.annotation.NonNull
    public final android.view.View cycle1;
    @androidx.annotation.NonNull
    public final android.view.View cycle3;
    @androidx.annotation.NonNull
    public final android.view.View cycle4;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView faq;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom1;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat layoutBottom2;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout layoutMiddle;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rclRouter;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView skip;

    /**
     * The caller supplies every view, so nothing here checks that they belong to one tree or that
     * rootLayout is their ancestor.
     */
    public SelectTvBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentNoDevice,
        @androidx.annotation.NonNull android.view.View cycle, @androidx.annotation.NonNull android.view.View cycle1,
        @androidx.annotation.NonNull android.view.View cycle3, @androidx.annotation.NonNull android.view.View cycle4,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView faq,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout layoutBottom1,
        @androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat layoutBottom2,
        @androidx.annotation.NonNull android.widget.FrameLayout layoutMiddle,
        @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView rclRouter,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView skip) {
        this.rootLayout = rootLayout;
        this.contentNoDevice = contentNoDevice;
        this.cycle = cycle;
        this.cycle1 = cycle1;
        this.cycle3 = cycle3;
        this.cycle4 = cycle4;
        this.faq = faq;
        this.layoutBottom1 = layoutBottom1;
        this.layoutBottom2 = layoutBottom2;
        this.layoutMiddle = layoutMiddle;
        this.rclRouter = rclRouter;
        this.skip = skip;
    }

    /**
     * Widens rootLayout to View for the ViewBinding contract. Callers who need ConstraintLayout
     * methods can use the public field instead.
     */
    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }
}
