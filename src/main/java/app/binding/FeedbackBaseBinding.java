/*
 * Holds the views of a feedback form: an edit field for a written reason, a container frame, five
 * reason checkboxes and a send label. It declares no bindable variables, so FeedbackFormBinding
 * only locates these views and keeps a pending-bindings flag.
 */
package app.binding;

import androidx.annotation.NonNull;

public abstract class FeedbackBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Passed unchanged as the ViewDataBinding constructor's localFieldCount.
     */
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtReason;

    @NonNull
    public final android.widget.FrameLayout formContainer;
    @NonNull
    public final android.widget.CheckBox reason1Check;
    @NonNull
    public final android.widget.CheckBox reason2Check;
    @NonNull
    public final android.widget.CheckBox reason3Check;
    @NonNull
    public final android.widget.CheckBox reason4Check;
    @NonNull
    public final android.widget.CheckBox reason5Check;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView send;

    /**
     * The parameter order must match the casts in FeedbackFormBinding, which passes slots 7, 0, 2
     * to 6 and 8 in that order. If two checkboxes were swapped, the code would still compile and
     * run but would wire the wrong box.
     */
    public FeedbackBaseBinding(Object _bindingComponent, android.view.View _root,
        androidx.appcompat.widget.AppCompatEditText edtReason,
        android.widget.FrameLayout formContainer, android.widget.CheckBox reason1Check,
        android.widget.CheckBox reason2Check, android.widget.CheckBox reason3Check,
        android.widget.CheckBox reason4Check, android.widget.CheckBox reason5Check,
        androidx.appcompat.widget.AppCompatTextView send) {
        super(_bindingComponent, _root, DEFAULT_FLAG);
        this.edtReason = edtReason;
        this.formContainer = formContainer;
        this.reason1Check = reason1Check;
        this.reason2Check = reason2Check;
        this.reason3Check = reason3Check;
        this.reason4Check = reason4Check;
        this.reason5Check = reason5Check;
        this.send = send;
    }

}
