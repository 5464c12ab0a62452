/*
 * Holds a ConstraintLayout root and a ViewStub that the caller has already found, and returns the
 * root from getRoot as the ViewBinding contract requires. Nothing here looks the views up, and
 * nothing checks that the stub sits inside the root.
 */
package app.binding;

public final class ConstraintViewStubBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.view.ViewStub viewStub;
    public ConstraintViewStubBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull android.view.ViewStub viewStub) {
        this.rootLayout = rootLayout;
        this.viewStub = viewStub;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
