/*
 * Binds one TV row of the onboarding list to typed fields. Only the parent-taking inflate exists,
 * so callers always pass a parent (or null) and say whether to attach. Its bind looks ids up with
 * the root's own findViewById and has no zero-id shortcut. layoutRoot, icRouter and line are held
 * as the general ViewGroup, ImageView and View types, so the layout may use any subclass of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of item_router_onboard, one TV row of the onboarding list: the row frame
 * (layout_root), icon (ic_router), name, description (des) and the divider (line).
 */
public final class ItemRouterOnboardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ViewGroup layoutRoot;
    @NonNull
    public final ImageView icRouter;
    @NonNull
    public final AppCompatTextView name;
    @NonNull
    public final AppCompatTextView des;
    @NonNull
    public final View line;

    public ItemRouterOnboardBinding(@NonNull View rootView, @NonNull ViewGroup layoutRoot, @NonNull ImageView icRouter,
        @NonNull AppCompatTextView name, @NonNull AppCompatTextView des, @NonNull View line) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.icRouter = icRouter;
        this.name = name;
        this.des = des;
        this.line = line;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The inflated root is what gets bound even when it is attached, so getRoot returns the row,
     * not the parent.
     */
    @NonNull
    public static ItemRouterOnboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_router_onboard, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static ItemRouterOnboardBinding bind(@NonNull View root) {
        int[] ids = {R.id.layout_root, R.id.ic_router, R.id.name, R.id.des, R.id.line};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The root's own id resolves to the root. Otherwise findViewById searches the root and
            // its descendants.
            found[i] = root.getId() == ids[i] ? root : root.findViewById(ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // found[4] is passed as a View with no cast. found[0] to found[3] are cast and throw
        // ClassCastException if the layout's classes differ.
        return new ItemRouterOnboardBinding(root, (ViewGroup) found[0], (ImageView) found[1],
            (AppCompatTextView) found[2], (AppCompatTextView) found[3], found[4]);
    }
}
