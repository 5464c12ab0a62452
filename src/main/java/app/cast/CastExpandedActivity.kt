/*
 * Expanded Cast controller screen that adds a cast device button to its options menu after the
 * base class builds its own items.
 */
package app.cast

import android.view.Menu
import com.obrinex.tvremotecontrol.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

class CastExpandedActivity : ExpandedControllerActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // Binds the item with id media_route_menu_item to the Cast media router, so tapping it
        // opens device selection.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
