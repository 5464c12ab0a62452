/*
 * Holds a ConstraintLayout root and three child views (a FrameLayout container, an image and a
 * text label) for code that builds the binding itself. The constructor only stores them, and
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class OverlayLabelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Nothing checks that the three views are children of rootLayout.
   */
  public OverlayLabelBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull FrameLayout container,
                             @NonNull AppCompatImageView image,
                             @NonNull AppCompatTextView label) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.image = image;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

}
