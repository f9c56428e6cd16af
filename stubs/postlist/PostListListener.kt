// Stands in for the base library's post-list callbacks (postlist.PostListListener).
package postlist

interface PostListListener {
    fun onPostClicked(item: PostItem)
    fun onFilterClicked()
}
