/*
 * Styles a purchase prompt's button, title and icon from one selector value. executeBindings takes
 * and clears the dirty flags under a lock. When bit 1 or the initial bit 2 is set, three parallel
 * when blocks pick the button background, the title text colour and the icon tint. Two views come
 * from the superclass and two more are kept as fields, all located by mapBindings in a nine-slot
 * array. The rebind requested by the constructor runs the first styling pass.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obrinex.tvremotecontrol.R
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.remote.view.setTextViewColor
import androidx.core.content.ContextCompat

class GoProBinding private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<out Any?>
) : GoProLayoutBinding(
    bindingComponent,
    view,
    bindings[1] as AppCompatButton?,
    bindings[0] as FrameLayout?
) {

    // Dirty bits: 1 theme, 2 initial full rebind.
    @JvmField
    var dirty = -1L

    @JvmField
    val titleText: AppCompatTextView

    @JvmField
    val iapIcon: AppCompatImageView

    /**
     * mapBindings fills nine slots: 0 and 1 are the root FrameLayout and button passed to the
     * superclass, 2 and 3 are the title and icon kept here, and 4 to 8 are the views listed in
     * viewsWithIds.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) :
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewsWithIds))

    init {
        button.tag = null
        rootLayout.tag = null
        titleText = bindings[2] as AppCompatTextView
        titleText.tag = null
        iapIcon = bindings[3] as AppCompatImageView
        iapIcon.tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Bit 2 lies inside the 3L mask, so the queued pass applies all three style blocks.
        synchronized(this) { dirty = 2L }
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = dirty
            dirty = 0L
            flags
        }
        val themeFlags = dirtyFlags and 3L
        // safeUnbox maps a null Int to 0, and 0 matches no listed case, so this value reaches the
        // else branch of each when block.
        val select = if (themeFlags != 0L) safeUnbox(null as Int?) else 0

        if (themeFlags != 0L) {
            when (select) {
                1, 2, 5 -> button.setBackgroundResource(R.drawable.bg_go_pro_snow)
                3 -> button.setBackgroundResource(R.drawable.bg_go_pro_sky)
                4 -> button.setBackgroundResource(R.drawable.bg_go_pro_sun)
                6 -> button.setBackgroundResource(R.drawable.bg_go_pro_roku)
                7 -> button.setBackgroundResource(R.drawable.bg_go_pro_fire)
                8 -> button.setBackgroundResource(R.drawable.bg_go_pro_lg)
                else -> button.setBackgroundResource(R.drawable.bg_go_pro_sam)
            }
            // Title colour: values 3 and 4 use color_262626 and every other value uses white,
            // matching the icon tint chosen below.
            when (select) {
                1, 2, 5 -> titleText.setTextViewColor(titleText.context, R.color.white)
                3 -> titleText.setTextViewColor(titleText.context, R.color.color_262626)
                4 -> titleText.setTextViewColor(titleText.context, R.color.color_262626)
                6 -> titleText.setTextViewColor(titleText.context, R.color.white)
                7 -> titleText.setTextViewColor(titleText.context, R.color.white)
                8 -> titleText.setTextViewColor(titleText.context, R.color.white)
                else -> titleText.setTextViewColor(titleText.context, R.color.white)
            }
            when (select) {
                // backgroundTintList tints the icon's background, not its image, from a colour
                // resource loaded with the icon's own context.
                1, 2, 5 -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.white)
                3 -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.color_262626)
                4 -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.color_262626)
                6 -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.white)
                7 -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.white)
                8 -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.white)
                else -> iapIcon.backgroundTintList = ContextCompat.getColorStateList(iapIcon.context, R.color.white)
            }
        }
    }

    public override fun hasPendingBindings(): Boolean {
        // Reports pending work while any dirty bit remains, including the initial bit 2 before the
        // first pass.
        synchronized(this) { if (dirty != 0L) return true }
        return false
    }

    companion object {
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.layout_scan, 4)
            viewsWithIds.put(R.id.txt_cast_to, 5)
            viewsWithIds.put(R.id.btnWatchAds, 6)
            viewsWithIds.put(R.id.tvOr, 7)
            viewsWithIds.put(R.id.lotte_iap_btn, 8)
        }
    }
}
