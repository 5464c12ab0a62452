/*
 * Bundles a ConstraintLayout root with a download progress button and an icon view, all supplied
 * by the caller. getRoot returns the root, so code that attaches this binding to a parent uses
 * rootLayout, while the other two fields give direct access to the child views.
 */
package app.binding;

public final class DownloadButtonBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root view of this binding.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final com.obrinex.tvremotecontrol.widget.AnimDownloadProgressButton downloadButton;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;

    /**
     * Stores references only; no lookup or check ties the button or the icon to rootLayout.
     */
    public DownloadButtonBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull com.obrinex.tvremotecontrol.widget.AnimDownloadProgressButton downloadButton, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView iconView) {
        this.rootLayout = rootLayout;
        this.downloadButton = downloadButton;
        this.iconView = iconView;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }
}
