/*
 * Attaches a back-press dispatcher owner to a view under a fixed tag id.
 */
@file:JvmName("b0_2")

package androidx.activity

import android.view.View

fun View.a(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
    setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
