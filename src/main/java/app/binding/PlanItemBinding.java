/*
 * Holds typed references to a ConstraintLayout row with an icon, a title text and a divider;
 * getRoot returns that row.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PlanItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View divider;

  public PlanItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
