/*
 * Holds a FrameLayout root, an inner FrameLayout and a ViewStub, all passed in by the caller.
 * getRoot returns the outer frame. Inflating the stub replaces it in its parent, so the viewStub
 * field keeps pointing at the stub itself, not at the view it inflates.
 */
package app.binding;

public final class FrameStubBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout contentFrame;
    @androidx.annotation.NonNull
    public final android.view.ViewStub viewStub;
    public FrameStubBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootLayout,
        @androidx.annotation.NonNull android.widget.FrameLayout contentFrame, @androidx.annotation.NonNull android.view.ViewStub viewStub) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.viewStub = viewStub;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
