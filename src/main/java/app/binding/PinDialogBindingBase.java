package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for pin dialogs with an input field, a title, and no and yes buttons. The views are stored
 * as given.
 */
public abstract class PinDialogBindingBase extends ViewDataBinding {
    public final FrameLayout layoutContainer;
    public static final int sNoId = 0;
    public Integer position;
    public final AppCompatEditText pinInput;
    public final AppCompatTextView titleView;
    public final AppCompatTextView noButton;
    public final AppCompatTextView yesButton;

    public PinDialogBindingBase(View view, FrameLayout layoutContainer, AppCompatEditText pinInput, AppCompatTextView titleView, AppCompatTextView noButton, AppCompatTextView yesButton, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.layoutContainer = layoutContainer;
        this.pinInput = pinInput;
        this.titleView = titleView;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    /**
     * Each subclass decides how a new position is stored and whether it triggers a rebind.
     */
    public abstract void setPosition(Integer position);
}
