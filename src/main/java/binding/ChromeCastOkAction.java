/*
 * Holds the two views of a layout whose root is a ConstraintLayout with a single image child; the
 * constructor only stores both references, and getRoot returns the root for attaching.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChromeCastOkAction implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  public ChromeCastOkAction(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
