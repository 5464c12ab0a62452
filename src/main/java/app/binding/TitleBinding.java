/*
 * View-binding holder that keeps a ConstraintLayout root and one text view, tvSkip; the
 * constructor stores both unchecked and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView tvSkip;

    public TitleBinding(ConstraintLayout rootLayout, AppCompatTextView tvSkip) {
        this.rootLayout = rootLayout;
        this.tvSkip = tvSkip;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
