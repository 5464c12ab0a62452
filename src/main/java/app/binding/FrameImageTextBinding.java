/*
 * Keeps a FrameLayout root together with an image, an inner FrameLayout and a text label, all
 * handed in already found. getRoot returns the outer frame. contentFrame is a separate
 * FrameLayout, so children meant for the inner area must go there and not to rootLayout.
 */
package app.binding;

public final class FrameImageTextBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout contentFrame;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelView;
    /**
     * Only stores the four references; it does no lookup and no null check.
     */
    public FrameImageTextBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootLayout,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView iconView, @androidx.annotation.NonNull android.widget.FrameLayout contentFrame, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView labelView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentFrame = contentFrame;
        this.labelView = labelView;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
