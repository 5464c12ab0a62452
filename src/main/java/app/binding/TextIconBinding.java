package app.binding;

/**
 * Binding for a ConstraintLayout root that holds a title, an icon and a subtitle. All fields are
 * final and set once.
 */
public final class TextIconBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;
    public TextIconBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView titleView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView iconView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView subtitleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
