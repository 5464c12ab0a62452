package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

/**
 * Base for the "go pro" button layout: the themed button and the frame around it. GoProBinding
 * fills both from its binding slots (1 and 0) and styles them in executeBindings.
 */
public abstract class GoProLayoutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final FrameLayout rootLayout;

    public GoProLayoutBinding(Object bindingComponent, View root, AppCompatButton button, FrameLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.button = button;
        this.rootLayout = rootLayout;
    }
}
