/*
 * Abstract data-binding holder that keeps a button and its surrounding frame in final fields; the
 * super call passes 0, meaning it tracks no observable local fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

public abstract class ButtonFrameBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatButton button;
    public final FrameLayout container;

    public ButtonFrameBinding(Object obj, View view, AppCompatButton appCompatButton,
            FrameLayout frameLayout) {
        super(obj, view, 0);
        this.button = appCompatButton;
        this.container = frameLayout;
    }
}
