/*
 * Supplies a new, empty ArrayList<Any> on each call.
 */
package com.obrinex.tvremotecontrol.screen.iap

object ArrayListFactory : () -> ArrayList<Any> {
    override fun invoke() = ArrayList<Any>()
}
