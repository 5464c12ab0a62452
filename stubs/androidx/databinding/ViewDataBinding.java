// Stand-in for the data-binding runtime's ViewDataBinding: the base of the app's data bindings
// (app/binding/*), with only the members they call or override. It maps the views of a layout to
// binding slots (by a "binding_N" tag or by the bindings' id-to-slot table), runs pending bindings
// on the root view's next loop turn, and offers the small static helpers the bindings use.
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Object mBindingComponent;
    private boolean mPendingRebind;
    private LifecycleOwner mLifecycleOwner;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /** Applies the bound values to the views; called when bindings are pending. */
    protected abstract void executeBindings();

    /** True while some bound value has changed and is not yet applied. */
    public abstract boolean hasPendingBindings();

    /** Marks every binding as changed and schedules a rebind. */
    public void invalidateAll() {
        requestRebind();
    }

    /** Schedules executePendingBindings on the root view's thread, once for many requests. */
    protected void requestRebind() {
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(mRebindRunnable);
    }

    /** Runs executeBindings now if anything is pending. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Notifies that all bound properties have changed. Nothing in the app listens for property changes. */
    public void notifyChange() {
    }

    /** Rebinds only while the owner is started; a pending rebind runs when the owner starts. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    private final LifecycleEventObserver mOnStartListener = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                executePendingBindings();
            }
        }
    };

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** The app's bindings pass no included layouts; the type stands for the parameter only. */
    protected static class IncludedLayouts {
    }

    /**
     * Fills an array of numBindings slots with the views of the layout under root: the root takes
     * slot 0, a view tagged "binding_N" takes slot N, and a view whose id is in viewsWithIds takes
     * the slot mapped there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (isRoot) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            try {
                index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            } catch (NumberFormatException e) {
                index = -1;
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
