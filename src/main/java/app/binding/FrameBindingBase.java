package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import databinding.BindingHolder;

/**
 * Base for data bindings that expose a single FrameLayout as layoutContainer.
 */
public abstract class FrameBindingBase extends BindingHolder {
    public final FrameLayout layoutContainer;

    public FrameBindingBase(View view, FrameLayout layoutContainer, Object bindingComponent) {
        super(0, view, bindingComponent);
        this.layoutContainer = layoutContainer;
    }
}
