/*
 * Orders apps by isInstalled with compareValues, so null apps or null values sort before non-null
 * ones.
 */
package app.remote.ui

import com.obrinex.tvremotecontrol.network.model.App

class InstalledAppComparator : Comparator<App?> {
    override fun compare(first: App?, second: App?): Int {
        val firstInstalled = first?.isInstalled
        val secondInstalled = second?.isInstalled
        return compareValues(firstInstalled, secondInstalled)
    }
}
