/*
 * Applies one of several color themes to a remote-control layout, driven by a single integer page
 * index. The constructor receives the inflated views as an indexed array from mapBindings, keeps
 * the views that carry bindings, and marks the binding dirty so the first pass styles everything.
 * setPageIndex stores the index, sets a dirty bit and asks for a rebind. executeBindings later
 * reads and clears the bits under the object lock; when either of the low two bits was set, it
 * picks drawables, tints and text colors for the current value, and unmatched values fall to
 * default resources. The dirty flags are the only state the setter and the binding pass share.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.remote.view.loadImageResource
import app.remote.view.setTextViewColor
import com.airbnb.lottie.LottieAnimationView
import com.obrinex.tvremotecontrol.R
import androidx.appcompat.content.res.AppCompatResources
import ui.style.ColorStyler

/**
 * Each position in values is fixed by viewIndexById and the layout's binding tags, so a wrong
 * index or a view of another type makes a cast fail during construction. values must be non-null,
 * because it is dereferenced with !! before the superclass call.
 */
class RemoteChromeBinding private constructor(bindingComponent: androidx.databinding.DataBindingComponent?, v: View, values: Array<out Any?>?) : PlayerLayoutBinding(bindingComponent, v, values!![28] as LottieAnimationView, values[6] as FrameLayout, values[10] as AppCompatImageView, values[7] as AppCompatImageView, values[45] as FrameLayout, values[44] as FrameLayout, values[46] as FrameLayout, values[43] as FrameLayout, values[35] as View, values[36] as View, values[37] as View, values[34] as View, values[2] as AppCompatImageView, values[9] as AppCompatImageView, values[8] as AppCompatImageView, values[33] as View, values[3] as AppCompatImageView, values[26] as AppCompatImageView, values[25] as AppCompatImageView, values[5] as AppCompatImageView, values[12] as AppCompatImageView, values[11] as AppCompatImageView, values[40] as Group, values[31] as Group, values[24] as AppCompatImageView, values[22] as View, values[23] as View, values[13] as ConstraintLayout, values[14] as AppCompatImageView, values[38] as View, values[39] as View, values[15] as AppCompatTextView, values[27] as View, values[32] as View, values[21] as View,values[41] as View) {
    /**
     * Bit set of pending changes, guarded by this object's lock. It starts as -1, with all bits
     * set, but the init block overwrites it with 2 before any binding pass can run.
     */
    var mDirtyFlags:Long = -1

    /**
     * These views sit at indices 0, 1, 4 and 16 to 19. They carry binding expressions but have no
     * field in the superclass, so this class keeps them itself.
     */
    val mboundView0: ConstraintLayout
    val mboundView1: AppCompatImageView
    val mboundView16: View
    val mboundView17: View
    val mboundView18: View
    val mboundView19: View
    val mboundView4: AppCompatImageView

    init{
        // Each bound view's tag is cleared after mapBindings has used it to find the view, which
        // leaves the plain tag slot empty.
        this.loadingContainer.setTag(null as Any?)
        this.topIconLeft.setTag(null as Any?)
        this.topIconRight.setTag(null as Any?)
        this.iconOne.setTag(null as Any?)
        this.iconTwo.setTag(null as Any?)
        this.iconThree.setTag(null as Any?)
        this.buttonIcon1.setTag(null as Any?)
        this.buttonIcon4.setTag(null as Any?)
        this.buttonIcon5.setTag(null as Any?)
        this.buttonIcon6.setTag(null as Any?)
        this.layoutSelect.setTag(null as Any?)
        this.layoutTouchPad.setTag(null as Any?)
        this.mboundView0 = values!![0] as ConstraintLayout
        this.mboundView0.setTag(null as Any?)
        this.mboundView1 = values[1] as AppCompatImageView
        this.mboundView1.setTag(null as Any?)
        this.mboundView16 = values[16] as View
        this.mboundView16.setTag(null as Any?)
        this.mboundView17 = values[17] as View
        this.mboundView17.setTag(null as Any?)
        this.mboundView18 = values[18] as View
        this.mboundView18.setTag(null as Any?)
        this.mboundView19 = values[19] as View
        this.mboundView19.setTag(null as Any?)
        this.mboundView4 = values[4] as AppCompatImageView
        this.mboundView4.setTag(null as Any?)
        this.titleView.setTag(null as Any?)
        // Stores the binding on the root view under the library's dataBinding key, where the
        // binding can later be looked up from that view.
        v.setTag(androidx.databinding.library.R.id.dataBinding, this as Any?)
        synchronized(this) {
            // Bit 2 makes (flags and 3) nonzero. The first executeBindings pass therefore applies every theme
            // resource even if setPageIndex is never called.
            this.mDirtyFlags = 2
        }
        // Queues the first binding pass instead of running it inline during construction.
        this.requestRebind()
    }

    /**
     * Returns true from construction until the first executeBindings clears the flags, and again
     * after each setPageIndex until the next pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * A null pageIndex is accepted. executeBindings unboxes it to 0, which takes the default
     * branch of every theme choice.
     */
    override fun setPageIndex(pageIndex: Int?) {
        this.pageIndex = pageIndex
        synchronized(this) {
            // Bit 1 records that pageIndex changed. It is set before notifyChange and requestRebind run, so any binding
            // pass they start already sees it.
            this.mDirtyFlags = this.mDirtyFlags or 1L
        }

        // notifyChange tells observers of this binding that its properties changed, and
        // requestRebind queues a pass. Several calls before that pass merge into the same dirty
        // bit, so only the last index is applied.
        this.notifyChange()
        this.requestRebind()
    }

    /**
     * Runs when the queued rebind fires or pending bindings are executed. It changes no view when
     * neither of the low two flag bits was set.
     */
    override fun executeBindings() {
        // The flags are read and cleared in one locked step. A setPageIndex that arrives while the
        // rest of executeBindings runs sets a fresh bit for the next pass instead of being wiped.
        var flag = synchronized(this) {
            val dirty = this.mDirtyFlags
            this.mDirtyFlags = 0L
            dirty
        }

        // Read only after the flags are cleared. If a setPageIndex lands after this read, its bit
        // survives and the next pass applies the new value.
        val pageIndex_boxed = this.pageIndex
        // Bit 1 comes from setPageIndex and bit 2 from the constructor. Either one means the theme
        // must be applied.
        val changed = flag and 3L
        var pageIndex = 0
        val modelPageIndexSunriseDrawable: Drawable?
        val modelPageIndexGrayDrawable: Drawable?
        val modelPageIndexBlackDrawable: Drawable?
        val modelPageIndexWhiteDrawable: Drawable?
        if (changed != 0L) {
            // safeUnbox maps a null index to 0, so a binding with no index set uses theme 0 and
            // every default resource.
            val theme = safeUnbox(pageIndex_boxed)
            val isSunrise = theme == 4
            val isGray = theme == 3
            val isBlack = theme == 2
            val isWhite = theme == 1
            if (changed != 0L) {
                flag = flag or if (isSunrise) 128L else 64L
            }
            if ((flag and 3L) != 0L) {
                flag = flag or if (isGray) 32L else 16L
            }
            if ((flag and 3L) != 0L) {
                flag = flag or if (isBlack) 8L else 4L
            }
            if ((flag and 3L) != 0L) {
                flag = flag or if (isWhite) 512L else 256L
            }
            // The four circle swatches get a stroked drawable only for the selected theme. With
            // theme 3, for example, mboundView17 gets bg_circle_gray_stroke and the other three
            // get their plain circles.
            modelPageIndexSunriseDrawable = AppCompatResources.getDrawable(
                this.mboundView16.context,
                if (isSunrise) R.drawable.bg_circle_sunrise_stroke else R.drawable.bg_circle_sunrise
            )
            modelPageIndexGrayDrawable = AppCompatResources.getDrawable(
                this.mboundView17.context,
                if (isGray) R.drawable.bg_circle_gray_stroke else R.drawable.bg_circle_gray
            )
            modelPageIndexBlackDrawable = if (isBlack) {
                AppCompatResources.getDrawable(this.mboundView18.context, R.drawable.bg_circle_black_stroke)
            } else {
                AppCompatResources.getDrawable(this.mboundView18.context, R.drawable.bg_circle_black)
            }
            // Theme 1 is the only value that strokes mboundView19; every other value gives it
            // bg_circle_normal.
            modelPageIndexWhiteDrawable = if (isWhite) {
                AppCompatResources.getDrawable(this.mboundView19.context, R.drawable.bg_circle_white_stroke)
            } else {
                AppCompatResources.getDrawable(this.mboundView19.context, R.drawable.bg_circle_normal)
            }
            // Copied into the unboxed local so that the view updates below branch on a plain Int.
            pageIndex = theme
        } else {
            // These nulls are placeholders only. With no low bit set, the block below is skipped
            // and no background is assigned.
            modelPageIndexSunriseDrawable = null
            modelPageIndexWhiteDrawable = null
            modelPageIndexBlackDrawable = null
            modelPageIndexGrayDrawable = null
        }

        // All the views below are restyled together; no view has its own dirty bit, so any change
        // of index reapplies every resource.
        if (flag and 3L != 0L) {
            // Values 2, 3 and 4 pick dedicated resources, and every other value, including 0 and
            // 1, uses the default. With pageIndex 1, for example, the container gets
            // bg_chrome_remote_bg_voice_now.
            when (pageIndex) {
                2 -> this.loadingContainer.setBackgroundResource(R.drawable.bg_chrome_remote_bg_voice_black)
                3 -> this.loadingContainer.setBackgroundResource(R.drawable.bg_chrome_remote_bg_voice_sky)
                4 -> this.loadingContainer.setBackgroundResource(R.drawable.bg_chrome_remote_bg_voice_sunrise)
                else -> this.loadingContainer.setBackgroundResource(R.drawable.bg_chrome_remote_bg_voice_now)
            }
            // The left icon, like mboundView4 further down, only separates theme 2 from all other
            // values.
            if (pageIndex == 2) {
                this.topIconLeft.setImageResource(R.drawable.ic_chrome_1_bg_vol)
            } else {
                this.topIconLeft.setImageResource(R.drawable.ic_chrome_3_bg_vol)
            }
            when (pageIndex) {
                2 -> this.topIconRight.setImageResource(R.drawable.ic_chrome_1_back)
                3 -> this.topIconRight.setImageResource(R.drawable.ic_chrome_3_back)
                4 -> this.topIconRight.setImageResource(R.drawable.ic_chrome_4_back)
                else -> this.topIconRight.setImageResource(R.drawable.ic_chrome_2_back)
            }
            when (pageIndex) {
                2 -> this.iconOne.setImageResource(R.drawable.ic_chrome_1_home)
                3 -> this.iconOne.setImageResource(R.drawable.ic_chrome_3_home)
                4 -> this.iconOne.setImageResource(R.drawable.ic_chrome_4_home)
                else -> this.iconOne.setImageResource(R.drawable.ic_chrome_2_home)
            }
            when (pageIndex) {
                2 -> this.iconTwo.setImageResource(R.drawable.ic_chrome_1_keyboard)
                3 -> this.iconTwo.setImageResource(R.drawable.ic_chrome_3_keyboard)
                4 -> this.iconTwo.setImageResource(R.drawable.ic_chrome_4_keyboard)
                else -> this.iconTwo.setImageResource(R.drawable.ic_chrome_2_keyboard)
            }
            when (pageIndex) {
                2 -> this.iconThree.setImageResource(R.drawable.ic_chrome_1_mute)
                3 -> this.iconThree.setImageResource(R.drawable.ic_chrome_3_mute)
                4 -> this.iconThree.setImageResource(R.drawable.ic_chrome_4_mute)
                else -> this.iconThree.setImageResource(R.drawable.ic_chrome_2_mute)
            }
            // Themes 3 and 4 share the default power icon; only theme 2 has its own.
            when (pageIndex) {
                2 -> this.buttonIcon1.setImageResource(R.drawable.ic_chrome_1_power)
                3 -> this.buttonIcon1.setImageResource(R.drawable.ic_chrome_2_power)
                4 -> this.buttonIcon1.setImageResource(R.drawable.ic_chrome_2_power)
                else -> this.buttonIcon1.setImageResource(R.drawable.ic_chrome_2_power)
            }
            when (pageIndex) {
                2 -> this.buttonIcon4.setImageResource(R.drawable.ic_chrome_1_voice)
                3 -> this.buttonIcon4.setImageResource(R.drawable.ic_chrome_3_voice)
                4 -> this.buttonIcon4.setImageResource(R.drawable.ic_chrome_4_voice)
                else -> this.buttonIcon4.setImageResource(R.drawable.ic_chrome_2_voice)
            }
            // These two icons, and mboundView0's background below, get their colors from
            // ColorStyler with the raw index, so its mapping decides them rather than this class.
            ColorStyler.setImageTint(this.buttonIcon5, pageIndex)
            ColorStyler.setImageTint(this.buttonIcon6, pageIndex)
            when (pageIndex) {
                2 -> this.layoutSelect.setBackgroundResource(R.drawable.ic_chrome_1_bg_control)
                3 -> this.layoutSelect.setBackgroundResource(R.drawable.ic_chrome_3_bg_control)
                4 -> this.layoutSelect.setBackgroundResource(R.drawable.ic_chrome_4_bg_control)
                else -> this.layoutSelect.setBackgroundResource(R.drawable.ic_chrome_2_bg_control)
            }
            when (pageIndex) {
                2 -> this.layoutTouchPad.loadImageResource(R.drawable.ic_chrome_1_bg_touch)
                3 -> this.layoutTouchPad.loadImageResource(R.drawable.ic_chrome_3_bg_touch)
                4 -> this.layoutTouchPad.loadImageResource(R.drawable.ic_chrome_4_bg_touch)
                else -> this.layoutTouchPad.loadImageResource(R.drawable.ic_chrome_2_bg_touch)
            }
            ColorStyler.setViewBackgroundColor(pageIndex, this.mboundView0 as View)
            // Unlike the other choices, this one gives theme 1 its own image. Theme 0 and any
            // unmatched value share ic_chrome_bg_1 with theme 2.
            when (pageIndex) {
                1 -> this.mboundView1.loadImageResource(R.drawable.ic_chrome_bg_2)
                2 -> this.mboundView1.loadImageResource(R.drawable.ic_chrome_bg_1)
                3 -> this.mboundView1.loadImageResource(R.drawable.ic_chrome_bg_3)
                4 -> this.mboundView1.loadImageResource(R.drawable.ic_chrome_bg_4)
                else -> this.mboundView1.loadImageResource(R.drawable.ic_chrome_bg_1)
            }
            // These drawables were resolved above from the same theme value, so they are assigned
            // only in a pass where the flags marked the theme as changed.
            this.mboundView16.background = modelPageIndexSunriseDrawable
            this.mboundView17.background = modelPageIndexGrayDrawable
            this.mboundView18.background = modelPageIndexBlackDrawable
            this.mboundView19.background = modelPageIndexWhiteDrawable
            if (pageIndex == 2) {
                this.mboundView4.setImageResource(R.drawable.ic_chrome_1_bg_mode)
            } else {
                this.mboundView4.setImageResource(R.drawable.ic_chrome_2_bg_mode)
            }
            // The title text color follows the theme through the setTextViewColor extension, using
            // the title view's own context.
            when (pageIndex) {
                2 -> this.titleView.setTextViewColor(this.titleView.getContext(), R.color.white)
                3 -> this.titleView.setTextViewColor(this.titleView.getContext(), R.color.color_156A6A)
                4 -> this.titleView.setTextViewColor(this.titleView.getContext(), R.color.color_1B1B1F)
                else -> this.titleView.setTextViewColor(this.titleView.getContext(), R.color.color_3F4B73)
            }
        }
    }

    /**
     * Static lookup built once and shared by every instance of this binding.
     */
    companion object {
        // View ids without binding expressions, mapped to their index in the bindings array
        @JvmField
        val viewIndexById = SparseIntArray()

        init {
            // Indices 20 to 46 follow the bound views at 0 to 19. Each index must stay unique and
            // below the array size passed to mapBindings.
            viewIndexById.put(R.id.guideline, 20)
            viewIndexById.put(R.id.v3, 21)
            viewIndexById.put(R.id.imgSelectedControl, 22)
            viewIndexById.put(R.id.imgSelectedTouch, 23)
            viewIndexById.put(R.id.icProTouch, 24)
            viewIndexById.put(R.id.btnTouchPadMode, 25)
            viewIndexById.put(R.id.btnSelectMode, 26)
            viewIndexById.put(R.id.v1, 27)
            viewIndexById.put(R.id.aniVoiceRecord, 28)
            viewIndexById.put(R.id.icProKeyboard, 29)
            viewIndexById.put(R.id.icProVoice, 30)
            viewIndexById.put(R.id.icPro, 31)
            viewIndexById.put(R.id.v2, 32)
            viewIndexById.put(R.id.btnOk, 33)
            viewIndexById.put(R.id.btnDpadUp, 34)
            viewIndexById.put(R.id.btnDpadDown, 35)
            viewIndexById.put(R.id.btnDpadLeft, 36)
            viewIndexById.put(R.id.btnDpadRight, 37)
            viewIndexById.put(R.id.touchBack, 38)
            viewIndexById.put(R.id.touchExit, 39)
            viewIndexById.put(R.id.groupTouch, 40)
            viewIndexById.put(R.id.v4, 41)
            viewIndexById.put(R.id.layoutChooseTheme, 42)
            viewIndexById.put(R.id.btnColorSunrise, 43)
            viewIndexById.put(R.id.btnColorSky, 44)
            viewIndexById.put(R.id.btnColorCharcoal, 45)
            viewIndexById.put(R.id.btnColorSnow, 46)
        }
    }

    /**
     * Public entry point. mapBindings walks the inflated view tree and returns an array of 47
     * slots, one for each index from 0 to 46, which the private constructor then casts. That count
     * must grow if an index above 46 is added.
     */
    constructor(view: View, bindingComponent: androidx.databinding.DataBindingComponent?) : this(
        bindingComponent,
        view,
        androidx.databinding.ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            47,
            null,
            viewIndexById
        )
    )
}
