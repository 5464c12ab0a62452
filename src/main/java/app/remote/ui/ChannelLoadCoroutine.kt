/*
 * Fills the fragment's channel list from a JSON array of app objects on the calling coroutine. It
 * then switches to the main dispatcher to show either the filled list or the empty state.
 */
package app.remote.ui

import com.obrinex.tvremotecontrol.network.model.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ChannelLoadCoroutine(val channels: JSONArray?, val owner: ChannelLgFragment) {
    suspend fun run(scope: CoroutineScope) {
        val array = this.channels
        val fragment = this.owner
        // A null array shows the empty state without touching the list.
        if (array == null) {
            withContext(Dispatchers.Main) { EmptyStateUiCoroutine(fragment).run() }
            return
        }
        // Counts apps whose systemApp is false; it later positions an inserted null entry.
        var custom_idx = 0
        try {
            val arrayLength = array.length()
            for (i in 0..<arrayLength) {
                val jsonObject: JSONObject = array.getJSONObject(i)
                // A missing or non-boolean systemApp throws and lands in the catch below, as do
                // missing id, icon or title.
                val aBoolean = jsonObject.getBoolean("systemApp")
                if (!aBoolean) custom_idx++
                fragment.channels.add(
                    App(
                        jsonObject.getString("id"),
                        jsonObject.getString("icon"),
                        aBoolean,
                        jsonObject.getString("title")
                    )
                )
            }
            // Sorting is skipped for zero or one entry.
            if (fragment.channels.size > 1) fragment.channels.sortWith(InstalledAppComparator())
        } catch (e: Exception) {
            // Drops apps added before the failing entry, so a partial list is never shown.
            fragment.channels.clear()
            withContext(Dispatchers.Main) { EmptyStateUiCoroutine(fragment).run() }
            return
        }
        // Failures while inserting the empty entries or updating the list are ignored.
        try {
            // The null at custom_idx is inserted before the one at 0, so it ends at custom_idx+1.
            // With 3 non-system apps among 5, the 7 entries have nulls at indices 0 and 4.
            fragment.channels.add(custom_idx, null)
            fragment.channels.add(0, null)
            withContext(Dispatchers.Main) { ChannelListUiCoroutine(fragment, custom_idx).run() }
        } catch (e: Exception) {
        }
    }
}
