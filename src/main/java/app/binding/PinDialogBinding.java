/*
 * Data binding for a frame-rooted dialog layout: the public constructor maps the layout's views
 * into a five-slot array once, and the private constructor hands slot 0 to FrameBindingBase, tags
 * the root with this binding and marks it dirty. No expressions are bound, so executeBindings only
 * clears the flags and hasPendingBindings reports whether that has happened since the last
 * invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.obrinex.tvremotecontrol.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class PinDialogBinding extends FrameBindingBase {
    /**
     * Maps view ids to array slots 1 to 4; slot 0 is the root and needs no entry, which is why
     * mapBindings is asked for five slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.edtPin, 2);
        sViewsWithIds.put(R.id.txt_no, 3);
        sViewsWithIds.put(R.id.txt_yes, 4);
    }

    public PinDialogBinding(View view, DataBindingComponent component) {
        this(view, component, mapBindings(component, view, 5, null, sViewsWithIds));
    }

    // Views are mapped once; the root frame goes to the super constructor.
    private PinDialogBinding(View view, DataBindingComponent component, Object[] bindings) {
        super(view, (FrameLayout) bindings[0], component);
        this.mDirtyFlags = -1L;
        AppCompatEditText edtPin = (AppCompatEditText) bindings[2];
        AppCompatTextView btnNo = (AppCompatTextView) bindings[3];
        AppCompatTextView titleView = (AppCompatTextView) bindings[1];
        AppCompatTextView btnYes = (AppCompatTextView) bindings[4];
        this.layoutContainer.setTag(null);
        // Storing this under the dataBinding tag lets DataBindingUtil.getBinding return this
        // object for the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }
}
