/*
 * Keeps a FrameLayout root and two text views, tvDeny and txtContinue, all supplied already found.
 * getRoot returns the root, and click handling for the two texts is left to callers.
 */
package app.binding;

public final class FrameTwoTextBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDeny;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtContinue;
    /**
     * Stores the three references without any lookup or null check.
     */
    public FrameTwoTextBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootLayout,
        @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvDeny, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView txtContinue) {
        this.rootLayout = rootLayout;
        this.tvDeny = tvDeny;
        this.txtContinue = txtContinue;
    }

    @androidx.annotation.NonNull
    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }

}
