/*
 * Abstract data binding for a dialog layout, holding its frame, a PIN edit text, a title and two
 * text buttons, and declaring a position setter for subclasses. inflate builds the binding from
 * layout_dialog_input_text through DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.ViewDataBinding;

public abstract class PinDialogBindingBase extends ViewDataBinding {
    public final FrameLayout layout;
    public static final int sNoId = 0;
    public Integer position;
    public final AppCompatEditText pinInput;
    public final AppCompatTextView txtTitle;
    public final AppCompatTextView txtNo;
    public final AppCompatTextView txtYes;

    public PinDialogBindingBase(View view, FrameLayout layout, AppCompatEditText pinInput, AppCompatTextView txtTitle, AppCompatTextView txtNo, AppCompatTextView txtYes, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.layout = layout;
        this.pinInput = pinInput;
        this.txtTitle = txtTitle;
        this.txtNo = txtNo;
        this.txtYes = txtYes;
    }

    public abstract void setPosition(Integer position);

    /**
     * Inflates layout_dialog_input_text without a parent; the data-binding mapper hands back its
     * binding (ColorCursorBinding).
     */
    @androidx.annotation.NonNull
    public static PinDialogBindingBase inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root comes back detached and its XML
        // layout params are not resolved against any parent; the generic result is cast to this
        // type, so a different binding class throws ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater,
                com.obrinex.tvremotecontrol.R.layout.layout_dialog_input_text, null, false);
    }
}
