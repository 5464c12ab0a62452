/*
 * View-binding holder for a row with two icons and a title inside a ConstraintLayout root, which
 * getRoot returns; nothing is looked up or checked, only stored.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final AppCompatTextView titleText;

    /**
     * iconFirst and iconSecond share a type, so their order here is all that keeps them apart.
     */
    public ItemBinding(
        ConstraintLayout rootLayout,
        AppCompatImageView iconFirst,
        AppCompatImageView iconSecond,
        AppCompatTextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
