/*
 * Holds a RelativeLayout root and the RecyclerView rcl inside it, storing both as given; getRoot
 * returns the RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final RecyclerView rcl;
    public final RelativeLayout root;

    public RecyclerLayoutBinding(RelativeLayout root, RecyclerView rcl) {
        this.root = root;
        this.rcl = rcl;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
