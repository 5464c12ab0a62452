/*
 * Binds the inflated feedback form to FeedbackBaseBinding. It maps view ids to slots of an array
 * that mapBindings fills, then casts each slot into the base constructor. No variables are bound,
 * so executeBindings only clears the dirty flag, and hasPendingBindings reports true from
 * construction until that first pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.obrinex.tvremotecontrol.R;

public final class FeedbackFormBinding extends FeedbackBaseBinding {

    /**
     * Slot 0 has no id entry here; the constructor reads it as the FrameLayout formContainer. Each
     * cast below depends on the slot number that this map gives its id.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(R.id.txt_title, 1);
        viewIdIndex.put(R.id.reason1, 2);
        viewIdIndex.put(R.id.reason2, 3);
        viewIdIndex.put(R.id.reason3, 4);
        viewIdIndex.put(R.id.reason4, 5);
        viewIdIndex.put(R.id.reason5, 6);
        viewIdIndex.put(R.id.edtReason, 7);
        viewIdIndex.put(R.id.send, 8);
    }
    public long dirtyFlags = -1L;

    public FeedbackFormBinding(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // The array size 9 is one more than the highest slot, 8. Passing null for includes means
        // no included layouts are set up.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 9, null, viewIdIndex));
    }

    private FeedbackFormBinding(View view, androidx.databinding.DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (AppCompatEditText) bindings[7],
        (FrameLayout) bindings[0],
        (CheckBox) bindings[2],
        (CheckBox) bindings[3],
        (CheckBox) bindings[4],
        (CheckBox) bindings[5],
        (CheckBox) bindings[6],
        (AppCompatTextView) bindings[8]);
        this.formContainer.setTag(null);
        // Tags the root view with this binding, so a lookup of the binding from the view finds
        // this object.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Leaves one pending bit until executeBindings runs.
            this.dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the 0x1 flag set just above.
        requestRebind();
    }



    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
