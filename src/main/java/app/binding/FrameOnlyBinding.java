/*
 * Wraps a single FrameLayout as a ViewBinding whose root is that same frame, with no child view
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameOnlyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  public FrameOnlyBinding(@NonNull FrameLayout rootFrame) {
    this.rootFrame = rootFrame;
  }

  @Override
  public final View getRoot() {
    return rootFrame;
  }
}
