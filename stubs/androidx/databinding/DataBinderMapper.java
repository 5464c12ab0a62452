// Stand-in for the data-binding runtime's DataBinderMapper: what DataBindingUtil asks to build the
// binding of a layout. The app supplies the one mapper (<app package>.DataBinderMapperImpl)
// with its layout-to-binding table.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for a view inflated from layoutId, or null when the layout has no data binding. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root tag of the form "layout/<name>_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);
}
