/*
 * Binds a channel list item's background to a theme number. Setting the theme marks a dirty bit
 * and requests a rebind. executeBindings later takes and clears the dirty flags under a lock and
 * picks one of five background drawables for the root ConstraintLayout. The avatar image is found
 * through viewsWithIds and handed to the superclass, while the background layout is kept here.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrinex.tvremotecontrol.R
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

class ChannelItemBinding private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<out Any?>
) : ChannelItemLayoutBinding(bindingComponent, view, bindings[1] as AppCompatImageView?) {

    // Dirty bits: 1 theme, 2 initial full rebind.
    @JvmField
    var dirty = -1L

    @JvmField
    val backgroundLayout: ConstraintLayout

    constructor(view: View, bindingComponent: DataBindingComponent?) :
        this(view, bindingComponent, mapBindings(bindingComponent, view, 2, null, viewsWithIds))

    init {
        backgroundLayout = bindings[0] as ConstraintLayout
        backgroundLayout.tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Setting bit 2 before the first rebind makes the 3L mask in executeBindings match, so the
        // background is applied once even if setTheme is never called.
        synchronized(this) { dirty = 2L }
        requestRebind()
    }

    public override fun executeBindings() {
        // Reading and clearing the flags inside one lock means a bit set by a setter during the
        // pass stays set for the next pass.
        val dirtyFlags = synchronized(this) {
            val flags = dirty
            dirty = 0L
            flags
        }
        val theme: Int? = this.theme
        val themeFlags = dirtyFlags and 3L
        // A null theme unboxes to 0, which falls to the else branch; for example theme 3 gives the
        // sky drawable, while 0, 1 or 6 give the snow one.
        val select = if (themeFlags != 0L) safeUnbox(theme) else 0

        if (themeFlags != 0L) {
            when (select) {
                2 -> backgroundLayout.setBackgroundResource(R.drawable.bg_channel_chrome_charcoal)
                3 -> backgroundLayout.setBackgroundResource(R.drawable.bg_channel_chrome_sky)
                4 -> backgroundLayout.setBackgroundResource(R.drawable.bg_channel_chrome_sunrise)
                5 -> backgroundLayout.setBackgroundResource(R.drawable.bg_channel_chrome_androidtv)
                else -> backgroundLayout.setBackgroundResource(R.drawable.bg_channel_chrome_snow)
            }
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirty != 0L) return true }
        return false
    }

    override fun setTheme(theme: Int?) {
        this.theme = theme
        synchronized(this) { dirty = dirty or 1L }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.imgAvatar, 1)
        }
    }
}
