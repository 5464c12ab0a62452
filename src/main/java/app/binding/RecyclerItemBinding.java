/*
 * Data binding for a layout with a RelativeLayout root and one RecyclerView, whose only bound
 * value is the selected position. setSelectedPosition stores the position and marks bit 0 dirty,
 * the constructor marks bit 1, and executeBindings clears the flags and, if either bit was set,
 * passes the position and root to ColorStyler.setGroupBackgroundColor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.tvremotecontrol.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import ui.style.ColorStyler;

public final class RecyclerItemBinding extends RecyclerListBinding {
    /**
     * Maps the RecyclerView's id to slot 1; slot 0 is the root, so mapBindings is asked for two
     * slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final RelativeLayout root;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.recyclerView, 1);
    }

    public RecyclerItemBinding(View view, DataBindingComponent componentRef) {
        this(view, componentRef, mapBindings(componentRef, view, 2, null, sViewsWithIds));
    }

    // Views are mapped once; the recycler view goes to the super constructor.
    private RecyclerItemBinding(View view, DataBindingComponent componentRef, Object[] bindings) {
        super(componentRef, view, (RecyclerView) bindings[1]);
        mDirtyFlags = -1L;
        RelativeLayout root2 = (RelativeLayout) bindings[0];
        this.root = root2;
        root2.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under one lock means a bit set after this point survives for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer selectedPosition = this.selectedPosition;
        int unboxedSelectedPosition = 0;
        // Example: right after construction the flags are 2, and 2 & 3 is 2, so the background is
        // applied once even before any position is set.
        long bindingFlags = dirtyFlags & 3L;
        if (bindingFlags != 0L) {
            // safeUnbox turns a null position into 0.
            unboxedSelectedPosition = safeUnbox(selectedPosition);
        }
        if (bindingFlags != 0L) {
            ColorStyler.setGroupBackgroundColor(unboxedSelectedPosition, root);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;

        // Bit 0 marks the position dirty; requestRebind then schedules executeBindings to re-apply
        // the colour.
        synchronized(this) {
            mDirtyFlags |= 1L;
        }

        requestRebind();
        invalidateAll();
    }
}
