/*
 * Keeps a constraint-layout root together with a text view and a separator view; getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View separatorLine;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Parameters arrive as root, text view, separator, which is not the field order; the separator
     * is typed plain View, so a text view passed in that slot still compiles.
     */
    public ConstraintTextBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatTextView textView, @NonNull View separatorLine) {
        this.rootLayout = constraintLayout;
        this.separatorLine = separatorLine;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
