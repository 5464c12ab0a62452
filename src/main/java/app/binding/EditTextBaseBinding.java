/*
 * Declares the views of an input row as a ViewDataBinding base: a frame, an edit field and three
 * text labels, plus a mode value that InputFieldBinding turns into colors, tints and a cursor.
 */
package app.binding;

import androidx.annotation.NonNull;

public abstract  class EditTextBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Written by setMode in the subclass. A null is stored as is, and InputFieldBinding unboxes it
     * with safeUnbox, so a null mode styles like mode 0.
     */
    public Integer mode;
    @NonNull
    public final android.widget.FrameLayout frameLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputField;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelThree;

    public EditTextBaseBinding(android.view.View root, android.widget.FrameLayout frameLayout, androidx.appcompat.widget.AppCompatEditText inputField, androidx.appcompat.widget.AppCompatTextView labelOne, androidx.appcompat.widget.AppCompatTextView labelTwo, androidx.appcompat.widget.AppCompatTextView labelThree,
        Object bindingComponent) {
        // Zero local fields means no observable value is watched, so updates reach the views only
        // through the setter.
        super(bindingComponent, root, 0);
        this.frameLayout = frameLayout;
        this.inputField = inputField;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
    /**
     * InputFieldBinding's version stores the value, sets dirty bit 0x1 and calls requestRebind.
     */
    public abstract void setMode(Integer mode);

}
