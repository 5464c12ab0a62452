/*
 * Inflates one of the app's layouts under a plain Application and checks that its generated ids
 * and strings resolve: the frame holds a stub, the stub inflates the splash view, and that view's
 * text must equal the version string.
 */
package com.obrinex.tvremotecontrol

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manifest and the resources apk: a layout of the app inflated through R.java's ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun splashLayoutInflatesThroughTheAppsR() {
        val context = RuntimeEnvironment.getApplication()
        // The root passed is null with attach false, so the frame comes back detached and
        // unmeasured.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_viewstub, null, false) as FrameLayout
        val stub = root.findViewById<ViewStub>(R.id.viewStub_splash)
        assertNotNull(stub)
        val splash = stub.inflate()
        assertEquals(context.getString(R.string.version), splash.findViewById<TextView>(R.id.txt).text.toString())
        // The id must resolve to this package's name, not only to a number.
        assertEquals("com.obrinex.tvremotecontrol:id/viewStub_splash", context.resources.getResourceName(R.id.viewStub_splash))
    }
}
