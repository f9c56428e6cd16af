// Stands in for the base library's tag model (app.pagelist.PostTagItem).
package app.pagelist

class PostTagItem {
    var id: String? = null
    var name: String? = null
    var title: String? = null
}
