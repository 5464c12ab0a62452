/*
 * Builds a new Handler each time it is invoked.
 */
package com.obrinex.tvremotecontrol.screen.iap

import android.os.Handler

object HandlerFactory : () -> Handler {
    override fun invoke() = Handler()
}
