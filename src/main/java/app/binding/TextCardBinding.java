/*
 * Data-binding subclass of BaseCardBinding that maps a card layout's views into the base fields,
 * registers itself on the root and schedules one rebind; executeBindings only clears the dirty
 * flag and binds no values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.obrinex.tvremotecontrol.R;

public final class TextCardBinding extends BaseCardBinding {


    /**
     * Maps resId to slot 1, the icon, and txt to slot 2, the title, of the array mapBindings
     * returns.
     */
    public static final SparseIntArray viewIds;

    public long dirtyFlags = -1L;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.resId, 1);
        viewIds.put(R.id.txt, 2);
    }


    public TextCardBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    // Receives the views of the layout, mapped once by the public constructor.
    private TextCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 must be a CardView and slots 1 and 2 the right widget types, or these casts throw
        // ClassCastException.
        super(bindingComponent, root, (CardView) bindings[0], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);

        this.cardView.setTag(null);

        // Lets the binding be found again from its root view through the data-binding id tag.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Leaves one bit pending before requestRebind runs. executeBindings clears it, and until then hasPendingBindings reports true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {

            return dirtyFlags != 0;
        }
    }

}
