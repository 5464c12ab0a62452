/*
 * Captures a device, key set and key name, so invoking later presses that key.
 */
package app.remote.actions

import base.BaseActivity

class SendKeyAction(val device: BaseActivity<*>,val keys: SamsungRemote,val keyName:String):()->Unit {
    override fun invoke(){
        keys.pressKey(device,keyName)
    }

}
