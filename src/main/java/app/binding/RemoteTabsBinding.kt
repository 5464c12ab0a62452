/*
 * Drives the main remote screen's chrome from three inputs: a banner flag, a selected tab and a
 * selected item number. Each setter stores its value, ORs in its own dirty bit and requests a
 * rebind. executeBindings then takes and clears the flags under a lock and reruns only the blocks
 * whose mask overlaps them. The item number picks backgrounds, tints and icons, the banner flag
 * chooses the casting icon, and the tab number decides which tab image and label are shown as
 * selected.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrinex.tvremotecontrol.R
import com.obrinex.tvremotecontrol.ads.cross.ViewCrossBanner
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import ui.style.ColorStyler
import androidx.core.content.ContextCompat

class RemoteTabsBinding private constructor(
    view: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<out Any?>
) : MainLayoutBinding(
    bindingComponent,
    view,
    bindings[0] as ConstraintLayout?,
    bindings[21] as ConstraintLayout?,
    bindings[16] as FrameLayout?,
    bindings[17] as ConstraintLayout?,
    bindings[15] as FrameLayout?,
    bindings[14] as FrameLayout?,
    bindings[28] as FrameLayout?,
    bindings[20] as View?,
    bindings[23] as AppCompatImageView?,
    bindings[3] as AppCompatImageView?,
    bindings[2] as AppCompatImageView?,
    bindings[7] as AppCompatImageView?,
    bindings[25] as AppCompatImageView?,
    bindings[9] as AppCompatImageView?,
    bindings[5] as AppCompatImageView?,
    bindings[13] as AppCompatImageView?,
    bindings[30] as RelativeLayout?,
    bindings[29] as View?,
    bindings[19] as ConstraintLayout?,
    bindings[11] as ConstraintLayout?,
    bindings[12] as ConstraintLayout?,
    bindings[33] as LinearLayout?,
    bindings[8] as AppCompatTextView?,
    bindings[10] as AppCompatTextView?,
    bindings[6] as AppCompatTextView?,
    bindings[1] as AppCompatImageView?,
    bindings[22] as View?,
    bindings[32] as FrameLayout?,
    bindings[31] as ViewCrossBanner?
) {

    // Dirty bits: 1 showBanner, 2 selectedTab, 4 selectedItem, 8 initial full rebind.
    @JvmField
    var dirty = -1L

    /**
     * Slot 4 of the bindings array; it gets the background for the selected item but is not passed
     * to the superclass.
     */
    @JvmField
    val spacerView: View

    /**
     * mapBindings builds a 36-slot array: slots 0 to 10 hold the views the constructors cast, and
     * slots 11 to 35 come from viewsWithIds.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) :
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 36, null, viewsWithIds))

    /**
     * Clears the tag of each view the bindings write to, then registers this binding on the root
     * view so it can be looked up from there.
     */
    init {
        rootLayout.tag = null
        icCasting.tag = null
        icSetting.tag = null
        imgChannelTab.tag = null
        imgCrossTab.tag = null
        imgRemoteTab.tag = null
        spacerView = bindings[4] as View
        spacerView.tag = null
        tvChannelTab.tag = null
        tvCrossTab.tag = null
        tvRemoteTab.tag = null
        iconAction.tag = null
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // Bit 8 falls inside every mask used in executeBindings (0xd, 0xe, 0xf, 0xc, 0xa), so the first pass
        // applies every branch.
        synchronized(this) { dirty = 8L }
        requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = dirty
            dirty = 0L
            flags
        }
        val showBanner: Boolean? = this.showBanner
        val selectedTab: Int? = this.selectedTab
        val selectedItem: Int? = this.selectedItem
        val bannerFlags = 0xdL and dirtyFlags
        var select = 0
        // A null showBanner counts as false, so the casting icon shows the disconnected image
        // until the flag is set to true.
        val show2 = if (bannerFlags != 0L && showBanner != null) showBanner else false
        val tabFlags = 0xeL and dirtyFlags
        // The three tab flags stay false when no tab bit is set; the later blocks that read them
        // run only when bit 2 or 8 is set, and both bits are in 0xe, so they never see these
        // defaults.
        var noTabSelected = false
        var secondTabSelected = false
        var firstTabSelected = false
        if (tabFlags != 0L) {
            val tab = safeUnbox(selectedTab)
            noTabSelected = tab == -1
            secondTabSelected = tab == 2
            firstTabSelected = tab == 1
        }
        // 0xf covers every defined bit, so select is recomputed on each pass; a null selectedItem
        // becomes 0.
        if ((0xfL and dirtyFlags) != 0L) {
            select = safeUnbox(selectedItem)
        }

        if ((0xcL and dirtyFlags) != 0L) {
            ColorStyler.setGroupBackgroundColor(select, rootLayout)
            val color = ContextCompat.getColorStateList(icSetting.context, R.color.color_262626)
            val white = ContextCompat.getColorStateList(icSetting.context, R.color.white)
            // Items 1, 3 and 4 get the color_262626 tint, and every other item, including 0 and 5,
            // gets white.
            when (select) {
                1, 3, 4 -> icSetting.imageTintList = color
                5 -> icSetting.imageTintList = white
                else -> icSetting.imageTintList = white
            }
            ColorStyler.setViewBackgroundColor(select, spacerView)
            // Items 2 and 5 share the black action icon, and 0 shares the samsung one with any
            // value outside 0 to 8.
            when (select) {
                0 -> iconAction.setImageResource(R.drawable.ic_remote9_samsung)
                1 -> iconAction.setImageResource(R.drawable.ic_remote9_chrom_snow)
                2 -> iconAction.setImageResource(R.drawable.ic_remote9_chrom_black)
                3 -> iconAction.setImageResource(R.drawable.ic_remote9_chrome_sky)
                4 -> iconAction.setImageResource(R.drawable.ic_remote9_chrom_sunrise)
                5 -> iconAction.setImageResource(R.drawable.ic_remote9_chrom_black)
                6 -> iconAction.setImageResource(R.drawable.ic_remote9_roku)
                7 -> iconAction.setImageResource(R.drawable.ic_remote9_fire)
                8 -> iconAction.setImageResource(R.drawable.ic_remote9_lg)
                else -> iconAction.setImageResource(R.drawable.ic_remote9_samsung)
            }
        }

        // Runs on bits 1, 4 or 8: for example setSelectedItem(3) leaves dirtyFlags = 4, and 0xd
        // and 4 = 4, so with the banner flag true the sky casting icon is set.
        if (bannerFlags != 0L) {
            if (show2) {
                when (select) {
                    1 -> icCasting.setImageResource(R.drawable.ic_cast_connected)
                    2 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote)
                    3 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote_sky)
                    4 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote_sunrise)
                    5 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote)
                    6 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote_roku)
                    7 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote_fire)
                    8 -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote_lg)
                    else -> icCasting.setImageResource(R.drawable.ic_cast_connected_remote)
                }
            } else {
                icCasting.setImageResource(R.drawable.ic_cast_disconnected_remote)
            }
        }

        // Runs on bits 2, 4 or 8: a new selected item also reruns this block, since the tint and
        // text colour depend on select as well as on the tab.
        if (tabFlags != 0L) {
            // The second tab highlights imgChannelTab and tvChannelTab, the first tab imgRemoteTab and
            // tvRemoteTab, and tvCrossTab follows the no-tab state.
            ColorStyler.setImageTintForState(imgChannelTab, select, secondTabSelected)
            ColorStyler.setImageTintForState(imgRemoteTab, select, firstTabSelected)
            ColorStyler.setTextColorForState(tvChannelTab, select, secondTabSelected)
            ColorStyler.setTextColorForState(tvCrossTab, select, noTabSelected)
            ColorStyler.setTextColorForState(tvRemoteTab, select, firstTabSelected)
        }

        // 0xa is bits 2 and 8 only, so imgCrossTab is restyled on tab changes and on the first
        // pass but not on item changes; it receives -1 in place of select.
        if ((dirtyFlags and 0xaL) != 0L) {
            ColorStyler.setImageTintForState(imgCrossTab, -1, noTabSelected)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirty != 0L) return true }
        return false
    }

    /**
     * For example setSelectedTab(2) sets dirtyFlags = 2: 0xd misses it, so the casting icon is
     * kept, while the tab block and the cross-tab tint run with secondTabSelected true.
     */
    override fun setSelectedTab(selectedTab: Int?) {
        this.selectedTab = selectedTab
        synchronized(this) { dirty = dirty or 2L }
        notifyChange()
        requestRebind()
    }

    /**
     * Bit 1 reaches only the 0xd and 0xf masks, so a banner change redraws the casting icon and
     * nothing else.
     */
    override fun setShowBanner(showBanner: Boolean?) {
        this.showBanner = showBanner
        synchronized(this) { dirty = dirty or 1L }
        notifyChange()
        requestRebind()
    }

    /**
     * Bit 4 lies in 0xd, 0xe, 0xf and 0xc but not in 0xa, so a new item restyles everything except
     * imgCrossTab.
     */
    override fun setSelectedItem(selectedItem: Int?) {
        this.selectedItem = selectedItem
        synchronized(this) { dirty = dirty or 4L }
        notifyChange()
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds = SparseIntArray()

        init {
            viewsWithIds.put(R.id.layout_title, 11)
            viewsWithIds.put(R.id.layout_title_cross, 12)
            viewsWithIds.put(R.id.imgWarningCross, 13)
            viewsWithIds.put(R.id.containerFragment, 14)
            viewsWithIds.put(R.id.btnRemoteTab, 15)
            viewsWithIds.put(R.id.btnChannelTab, 16)
            viewsWithIds.put(R.id.btnCrossTab, 17)
            viewsWithIds.put(R.id.ll1, 18)
            viewsWithIds.put(R.id.layoutGuide, 19)
            viewsWithIds.put(R.id.guideTop, 20)
            viewsWithIds.put(R.id.bgGuide, 21)
            viewsWithIds.put(R.id.v1, 22)
            viewsWithIds.put(R.id.homeGuide, 23)
            viewsWithIds.put(R.id.imgTriangle, 24)
            viewsWithIds.put(R.id.imgCloseGuide, 25)
            viewsWithIds.put(R.id.tv1, 26)
            viewsWithIds.put(R.id.tv2, 27)
            viewsWithIds.put(R.id.guideBot, 28)
            viewsWithIds.put(R.id.layoutAdsInGuide, 29)
            viewsWithIds.put(R.id.layout_ads, 30)
            viewsWithIds.put(R.id.view_cross, 31)
            viewsWithIds.put(R.id.view_ads, 32)
            viewsWithIds.put(R.id.ll_loading_ads, 33)
            viewsWithIds.put(R.id.wifi, 34)
            viewsWithIds.put(R.id.txt_action_ads, 35)
        }
    }
}
