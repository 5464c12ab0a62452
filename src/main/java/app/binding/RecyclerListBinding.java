/*
 * Abstract data-binding holder for a RecyclerView and a mutable selected position, whose setter a
 * subclass supplies.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Assigned in the static block, so it is not a compile-time constant: other classes read its 0
     * at run time.
     */
    public static final int DEFAULT_POSITION;
    public final RecyclerView recyclerView;
    public Integer selectedPosition;

    static {
        DEFAULT_POSITION = 0;
    }

    public abstract void setSelectedPosition(Integer num);

    public RecyclerListBinding(Object obj, View view, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.recyclerView = recyclerView;
    }
}
