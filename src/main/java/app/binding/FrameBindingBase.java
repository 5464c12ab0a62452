/*
 * Base binding that stores its layout's FrameLayout container and passes zero to ViewDataBinding
 * as the count of observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
    public final FrameLayout layoutContainer;

    public FrameBindingBase(View view, FrameLayout layoutContainer, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.layoutContainer = layoutContainer;
    }
}
