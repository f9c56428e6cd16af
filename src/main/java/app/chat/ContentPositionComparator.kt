/*
 * Orders Content items by ascending position, delegating the comparison to compareValues.
 */
package app.chat

import com.evvivo.app209278.network.response.Content
import java.util.Comparator

class ContentPositionComparator : Comparator<Content> {
    override fun compare(lhs: Content, rhs: Content): Int {
        return compareValues(lhs.position, rhs.position)
    }
}
