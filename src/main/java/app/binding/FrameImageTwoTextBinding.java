/*
 * Keeps a FrameLayout root with an image and two text views that the caller supplies, and exposes
 * the root through getRoot. Unlike most of the sibling bindings, this one names its root field
 * rootView, so callers access it as rootView rather than rootLayout.
 */
package app.binding;

public final class FrameImageTwoTextBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    /**
     * Assigns the references as given; nothing checks that they are children of rootView.
     */
    public FrameImageTwoTextBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView iconView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView titleView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootView;
    }

}
