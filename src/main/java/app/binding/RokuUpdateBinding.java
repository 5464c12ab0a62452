/*
 * Binds the new-version setting dialog's continue frame, checkbox, close image and content text to
 * typed fields. The inflate methods produce the dialog root, and bind resolves the four ids in
 * order, throwing at the first one absent. It then casts each result to the class its field
 * declares, with the root cast to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obrinex.tvremotecontrol.R;

/**
 * View binding of dialog_roku_new_version_setting: the views its callers use, one field a view id.
 */
public final class RokuUpdateBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout btnContinue;
    /**
     * A platform CheckBox, so the layout's element must be a CheckBox or a subclass for the cast
     * in bind to pass.
     */
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final AppCompatImageView imgClose;
    @NonNull
    public final AppCompatTextView tvContent;

    public RokuUpdateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnContinue, @NonNull CheckBox checkbox, @NonNull AppCompatImageView imgClose, @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.checkbox = checkbox;
        this.imgClose = imgClose;
        this.tvContent = tvContent;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RokuUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RokuUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the dialog root itself, not the parent.
        View root = inflater.inflate(R.layout.dialog_roku_new_version_setting, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    public static RokuUpdateBinding bind(@NonNull View rootView) {
        // found[0] to found[3] map in order to btnContinue, checkbox, imgClose and tvContent.
        int[] ids = {R.id.btn_continue, R.id.checkbox, R.id.imgClose, R.id.tvContent};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ids[i] == 0 || rootView.getId() == ids[i] ? rootView : ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // The message names the missing id's full resource name. Checking stops there.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // A root that is not a FrameLayout, or a found view of another class, throws
        // ClassCastException.
        return new RokuUpdateBinding((FrameLayout) rootView, (FrameLayout) found[0], (CheckBox) found[1], (AppCompatImageView) found[2], (AppCompatTextView) found[3]);
    }
}
