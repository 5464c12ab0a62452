/*
 * View-binding holder for a card item: stores two card views, an icon and a title, and hands back
 * the first card as the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
    public final CardView rootCard;

    /**
     * Same type as rootCard, so swapping the first two constructor arguments compiles but changes
     * what getRoot returns.
     */
    public final CardView cardSecond;

    public final AppCompatImageView iconCard;

    public final AppCompatTextView titleText;

    public CardItemBinding(
        CardView rootCard,
        CardView cardSecond,
        AppCompatImageView iconCard,
        AppCompatTextView titleText
    ) {
        this.rootCard = rootCard;
        this.cardSecond = cardSecond;
        this.iconCard = iconCard;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootCard;
    }

}
