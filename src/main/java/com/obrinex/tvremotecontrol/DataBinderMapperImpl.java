/*
 * Maps data-binding layouts to their binding classes in two directions. LAYOUT_IDS turns a root
 * view's tag into its layout id, and getDataBinder turns a layout id plus that root view into a
 * new binding. The tag keys in the map and the tag strings checked in getDataBinder must stay
 * identical, because a lookup by tag gives the layout id that the second step then needs. Six
 * layouts are known; any other tag or id gives 0 or null.
 */
package com.obrinex.tvremotecontrol;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;
import java.util.Map;

import app.binding.ColorCursorBinding;
import app.binding.FeedbackFormBinding;
import app.binding.InputFieldBinding;
import app.binding.PinDialogBinding;
import app.binding.RemoteChromeBinding;
import app.binding.RemoteControlBinding;

/**
 * The app's layout-to-binding table for its data-binding layouts, which DataBindingUtil asks when
 * it binds or inflates one: each layout's root carries the tag "layout/<name>_0", and the binding
 * class built for it stores itself on that root. (RemoteTabsBinding, the binding of
 * layout_remote_control, is built by its screen directly.)
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Filled once in the static block and only read afterwards; keys are root tags, values the
     * R.layout ids.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/layout_dialog_what_happen_0", R.layout.layout_dialog_what_happen);
        LAYOUT_IDS.put("layout/layout_dialog_enter_pin_0", R.layout.layout_dialog_enter_pin);
        LAYOUT_IDS.put("layout/dialog_enter_pin_0", R.layout.dialog_enter_pin);
        LAYOUT_IDS.put("layout/layout_remote_android_tv_new_0", R.layout.layout_remote_android_tv_new);
        LAYOUT_IDS.put("layout/layout_remote_chrome_cast_new_0", R.layout.layout_remote_chrome_cast_new);
        LAYOUT_IDS.put("layout/layout_dialog_input_text_0", R.layout.layout_dialog_input_text);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        // An untagged view cannot be matched to any layout, so it fails here instead of giving
        // null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both the id and the tag must match. For example, R.layout.dialog_enter_pin with tag
        // "layout/dialog_enter_pin_0" gives an InputFieldBinding, while the same id with another
        // layout's tag falls through every check.
        if (layoutId == R.layout.layout_dialog_what_happen && "layout/layout_dialog_what_happen_0".equals(tag)) {
            return new FeedbackFormBinding(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_dialog_enter_pin && "layout/layout_dialog_enter_pin_0".equals(tag)) {
            return new PinDialogBinding(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_enter_pin && "layout/dialog_enter_pin_0".equals(tag)) {
            return new InputFieldBinding(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_remote_android_tv_new && "layout/layout_remote_android_tv_new_0".equals(tag)) {
            return new RemoteControlBinding(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_remote_chrome_cast_new && "layout/layout_remote_chrome_cast_new_0".equals(tag)) {
            return new RemoteChromeBinding(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_dialog_input_text && "layout/layout_dialog_input_text_0".equals(tag)) {
            return new ColorCursorBinding(view, bindingComponent);
        }
        // Reached for an unknown layout id, or for an id whose view carries another layout's tag.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a resource id.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
