// Stand-in for the data-binding runtime's DataBindingUtil: bind and inflate, which the app calls
// to get the data binding of a dialog's layout. A binding already stored on the root view (under
// R.id.dataBinding) is returned as is; otherwise the app's mapper (<app package>.DataBinderMapperImpl,
// the layout-to-binding table a data-binding build generates) builds it from the layout id.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static DataBinderMapper sMapper;

    private static DataBinderMapper mapper(View view) {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName(view.getContext().getPackageName() + ".DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sMapper;
    }

    /** Inflates layoutId and returns its binding. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(null, view, layoutId);
    }

    /** The binding of a view inflated from a data-binding layout, whose root tag names the layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        DataBinderMapper mapper = mapper(root);
        int layoutId = mapper == null ? 0 : mapper.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(null, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        DataBinderMapper mapper = mapper(root);
        return mapper == null ? null : (T) mapper.getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T getBinding(View view) {
        Object binding = view == null ? null : view.getTag(androidx.databinding.library.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (T) binding : null;
    }
}
