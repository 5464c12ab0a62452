/*
 * Pairs a card view with the image inside it for ViewBinding callers; the card is stored as the
 * root that getRoot returns, and neither reference changes after construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
    @NonNull
    public final CardView rootLayout;
    @NonNull
    public final AppCompatImageView imgIcon;

    public CardImageBinding(@NonNull CardView cardView, @NonNull AppCompatImageView imgIcon) {
        this.rootLayout = cardView;
        this.imgIcon = imgIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
