// Stands in for the base library's post-list row model (postlist.PostItem).
package postlist

open class PostItem {
    var title: String? = null
    var id: String? = null
    var description: String? = null
    var date: String? = null
    var image: String? = null
    var author: String? = null
    var authorImage: String? = null
    var isFeatured: Boolean? = null
    var featuredPage: Boolean = false
    var authorVisible: Boolean = false
}
