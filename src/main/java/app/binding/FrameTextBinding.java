/*
 * Wraps a frame root and one text view inside it for ViewBinding callers; the constructor sets
 * both once, and getRoot returns the frame as a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final AppCompatTextView textView;

    public FrameTextBinding(@NonNull FrameLayout rootLayout, @NonNull AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
