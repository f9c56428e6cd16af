/*
 * Orders AppMonetizationData entries by ad_position converted to Int. An element of any other type
 * makes the cast throw.
 */
package app.data

import com.evvivo.app209278.network.response.settingsResponse.AppMonetizationData

import java.util.Comparator

class AdPositionComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {

        var p0Int = (p0 as AppMonetizationData).ad_position.toInt()
        var p1Int = (p1 as AppMonetizationData).ad_position.toInt()
        return compareValues(p0Int, p1Int)
    }
}
