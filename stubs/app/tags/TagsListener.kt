// Stands in for the base library's tags-view callbacks (app.tags.TagsListener).
package app.tags

import app.pagelist.PostTagItem

interface TagsListener {
    fun onTagClicked(positionItem: PostTagItem)
    fun onTagLongClicked(positionItem: PostTagItem)
}
