package text

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

/**
 * View lookups for the hand-written bindings (ViewBindings.findChildViewById with the arguments
 * in the order the bindings pass them), drawable helpers, and the hand-off of an ad action to the
 * application. As a class it is the base of the eco interstitial's event callback: each event is a
 * no-op unless the subclass overrides it.
 */
open class ViewFinder {

    open fun onAdShown() {}

    open fun onAdDismissed() {}

    open fun onAdFailed(message: String) {}

    open fun onAdNextReady() {}

    companion object {
        /**
         * The first descendant of rootView (rootView included) with this id, or null.
         */
        @JvmStatic
        fun findChildViewById(id: Int, rootView: View): View? =
            ViewBindings.findChildViewById<View>(rootView, id)

        @JvmStatic
        fun findChildView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        /**
         * Same lookup; the binding that calls it reports a null result as a missing view.
         */
        @JvmStatic
        fun findRequiredView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

        @JvmStatic
        fun setImageDrawable(view: ImageView, drawable: Drawable?) {
            view.setImageDrawable(drawable)
        }

        /**
         * Hands the activity's application to action, which starts the ad work (load a rewarded
         * ad, show an interstitial, ...). Nothing runs before the application is attached.
         */
        @JvmStatic
        fun <A : Application> withApplication(activity: Activity, action: (A) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            val app = activity.application as A? ?: return
            action(app)
        }

        @JvmStatic
        fun <A : Application> showAdThen(activity: Activity, action: (A) -> Unit) =
            withApplication(activity, action)

        @JvmStatic
        fun <A : Application> runWithAd(activity: Activity, action: (A) -> Unit) =
            withApplication(activity, action)

        @JvmStatic
        fun <A : Application> runAction(activity: Activity, action: (A) -> Unit) =
            withApplication(activity, action)

        @JvmStatic
        fun <A : Application> showInterstitial(activity: Activity, action: (A) -> Unit) =
            withApplication(activity, action)

        @JvmStatic
        fun <A : Application> loadInterstitial(activity: Activity, action: (A) -> Unit) =
            withApplication(activity, action)
    }
}
