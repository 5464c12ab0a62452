/*
 * Base RecyclerView adapter over a mutable list that swaps in new data through DiffUtil while
 * keeping the layout manager's scroll state. PressFeedbackListener, attached by setPressListener,
 * animates touched rows and runs their action 100 ms after release, using the adapter's single
 * lastClickTime, so one accepted click blocks clicks on every row for 450 ms.
 */
package base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.remote.view.*
import app.remoteconfig.AppUtils

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    list: MutableList<T>
) : RecyclerView.Adapter<VH>() {
    protected var items: MutableList<T> = list
    private var lastClickTime: Long = 0
    protected val inflater by lazy { LayoutInflater.from(context) }
    protected val appContext = context
    private val helper: AppUtils by lazy { AppUtils }

    @SuppressLint("ClickableViewAccessibility")
    fun View.setPressListener(action: () -> Unit) {
        setOnTouchListener(PressFeedbackListener(this, this@BaseListAdapter, action))
    }


    override fun getItemCount(): Int = items.size


    /**
     * oldItems is the same list object as items, so the diff is computed before items is cleared;
     * newData must be a different list, or clear() would empty it before addAll.
     */
    fun replaceItems(newData: MutableList<T>, recyclerView: RecyclerView) {
        val oldItems = items

        try {
            // Saved before the update and restored after it, so the scroll position survives the
            // change.
            val savedState = recyclerView.layoutManager?.onSaveInstanceState()
            DiffUtil.calculateDiff(DiffCallback(newData, oldItems))
                .dispatchUpdatesTo(this)
            items.clear()
            items.addAll(newData)

            recyclerView.layoutManager?.onRestoreInstanceState(savedState)
        } catch (e: ArrayIndexOutOfBoundsException) {
            // If the diff fails with an index error, the list is replaced anyway and fully
            // redrawn, without restoring the saved scroll state.
            items.clear()
            items.addAll(newData)
            notifyDataSetChanged()
        }


    }

    inner class DiffCallback(
        private val newList: List<T>?,
        private val oldList: List<T>?
    ) : DiffUtil.Callback() {

        /**
         * A null list counts as empty.
         */
        override fun getNewListSize() = newList?.size ?: 0
        override fun getOldListSize() = oldList?.size ?: 0

        /**
         * areItemsTheSame compares hashCodes only; areContentsTheSame below compares the items with
         * equals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition)?.hashCode() == newList?.get(newItemPosition)?.hashCode()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
        }
    }

    class PressFeedbackListener(
        private val targetView: View,
        private val adapter: BaseListAdapter<*, *>,
        private val onRelease: () -> Unit
    ) : View.OnTouchListener {

        /**
         * True once the press is released visually by leaving the view or a cancel; after that,
         * MOVE and UP for this gesture do nothing until the next DOWN.
         */
        private var pressed = false

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    pressed = false
                    targetView.animateTouchView(adapter.appContext)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Local coordinates outside 0..width or 0..height mean the finger has left the
                    // view.
                    if (event != null && !pressed && (
                                event.x < 0 || event.x > targetView.width ||
                                        event.y < 0 || event.y > targetView.height
                                )
                    ) {
                        pressed = true
                        targetView.animateDistouchView(adapter.appContext)
                    }
                }

                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                    if (!pressed) {
                        pressed = true
                        targetView.animateDistouchView(adapter.appContext)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    if (!pressed) {
                        targetView.animateDistouchView(adapter.appContext)

                        // Ignore taps that follow the previous click within 450 ms
                        val tooFast =
                            SystemClock.elapsedRealtime() - adapter.lastClickTime < 450
                        // Example: last click at 1000 ms and this one at 1300 ms gives 300 < 450,
                        // so the tap is dropped and lastClickTime stays 1000.
                        if (tooFast) return true
                        adapter.lastClickTime = SystemClock.elapsedRealtime()

                        // Handler() binds to the calling thread's looper, the UI thread for touch
                        // events, and runs onRelease 100 ms later.
                        Handler().postDelayed({
                            onRelease()
                        }, 100)
                    }
                }
            }
            // Consuming every event, DOWN included, keeps the rest of the gesture coming to this
            // listener.
            return true
        }



    }
}
