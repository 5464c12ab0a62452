package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base for the channel item data binding (ChannelItemBinding): holds the avatar image and the
 * theme variable, whose setter each subclass implements to restyle the item.
 */
public abstract class ChannelItemLayoutBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppCompatImageView imgAvatar;

    /** Null until setTheme assigns it; the subclass reads it when executing its bindings. */
    public Integer theme;

    public ChannelItemLayoutBinding(Object bindingComponent, View root, AppCompatImageView imgAvatar) {
        super(bindingComponent, root, 0);
        this.imgAvatar = imgAvatar;
    }

    public abstract void setTheme(Integer theme);
}
